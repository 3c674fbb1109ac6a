package app.ui.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import app.mdh.cleanner.R;
import app.mdh.cleanner.dialog.DialogAskPermission;
import app.mdh.cleanner.screen.antivirus.AntivirusActivity;
import app.mdh.cleanner.screen.guildPermission.GuildPermissionActivity;
import app.mdh.cleanner.screen.junkfile.JunkFileActivity;
import app.mdh.cleanner.screen.main.MainActivity;
import app.mdh.cleanner.screen.phoneboost.PhoneBoostActivity;
import app.mdh.cleanner.screen.smartCharger.SmartChargerActivity;
import app.ui.feature.Feature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

/**
 * Job 1 of issue 3: a main-screen tile routes through PermissionActivity.openFeature, and each
 * gate asks only while its permission is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureRoutingTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private MainActivity main;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapTile(Feature.Type feature) {
        RecyclerView tiles = main.findViewById(R.id.rcv_function);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 4000);
        tiles.findViewHolderForAdapterPosition(feature.ordinal()).itemView.performClick();
        idle();
    }

    private String nextStarted() {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    /** Checks the shown DialogAskPermission's text, taps its button and returns the settings request. */
    private ShadowActivity.IntentForResult confirmAsk(int textRes, String action, int requestCode) {
        idle();
        DialogAskPermission ask = (DialogAskPermission) main.getSupportFragmentManager()
                .findFragmentByTag(DialogAskPermission.class.getSimpleName());
        assertEquals(main.getString(textRes), ask.tvContent.getText().toString());
        ask.getDialog().findViewById(R.id.tv_action_1).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(action, settings.intent.getAction());
        assertEquals(requestCode, settings.requestCode);
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(GuildPermissionActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(action, guide.getStringExtra(GuildPermissionActivity.EXTRA_ACTION));
        return settings;
    }

    private void setUsageAccess(int mode) {
        AppOpsManager appOps = (AppOpsManager) main.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), main.getPackageName(), mode);
    }

    @Test
    public void storageGateRunsQueuedFlowOnlyOnGrant() {
        tapTile(Feature.Type.JUNK_FILES);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(111, request.requestCode);
        assertNull(nextStarted());

        main.onRequestPermissionsResult(111, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(nextStarted());
        // The denial leaves the queue, so a later grant still opens the screen.
        main.onRequestPermissionsResult(111, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(JunkFileActivity.class.getName(), nextStarted());
    }

    @Test
    public void grantedStorageOpensAtOnce() {
        shadowOf(main.getApplication()).grantPermissions(STORAGE);
        tapTile(Feature.Type.ANTIVIRUS);
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertEquals(AntivirusActivity.class.getName(), nextStarted());
    }

    @Test
    public void usageAccessDialogOpensSettingsAndGuideThenTheQueuedScreen() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        tapTile(Feature.Type.CPU_COOLER);
        ShadowActivity.IntentForResult settings = confirmAsk(R.string.grant_app_permission, "android.settings.USAGE_ACCESS_SETTINGS", 112);

        // Coming back without the grant runs nothing.
        main.onActivityResult(settings.requestCode, 0, null);
        assertNull(nextStarted());
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        main.onActivityResult(settings.requestCode, 0, null);
        Intent boost = shadowOf(main).getNextStartedActivity();
        assertEquals(PhoneBoostActivity.class.getName(), boost.getComponent().getClassName());
        assertEquals(Feature.Type.CPU_COOLER, boost.getSerializableExtra("data open boost screen"));
    }

    @Test
    public void smartChargeChainAsksOverlayThenUsageThenWriteSettings() {
        ShadowSettings.setCanDrawOverlays(false);
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        tapTile(Feature.Type.SMART_CHARGE);

        confirmAsk(R.string.overlay_permission, "android.settings.action.MANAGE_OVERLAY_PERMISSION", 113);
        ShadowSettings.setCanDrawOverlays(true);
        main.onActivityResult(113, 0, null);

        confirmAsk(R.string.grant_app_permission, "android.settings.USAGE_ACCESS_SETTINGS", 112);
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        main.onActivityResult(112, 0, null);

        confirmAsk(R.string.write_setting_permission, "android.settings.action.MANAGE_WRITE_SETTINGS", 115);
        assertNull(nextStarted());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        main.onActivityResult(115, 0, null);
        assertEquals(SmartChargerActivity.class.getName(), nextStarted());
    }
}
