package app.mdh.cleanner.screen.result;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.ads.AdConfig;
import app.event.ListenerRegistry;
import app.event.ValueListener;
import app.event.payload.ErrorEvent;
import app.event.payload.ResetEvent;
import app.event.payload.ResultEvent;
import app.mdh.cleanner.R;
import app.mdh.cleanner.billing.RemoveAdsActivity;
import app.mdh.cleanner.screen.ExitActivity;
import app.mdh.cleanner.screen.main.MainActivity;
import app.ui.feature.Feature;
import app.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 2 of issue 3: the main screen opens a result screen for a finished feature, which shows
 * that feature and the suggestions, and back does what onBackPressed says.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {
    private final List<Object> events = new ArrayList<>();
    private final ValueListener<Object> recorder = new ValueListener<Object>() {
        @Override
        public void onValue(Object value) {
            events.add(value);
        }
    };

    @Before
    public void register() {
        ListenerRegistry.getInstance().listeners.add(recorder);
    }

    @After
    public void unregister() {
        ListenerRegistry.getInstance().listeners.remove(recorder);
    }

    /** The screen that the main screen opens for a "data open result screen" id. */
    private Intent resultIntent(int featureId) {
        Intent open = new Intent().putExtra("data open result screen", featureId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        return shadowOf(main).getNextStartedActivity();
    }

    private ResultAcitvity openResult(int featureId) {
        Intent intent = resultIntent(featureId);
        assertEquals(ResultAcitvity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ResultAcitvity.class, intent).setup().get();
    }

    @Test
    public void showsFeatureSuggestionsAndThenTheResults() throws Exception {
        // CPU_COOLER ran a minute ago, so it is not offered again yet.
        AppPrefs.saveFeature(Feature.Type.CPU_COOLER);
        ResultAcitvity result = openResult(Feature.Type.JUNK_FILES.id);

        assertEquals(result.getString(R.string.feature_junk_files_toolbar), result.tvToolbar.getText().toString());
        assertEquals(result.getString(R.string.feature_junk_files_title), result.tvTitle.getText().toString());
        assertArrayEquals(new Feature.Type[]{Feature.Type.PHONE_BOOST, Feature.Type.POWER_SAVING}, result.adapter.features);
        assertArrayEquals(Feature.tertiaryFeatures, result.secondAdapter.features);
        assertTrue(events.get(events.size() - 1) instanceof ErrorEvent);

        assertEquals(0f, result.scvInfor.getAlpha(), 0f);
        for (int i = 0; i < 100 && result.llDone.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.GONE, result.llDone.getVisibility());
        assertEquals(1f, result.scvInfor.getAlpha(), 0f);
        assertEquals(1f, result.llToolbar.getAlpha(), 0f);

        result.bnt_remove_ads.performClick();
        assertEquals(RemoveAdsActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adFreeUsersGetTheSecondaryListAndNoRemoveAdsButton() {
        AdConfig.getInstance(RuntimeEnvironment.getApplication()).setAdsRemoved(true);
        ResultAcitvity result = openResult(Feature.Type.ANTIVIRUS.id);
        assertEquals(View.GONE, result.bnt_remove_ads.getVisibility());
        assertArrayEquals(new Feature.Type[]{Feature.Type.GAME_BOOSTER, Feature.Type.APP_LOCK, Feature.Type.SMART_CHARGE,
                Feature.Type.DEEP_CLEAN, Feature.Type.APP_MANAGER, Feature.Type.NOTIFICATION_MANAGER}, result.secondAdapter.features);
    }

    @Test
    public void backAfterAFeaturePostsResetAndCloses() {
        ResultAcitvity result = openResult(Feature.Type.PHONE_BOOST.id);
        result.onBackPressed();
        assertTrue(events.get(events.size() - 1) instanceof ResetEvent);
        assertTrue(result.isFinishing());
    }

    @Test
    public void backAfterDeepCleanPostsItsResult() {
        ResultAcitvity result = openResult(Feature.Type.DEEP_CLEAN.id);
        result.onBackPressed();
        Object last = events.get(events.size() - 1);
        assertEquals(Feature.Type.DEEP_CLEAN, ((ResultEvent) last).result);
        assertTrue(result.isFinishing());
    }

    @Test
    public void unknownFeatureIdShowsNoFeatureAndBackOpensExitScreen() {
        assertEquals(null, Feature.fromId(0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultAcitvity.class)
                .putExtra("data open result screen", 99);
        ResultAcitvity result = Robolectric.buildActivity(ResultAcitvity.class, intent).setup().get();
        assertEquals("", result.tvToolbar.getText().toString());
        result.onBackPressed();
        assertFalse(events.get(events.size() - 1) instanceof ResetEvent);
        assertEquals(ExitActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smartChargeOpensFastChargeScreenWithoutAds() {
        Intent intent = resultIntent(Feature.Type.SMART_CHARGE.id);
        assertEquals(ResultAcitvityFastCharge.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("isShowAds", true));
        ResultAcitvityFastCharge result = Robolectric.buildActivity(ResultAcitvityFastCharge.class, intent).setup().get();
        assertEquals(result.getString(R.string.feature_smart_charge_title), result.tvTitle.getText().toString());
        assertArrayEquals(Feature.primaryFeatures, result.adapter.features);
        result.onBackPressed();
        assertTrue(events.get(events.size() - 1) instanceof ResetEvent);
        assertTrue(((Activity) result).isFinishing());
    }
}
