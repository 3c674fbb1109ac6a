/*
 * Robolectric tests of how MainActivity routes tile taps through the permission gates, how the
 * result screens pick their content and what back does there, and how the setting screen handles
 * the notification bar switch and the language. Gates are opened through shadow settings and
 * app-op modes. Each step is then fed back through onActivityResult or onRequestPermissionsResult
 * with its request code, and started intents are read from the activity's shadow queue.
 */
package app.mdh.cleanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.event.ListenerRegistry;
import app.event.ValueListener;
import app.event.payload.ResetEvent;
import app.event.payload.ResultEvent;
import app.mdh.cleanner.dialog.DialogAskPermission;
import app.mdh.cleanner.screen.ExitActivity;
import app.mdh.cleanner.screen.guildPermission.GuildPermissionActivity;
import app.mdh.cleanner.screen.junkfile.JunkFileActivity;
import app.mdh.cleanner.screen.main.MainActivity;
import app.mdh.cleanner.screen.result.ResultAcitvity;
import app.mdh.cleanner.screen.result.ResultAcitvityFastCharge;
import app.mdh.cleanner.screen.smartCharger.SmartChargerActivity;
import app.mdh.cleanner.service.ServiceManager;
import app.ui.feature.Feature;
import app.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/** Routing behind the permission gates, the result screens and the language setting. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {
    /**
     * This is a field initializer, and JUnit makes a new test instance for each test, so every
     * test starts with a fresh, fully set up MainActivity.
     */
    private MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private Object event;

    /**
     * Pops the next started intent and returns its target class name, or its action when it has no
     * component, or null when nothing was started.
     */
    private String next() {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    private void tapTile(Feature.Type feature) {
        RecyclerView tiles = main.findViewById(R.id.rcv_function);
        tiles.measure(0, 0);
        // Layout must happen before findViewHolderForAdapterPosition can return a holder. The
        // feature's ordinal is used as the position, which relies on the grid listing features in
        // Feature.Type order.
        tiles.layout(0, 0, 1080, 4000);
        tiles.findViewHolderForAdapterPosition(feature.ordinal()).itemView.performClick();
    }

    private void appOp(String op, boolean allowed) {
        // Mode 0 is AppOpsManager.MODE_ALLOWED and 1 is MODE_IGNORED, set for this app's uid and
        // package.
        shadowOf(main.getSystemService(AppOpsManager.class)).setMode(op, Process.myUid(), main.getPackageName(), allowed ? 0 : 1);
    }

    /**
     * Checks one permission step: the DialogAskPermission fragment, shown once the looper idles,
     * holds the given text. Its first action starts the guide screen, which carries the settings
     * action as an extra, and also starts the settings intent itself. The request code is read
     * from the second intent started for a result.
     */
    private void confirm(int text, String action, int requestCode) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogAskPermission ask = (DialogAskPermission) main.getSupportFragmentManager().findFragmentByTag("DialogAskPermission");
        assertEquals(main.getString(text), ask.tvContent.getText().toString());
        ask.getDialog().findViewById(R.id.tv_action_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(action, shadowOf(main).getNextStartedActivity().getStringExtra(GuildPermissionActivity.EXTRA_ACTION));
        assertEquals(action, next());
        shadowOf(main).getNextStartedActivityForResult();
        assertEquals(requestCode, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    private Intent resultIntent(int featureId) {
        // The listener records every event posted through ListenerRegistry into event, so tests
        // can check what back on the result screen sends. The main screen, opened with the feature
        // id, forwards to the result screen, and that screen's intent is returned.
        ListenerRegistry.getInstance().listeners.add((ValueListener<Object>) value -> event = value);
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("data open result screen", featureId)).setup().get();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void storageDenialKeepsTheQueueAndAGrantRunsIt() {
        tapTile(Feature.Type.JUNK_FILES);
        // Tapping a storage-gated tile requests the permission with request code 111. The next()
        // that follows drops any intent the tap already started.
        assertEquals(111, shadowOf(main).getLastRequestedPermission().requestCode);
        next();
        // A result of -1, PERMISSION_DENIED, starts nothing but keeps the queued feature, so a
        // later 0, PERMISSION_GRANTED, opens the junk files screen.
        main.onRequestPermissionsResult(111, null, new int[]{-1});
        assertNull(next());
        main.onRequestPermissionsResult(111, null, new int[]{0});
        assertEquals(JunkFileActivity.class.getName(), next());
    }

    @Test
    public void smartChargeAsksOverlayThenUsageThenWriteSettings() {
        // With all three gates closed they are asked in a fixed order: overlay with 113, usage
        // access with 112, then write settings with 115. Each onActivityResult moves on only
        // because that gate was opened just before it.
        ShadowSettings.setCanDrawOverlays(false);
        appOp("android:get_usage_stats", false);
        appOp("android:write_settings", false);
        tapTile(Feature.Type.SMART_CHARGE);
        confirm(R.string.overlay_permission, "android.settings.action.MANAGE_OVERLAY_PERMISSION", 113);
        ShadowSettings.setCanDrawOverlays(true);
        main.onActivityResult(113, 0, null);
        confirm(R.string.grant_app_permission, "android.settings.USAGE_ACCESS_SETTINGS", 112);
        appOp("android:get_usage_stats", true);
        main.onActivityResult(112, 0, null);
        confirm(R.string.write_setting_permission, "android.settings.action.MANAGE_WRITE_SETTINGS", 115);
        appOp("android:write_settings", true);
        main.onActivityResult(115, 0, null);
        assertEquals(SmartChargerActivity.class.getName(), next());
    }

    @Test
    public void appLockAsksOverlayAlsoWithWriteSettingsAndTheAskSurvivesRecreation() {
        ShadowSettings.setCanDrawOverlays(false);
        appOp("android:write_settings", true);
        // The controller is kept so the activity can be recreated. Write settings is already
        // allowed, yet the overlay ask still appears.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        tapTile(Feature.Type.APP_LOCK);
        for (int round = 0; round < 2; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each round reads the fragment from the current activity, so the second round proves
            // the ask was restored after recreate.
            DialogAskPermission ask = (DialogAskPermission) controller.get().getSupportFragmentManager().findFragmentByTag("DialogAskPermission");
            assertEquals(main.getString(R.string.overlay_permission), ask.tvContent.getText().toString());
            controller.recreate();
        }
    }

    @Test
    public void resultScreenShowsFeatureOtherAvailableOnesThenResults() throws Exception {
        // CPU_COOLER is saved first, and the expected list for id 1 leaves it out of the other
        // features offered.
        AppPrefs.saveFeature(Feature.Type.CPU_COOLER);
        ResultAcitvity result = Robolectric.buildActivity(ResultAcitvity.class, resultIntent(1)).setup().get();
        assertEquals("Junk Cleaner", result.tvToolbar.getText().toString());
        assertEquals("Junk Files", result.tvTitle.getText().toString());
        assertArrayEquals(new Feature.Type[]{Feature.Type.PHONE_BOOST, Feature.Type.POWER_SAVING}, result.adapter.features);
        assertArrayEquals(Feature.tertiaryFeatures, result.secondAdapter.features);
        // Waits up to 100 rounds, each sleeping 20 ms of wall time and advancing the looper 100
        // ms, for the done animation to end and hide llDone. After that the results are fully
        // opaque, and back posts a ResetEvent and finishes.
        for (int i = 0; i < 100 && result.llDone.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1f, result.scvInfor.getAlpha(), 0f);
        result.onBackPressed();
        assertTrue(event instanceof ResetEvent);
        assertTrue(result.isFinishing());
    }

    @Test
    public void backAfterDeepCleanOrNoFeatureAndFastChargeScreen() {
        // Back after id 9 posts a ResultEvent for DEEP_CLEAN. An unknown id such as 99 leads to
        // ExitActivity, and id 8 routes to the fast charge result screen with isShowAds false.
        Robolectric.buildActivity(ResultAcitvity.class, resultIntent(9)).setup().get().onBackPressed();
        assertEquals(Feature.Type.DEEP_CLEAN, ((ResultEvent) event).result);
        ResultAcitvity none = Robolectric.buildActivity(ResultAcitvity.class, new Intent().putExtra("data open result screen", 99)).setup().get();
        none.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
        Intent intent = resultIntent(8);
        assertEquals(ResultAcitvityFastCharge.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("isShowAds", true));
    }

    @Test
    public void pickedLanguageIsStoredAndTheSettingScreenFollowsIt() {
        main.openFeature(Feature.Type.SETTING);
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertEquals("English", screen.get().tvLanguage.getText().toString());
        // The notification bar switch stops the running service and starts a new one, which reads it.
        ServiceManager.instance = null;
        ServiceController<ServiceManager> service = Robolectric.buildService(ServiceManager.class).create().startCommand(0, 1);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
        assertNotNull(notifications.getNotification(1000));
        // The switch is toggled off, then on. After each click the stored flag matches, a stop and
        // a start of ServiceManager are queued, and the rebuilt service posts notification 1000
        // and stays in the foreground only while the flag is on.
        for (boolean on : new boolean[]{false, true}) {
            // Started services are cleared so that the start read below is the one this click
            // caused.
            shadowOf(main.getApplication()).clearStartedServices();
            screen.get().findViewById(R.id.sw_notification_bar).performClick();
            assertEquals(on, AppPrefs.isNotificationBarEnabled());
            assertEquals(ServiceManager.class.getName(), shadowOf(main.getApplication()).getNextStoppedService().getComponent().getClassName());
            Intent start = shadowOf(main.getApplication()).getNextStartedService();
            assertEquals(ServiceManager.class.getName(), start.getComponent().getClassName());
            // The old service is destroyed and the new one is built from the queued start intent,
            // so it reads the flag just stored.
            service.destroy();
            service = Robolectric.buildService(ServiceManager.class, start).create().startCommand(0, 2);
            assertEquals(on, notifications.getNotification(1000) != null);
            assertEquals(on, !shadowOf(service.get()).isForegroundStopped());
        }
        screen.get().findViewById(R.id.ll_language).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The language dialog lists 17 choices. Picking position 1 stores Deutsch, and once the
        // looper idles the screen shows it, with its label in German.
        assertEquals(17, list.getCount());
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Deutsch", screen.get().tvLanguage.getText().toString());
        assertEquals("Sprache", ((TextView) screen.get().findViewById(R.id.tv_language_label)).getText().toString());
    }
}
