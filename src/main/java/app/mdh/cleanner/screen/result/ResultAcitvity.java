/*
 * Runs the screen shown after a feature finishes. onCreate reads the feature id and the isShowAds
 * extra, titles the screen, records the feature in AppPrefs, plays the done animation and fills
 * two suggestion lists that leave out the finished feature. When ads are on, it also loads a
 * native ad and preloads an interstitial. Suggestion taps reach openFeature through
 * onFeatureClick. The back key either finishes, opens the exit screen or goes through closeScreen,
 * which shows the interstitial before leaving when ads are on.
 */
package app.mdh.cleanner.screen.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdConfig;
import app.ads.AdManager;
import app.event.ListenerRegistry;
import app.event.ValueListener;
import app.event.payload.ErrorEvent;
import app.event.payload.ResetEvent;
import app.event.payload.ResultEvent;
import app.mdh.cleanner.R;
import app.mdh.cleanner.adapter.FunctionAdapter;
import app.mdh.cleanner.billing.RemoveAdsActivity;
import app.mdh.cleanner.screen.ExitActivity;
import app.ui.feature.Feature;
import app.ui.permissions.PermissionActivity;
import app.ui.permissions.anim.AnimationEndListener;
import app.util.AppPrefs;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

import ui.screen.flow.advert.callback.AdFinishCallback;

/**
 * Result screen shown after a feature finishes, like ResultAcitvityFastCharge plus ads: a native
 * ad in control_native_ads and an interstitial on leaving, unless the "isShowAds" extra is false.
 */
public class ResultAcitvity extends PermissionActivity implements FunctionAdapter.OnFunctionClickListener, ValueListener {
    /**
     * AdConfig singleton; isAdsRemoved decides whether the remove-ads button shows and which list
     * fills the second suggestion row.
     */
    public AdConfig billing;
    public FunctionAdapter adapter;
    public FunctionAdapter secondAdapter;
    public RecyclerView rcvFunctionSuggest;
    public RecyclerView rcvFunctionSuggestSecond;
    public TextView tvToolbar;
    public ImageView imBack;
    public LottieAnimationView imgDone;
    public LottieAnimationView imCongratulation;
    public NestedScrollView scvInfor;
    public View llDone;
    public View llMainResut;
    public View llBackground;
    public View llToolbar;
    public TextView tvTitle;
    public Button bnt_remove_ads;
    public View control_native_ads;
    /**
     * Stays null when the intent's id gives no feature; onCreate, onBackPressed and suggestions
     * all allow for that.
     */
    public Feature.Type feature;
    /**
     * Defaults to true when the extra is absent, and gates the native ad, the interstitial preload
     * and the interstitial in closeScreen.
     */
    public boolean isShowAds;

    public void submitButton(View view) {
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing RemoveAdsActivity and drops the activities
        // above it instead of stacking a second copy.
        Intent intent = new Intent(this, RemoveAdsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Same rules as ResultAcitvityFastCharge.onBackPressed.
        if (feature == Feature.Type.DEEP_CLEAN) {
            ListenerRegistry.getInstance().notifyListeners(new ResultEvent(feature));
            finish();
        } else if (feature == null) {
            ExitActivity.start(this);
        } else {
            ListenerRegistry.getInstance().notifyListeners(new ResetEvent());
            closeScreen();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        billing = AdConfig.getInstance(this);
        // Binding must come before any view field is used below, or those fields are still null.
        ButterKnife.bind(this, getWindow().getDecorView());
        isShowAds = getIntent().getBooleanExtra("isShowAds", true);
        bnt_remove_ads.setVisibility(billing.isAdsRemoved() ? View.GONE : View.VISIBLE);
        // AnimationEndListener shows these once the done animation ends.
        llToolbar.setAlpha(0f);
        scvInfor.setAlpha(0f);
        // The default 0 is passed to Feature.fromId when the extra is missing.
        feature = Feature.fromId(getIntent().getIntExtra("data open result screen", 0));
        if (feature != null) {
            tvToolbar.setText(getString(feature.toolbarTitleRes));
            tvTitle.setText(getString(feature.titleRes));
            // Only a known feature is saved; a null one leaves the saved value as it was.
            AppPrefs.saveFeature(feature);
        }
        imBack.setVisibility(View.VISIBLE);
        imgDone.playAnimation();
        imgDone.addAnimatorListener(new AnimationEndListener(this));
        adapter = new FunctionAdapter(suggestions(Feature.primaryFeatures), 3);
        // The 3 is passed to both adapters alike; the second row's source list switches on
        // isAdsRemoved.
        secondAdapter = new FunctionAdapter(suggestions(billing.isAdsRemoved() ? Feature.secondaryFeatures : Feature.tertiaryFeatures), 3);
        rcvFunctionSuggest.setAdapter(adapter);
        rcvFunctionSuggestSecond.setAdapter(secondAdapter);
        // Listeners are set after the adapters exist, so a tap on either row calls onFeatureClick
        // and then openFeature.
        adapter.listener = this;
        secondAdapter.listener = this;
        if (isShowAds) {
            AdManager.getInstance(this).loadNativeAd(this, (LinearLayout) control_native_ads, new AdConfig.NativeAdConfig(billing, false));
            // Preloads the interstitial that closeScreen shows.
            AdManager.getInstance(this).showInterstitial(this, null, null, false);
        } else {
            control_native_ads.setVisibility(View.GONE);
        }
        // Posted to every registered listener at the end of each onCreate, whatever the feature or
        // ad setting.
        ListenerRegistry.getInstance().notifyListeners(new ErrorEvent());
    }

    /**
     * The available features of the list, without the one just finished.
     */
    public Feature.Type[] suggestions(Feature.Type[] features) {
        // Keeps the input order. For example, [A, B, C] with feature B, all available, gives [A,
        // C]; an empty input gives an empty array, and a null feature removes nothing.
        List<Feature.Type> list = new ArrayList<>();
        for (Feature.Type type : features) {
            if (AppPrefs.isAvailable(type) && type != feature) {
                list.add(type);
            }
        }
        return list.toArray(new Feature.Type[0]);
    }

    /**
     * Shows the interstitial when ads are on and leaves the screen once it is done.
     */
    public void closeScreen() {
        // With ads off, the screen leaves at once without waiting on any ad callback.
        if (!isShowAds) {
            finishDirectly();
            return;
        }
        AdManager.getInstance(this).showInterstitial(this, new AdFinishCallback() {
            @Override
            public void onAdFinished() {
                // finishDirectly runs only when the interstitial reports it is done, so the screen
                // stays open while the ad shows.
                finishDirectly();
            }
        }, null, true);
    }

    @Override
    public void onFeatureClick(Feature.Type feature) {
        openFeature(feature);
    }

    /**
     * Values from the registry are ignored here.
     */
    @Override
    public void onValue(Object value) {
    }
}
