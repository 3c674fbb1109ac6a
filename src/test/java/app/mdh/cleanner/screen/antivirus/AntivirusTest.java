/*
 * Robolectric tests drive the antivirus screen from start to finish. setUp gives the package
 * manager a rating for each of three permissions. Each test installs fake packages with install,
 * opens the screen by tapping its tile in MainActivity, and moves the main looper's clock with
 * scanFor until the scan view is done. The tests then read the counters, tap the action buttons
 * through click and check the intents the activity started. The ratings must be in place before
 * the scan runs, because install records only the names of the requested permissions.
 */
package app.mdh.cleanner.screen.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.mdh.cleanner.R;
import app.mdh.cleanner.screen.main.MainActivity;
import app.mdh.cleanner.screen.result.ResultAcitvity;
import app.mdh.cleanner.widget.AntivirusScanView;
import app.ui.feature.Feature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

/**
 * The antivirus scan, opened from its tile, over apps that the test installs: a side-loaded app
 * with a dangerous permission (virus), a store app with one (dangerous), and clean ones.
 */
@RunWith(RobolectricTestRunner.class)
public class AntivirusTest {
    /**
     * Package names used both to install the test apps and to match the data URIs of the uninstall
     * intents.
     */
    public static final String VIRUS = "com.example.virus";
    public static final String DANGEROUS = "com.example.dangerous";
    /**
     * The application context, set in setUp and shared by permission and by every install call in
     * this class.
     */
    public Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        // Storage permissions are granted before any activity is built, so permission checks made
        // by the screens already find them held.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two permissions are rated dangerous and INTERNET normal, so an app that requests only
        // INTERNET counts as clean in the tests below.
        permission(Manifest.permission.CAMERA, PermissionInfo.PROTECTION_DANGEROUS);
        permission(Manifest.permission.READ_CONTACTS, PermissionInfo.PROTECTION_DANGEROUS);
        permission(Manifest.permission.INTERNET, PermissionInfo.PROTECTION_NORMAL);
    }

    /** The system's rating of a permission, as the device would report it. */
    public void permission(String name, int protectionLevel) {
        PermissionInfo info = new PermissionInfo();
        info.name = name;
        info.protectionLevel = protectionLevel;
        // Registered on the shadow package manager, so lookups through the context's package
        // manager return this rating for the name.
        shadowOf(context.getPackageManager()).addPermissionInfo(info);
    }

    /**
     * Builds a minimal PackageInfo and installs it on the shadow package manager. A null installer
     * stands for a side-loaded app and "com.android.vending" for a store app. The flags set values
     * such as FLAG_SYSTEM, and sourceDir is only a path string with no file behind it.
     */
    public static PackageInfo install(Context context, String packageName, String installer, int flags, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        shadowOf(context.getPackageManager()).installPackage(info);
        // With a null installer the package is left with no installer name at all.
        if (installer != null) {
            context.getPackageManager().setInstallerPackageName(packageName, installer);
        }
        return info;
    }

    /** Taps the antivirus tile and opens the screen it starts. */
    public ActivityController<AntivirusActivity> openFromTile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = main.findViewById(R.id.rcv_function);
        // Without a measure and layout pass the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null; 1080 by 4000 gives room to bind the tile
        // rows.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 4000);
        // The adapter position is taken from the enum ordinal, so this relies on the tiles being
        // listed in Feature.Type order.
        tiles.findViewHolderForAdapterPosition(Feature.Type.ANTIVIRUS.ordinal()).itemView.performClick();
        // The started intent is popped and then passed to buildActivity, so the antivirus screen
        // gets exactly what the tile sent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AntivirusActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AntivirusActivity.class, intent).setup();
    }

    /** A bound click, then the main looper, which re-enables the debounced listeners. */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the looper clock forward by STEP_MS times (apps + 2). With 3 apps it waits 5 steps,
     * which lets the scan view finish.
     */
    public static void scanFor(int apps) {
        shadowOf(Looper.getMainLooper()).idleFor(AntivirusScanView.STEP_MS * (apps + 2), TimeUnit.MILLISECONDS);
    }

    @Test
    public void scanCountsFindingsAndResolvingEndsOnResult() {
        // Virus: side-loaded with CAMERA. Dangerous: store-installed with READ_CONTACTS. Plain:
        // INTERNET only. Camera: a system app, and it is not counted, since the total below is 2.
        install(context, VIRUS, null, 0, Manifest.permission.CAMERA, Manifest.permission.INTERNET);
        install(context, DANGEROUS, "com.android.vending", 0, Manifest.permission.READ_CONTACTS);
        install(context, "com.example.plain", null, 0, Manifest.permission.INTERNET);
        install(context, "com.android.camera", null, ApplicationInfo.FLAG_SYSTEM, Manifest.permission.CAMERA);
        ActivityController<AntivirusActivity> controller = openFromTile();
        AntivirusActivity activity = controller.get();
        // Waits for the three non-system packages.
        scanFor(3);

        assertEquals(View.GONE, activity.mAntivirusScanView.getVisibility());
        assertEquals("1", activity.tvVirusNumber.getText().toString());
        assertEquals("1", activity.tvDangerousNumber.getText().toString());
        assertEquals("2", activity.tvTotalIssues.getText().toString());
        // Progress is compared as a percentage, so the check does not depend on the bar's max.
        assertEquals(100, activity.mAntivirusScanView.mProgressBar.getProgress() * 100 / activity.mAntivirusScanView.mProgressBar.getMax());

        click(activity.findViewById(R.id.tv_resolve_all));
        // getNextStartedActivity pops the newest intent first, so the virus delete, popped second,
        // was started before the one for the dangerous app.
        Intent last = shadowOf(activity).getNextStartedActivity();
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, first.getAction());
        assertEquals("package:" + VIRUS, first.getDataString());
        assertEquals("package:" + DANGEROUS, last.getDataString());

        // Back from the system's uninstall with the virus gone: the dangerous app is left.
        shadowOf(context.getPackageManager()).deletePackage(VIRUS);
        // Pausing and resuming makes the screen count again without the removed package, as it
        // would after returning from the system uninstaller.
        controller.pause().resume();
        assertEquals("1", activity.tvTotalIssues.getText().toString());
        assertEquals(View.GONE, activity.llVirus.getVisibility());
        // With both flagged apps gone, the next resume finds no issues, opens the result screen
        // with the antivirus feature id and finishes.
        shadowOf(context.getPackageManager()).deletePackage(DANGEROUS);
        controller.pause().resume();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultAcitvity.class.getName(), result.getComponent().getClassName());
        assertEquals(Feature.Type.ANTIVIRUS.id, result.getIntExtra("data open result screen", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cleanScanOpensTheResultScreen() {
        // The unknown permission has no rating from setUp, and the app comes from the store, so
        // the scan finds nothing and goes straight to the result screen.
        install(context, "com.example.plain", "com.android.vending", 0, Manifest.permission.INTERNET, "com.example.UNKNOWN");
        AntivirusActivity activity = openFromTile().get();
        scanFor(1);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultAcitvity.class.getName(), result.getComponent().getClassName());
        assertEquals(Feature.Type.ANTIVIRUS.id, result.getIntExtra("data open result screen", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skippingDangerousLeavesTheViruses() {
        install(context, VIRUS, null, 0, Manifest.permission.CAMERA);
        install(context, DANGEROUS, "com.android.vending", 0, Manifest.permission.READ_CONTACTS);
        AntivirusActivity activity = openFromTile().get();
        scanFor(2);
        // Skipping hides the dangerous group and lowers the total to 1, but the screen stays open
        // while the virus remains.
        click(activity.findViewById(R.id.tv_skip_dangerous));
        assertEquals("1", activity.tvTotalIssues.getText().toString());
        assertEquals(View.GONE, activity.llDangerous.getVisibility());
        assertFalse(activity.isFinishing());

        click(activity.findViewById(R.id.tv_check_virus));
        assertEquals("package:" + VIRUS, shadowOf(activity).getNextStartedActivity().getDataString());
        // Null here shows the check-virus button started only the one delete, for the virus.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
