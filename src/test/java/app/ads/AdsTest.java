/*
 * Robolectric tests of the ad flow: remote settings stored by the splash, the home banner and the
 * update dialog, the result screen's native ad and interstitial pacing, the remove-ads purchase,
 * and the ad unit and interval rules. Remote settings come from a temporary JSON file named by the
 * firestore.data system property. The AdConfig singleton, that property and PlayStoreStandIn are
 * reset around every test, so no test sees another's state.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import app.mdh.cleanner.R;
import app.mdh.cleanner.billing.RemoveAdsActivity;
import app.mdh.cleanner.screen.main.MainActivity;
import app.mdh.cleanner.screen.result.ResultAcitvity;
import app.mdh.cleanner.screen.splash.SplashActivity;

import com.android.billingclient.api.PlayStoreStandIn;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after each test, because AdConfig.instance and the system property
     * outlive a single test in the same JVM.
     */
    @Before @After
    public void reset() {
        AdConfig.instance = null;
        System.clearProperty("firestore.data");
        PlayStoreStandIn.reset();
    }

    /**
     * Wraps the given JSON object as ads.cfg in a temp file and points firestore.data at it, so
     * settings("{\"limit_showads\":2}") writes {"ads":{"cfg":{"limit_showads":2}}}.
     */
    private void settings(String fields) throws Exception {
        File f = File.createTempFile("fsdata", ".json");
        f.deleteOnExit();
        Files.write(f.toPath(), ("{\"ads\":{\"cfg\":" + fields + "}}").getBytes());
        System.setProperty("firestore.data", f.getPath());
    }

    /**
     * Runs the splash to its end on the main looper, checks that it finished and started
     * MainActivity, and then creates that activity from the same intent so its extras carry over.
     */
    private MainActivity splashOpensMain() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).create().get();
    }

    @Test
    public void splashStoresRemoteSettingsAndOpensMain() throws Exception {
        // The first run has no settings file, so ads stay disabled until a run that has one.
        splashOpensMain();
        AdConfig c = AdConfig.getInstance(app);
        assertFalse(c.isAdsEnabled());
        settings("{\"admob_full\":\"cba\",\"fb_full\":\"F1\",\"rate_admob\":\"bad\","
                + "\"limit_showads\":3,\"version_11\":12}");
        splashOpensMain();
        // The AdMob id keeps the resource prefix and reverses the stored value, so cba ends in
        // abc, while fb_full stays as given. The wrong-typed rate_admob is not stored, a
        // limit_showads of 3 is kept as 180000 (3 × 60000), and a version_11 of 12 sets isUpdate.
        assertEquals("ca-app-pub-3940256099942544/abc", c.getAdMobInterstitialId());
        assertEquals("F1", c.getFbInterstitialId());
        assertFalse(c.preferences.contains("rate_admob"));
        assertEquals(180000L, c.preferences.getLong("limit_showads", 0));
        assertTrue(c.preferences.getBoolean("isUpdate", false));
        assertTrue(c.isAdsEnabled());
    }

    @Test
    public void mainScreenHomeBannerAndUpdateDialog() throws Exception {
        settings("{\"admob_native_banner_home\":\"b\",\"fb_native_banner_home\":\"F2\",\"rate_admob\":1,\"version_11\":11}");
        MainActivity main = splashOpensMain();
        // The shimmer placeholder shows while the home banner loads and is hidden once the looper
        // has run the load's outcome; with version_11 at 11 no update dialog appears.
        View shimmer = main.findViewById(R.id.ll_banner_home).findViewById(R.id.shimmer_container);
        assertEquals(View.VISIBLE, shimmer.getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, shimmer.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        // With ads removed the banner container stays empty. A version_11 of 12 brings up the
        // update dialog, and its positive button opens version_update_url as an ACTION_VIEW
        // intent.
        AdConfig.getInstance(app).setAdsRemoved(true);
        settings("{\"version_11\":12,\"version_update_url\":\"https://example.com/app\"}");
        main = splashOpensMain();
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.ll_banner_home)).getChildCount());
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/app", view.getDataString());
    }

    /**
     * Opens the result screen for feature id 1 without the splash, so the ad settings come only
     * from what the test writes into AdConfig's preferences.
     */
    private ResultAcitvity resultScreen() {
        Intent i = new Intent(app, ResultAcitvity.class).putExtra("data open result screen", 1);
        return Robolectric.buildActivity(ResultAcitvity.class, i).create().get();
    }

    @Test
    public void resultScreenNativeAdAndInterstitialInterval() {
        AdConfig c = AdConfig.getInstance(app);
        // With lastTimeShowAds at now and a limit of 3600000 ms, one hour, no interstitial is due,
        // so back finishes the screen at once after the native ad's shimmer clears.
        c.editor.putBoolean("isInit", true).putInt("rate_admob", 1).putString("admob_full", "x/y")
                .putString("admob_native_main", "n/m").putLong("limit_showads", 3600000L)
                .putLong("lastTimeShowAds", System.currentTimeMillis()).commit();
        ResultAcitvity tooSoon = resultScreen();
        View shimmer = tooSoon.control_native_ads.findViewById(R.id.shimmer_container);
        assertEquals(View.VISIBLE, shimmer.getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, shimmer.getVisibility());
        tooSoon.onBackPressed();
        assertTrue(tooSoon.isFinishing());

        // A lastTimeShowAds of 0 puts the interval long past, so back starts loading an
        // interstitial and keeps the screen open until the looper runs the ad's outcome.
        c.editor.putLong("lastTimeShowAds", 0L).commit();
        ResultAcitvity due = resultScreen();
        ShadowLooper.idleMainLooper();
        due.onBackPressed();
        assertFalse(due.isFinishing());
        assertTrue(AdMobManager.instance.isLoading);
        ShadowLooper.idleMainLooper();
        assertTrue(due.isFinishing());
    }

    /**
     * Registers a service that answers the Play billing bind intent, so the billing client behind
     * RemoveAdsActivity finds a store to connect to.
     */
    private void registerPlayStore() {
        String store = "com.android.vending", bind = store + ".billing.InAppBillingService";
        ResolveInfo ri = new ResolveInfo();
        ri.serviceInfo = new ServiceInfo();
        ri.serviceInfo.packageName = store;
        ri.serviceInfo.name = bind;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(bind + ".BIND").setPackage(store), ri);
    }

    private RemoveAdsActivity removeAdsScreen() {
        registerPlayStore();
        RemoveAdsActivity a = Robolectric.buildActivity(RemoveAdsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    @Test
    public void removeAdsUnpaidStaysAndCloseFinishes() {
        // Without a purchase the screen stays open, and its back button finishes it without
        // starting another screen.
        RemoveAdsActivity a = removeAdsScreen();
        assertFalse(a.isFinishing());
        a.findViewById(R.id.bntBackHome).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void removeAdsPaidFinishesToFreshMain() {
        // A remove-ads purchase made before the screen opens makes it set isAdsRemoved, finish,
        // and start MainActivity with FLAG_ACTIVITY_CLEAR_TASK.
        PlayStoreStandIn.purchase("app.mdh.cleanner.removeads");
        RemoveAdsActivity a = removeAdsScreen();
        assertTrue(a.isFinishing());
        assertTrue(AdConfig.getInstance(app).isAdsRemoved());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void adUnitIdAndLimitRules() throws Exception {
        AdManager m = AdManager.getInstance(app);
        // buildAdUnitId puts the reversed id after the resource prefix and a slash, so 123 ends in
        // /321.
        assertEquals("ca-app-pub-3940256099942544/321", m.buildAdUnitId("123"));
        Resources r = app.getResources();
        // A Resources whose getString returns ca-app-pub-77 for any id is swapped in through
        // AdManager.appContext, and that string is then used whole as the prefix: ab gives
        // ca-app-pub-77/ba.
        final Resources noTilde = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
            @Override public String getString(int id) { return "ca-app-pub-77"; }
        };
        AdManager.appContext = new ContextWrapper(app) {
            @Override public Resources getResources() { return noTilde; }
        };
        assertEquals("ca-app-pub-77/ba", m.buildAdUnitId("ab"));

        // loadRemoteConfig(null) stores a limit_showads of 2 as 120000 ms. A last show 100000 ms
        // ago is therefore not yet due, while one 130000 ms ago is past the limit.
        settings("{\"limit_showads\":2}");
        AdManager.getInstance(app).loadRemoteConfig(null);
        ShadowLooper.idleMainLooper();
        AdConfig c = AdConfig.getInstance(app);
        assertEquals(120000L, c.preferences.getLong("limit_showads", 0));
        c.editor.putLong("lastTimeShowAds", System.currentTimeMillis() - 100000L).commit();
        assertFalse(m.isTimeToShowAds());
        c.editor.putLong("lastTimeShowAds", System.currentTimeMillis() - 130000L).commit();
        assertTrue(m.isTimeToShowAds());
    }
}
