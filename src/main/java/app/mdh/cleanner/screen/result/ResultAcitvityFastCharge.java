/*
 * Shows the result screen after a feature's task finishes and suggests other features to run next.
 * onCreate inflates and binds the layout, reads the feature id from the launching intent, and
 * plays the done animation. It then fills two RecyclerViews with FunctionAdapters, and clicks in
 * either list come back through onFeatureClick to openFeature. The static billing config, loaded
 * in every onCreate, decides whether the remove-ads button shows and which feature group fills the
 * second list. The feature field set in onCreate later picks which back-press path runs.
 */
package app.mdh.cleanner.screen.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdConfig;
import app.event.ListenerRegistry;
import app.event.payload.ErrorEvent;
import app.event.payload.ResetEvent;
import app.event.payload.ResultEvent;
import app.event.ValueListener;
import app.mdh.cleanner.R;
import app.mdh.cleanner.adapter.FunctionAdapter;
import app.mdh.cleanner.billing.RemoveAdsActivity;
import app.mdh.cleanner.screen.ExitActivity;
import app.ui.feature.Feature;
import app.ui.permissions.PermissionActivity;
import app.ui.permissions.anim.AnimationEndListener;
import app.util.AppPrefs;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;

public class ResultAcitvityFastCharge extends PermissionActivity implements FunctionAdapter.OnFunctionClickListener, ValueListener {
    /**
     * Static, so one value is shared by all instances; each onCreate overwrites it with
     * AdConfig.getInstance(this).
     */
    public static AdConfig billing;
    public FunctionAdapter adapter;
    public FunctionAdapter secondAdapter;
    @BindView(R.id.rcv_funtion_suggest)
    public RecyclerView rcvFunctionSuggest;
    @BindView(R.id.rcv_funtion_suggest_second)
    public RecyclerView rcvFunctionSuggestSecond;
    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;
    @BindView(R.id.im_back_toolbar)
    public ImageView imBack;
    @BindView(R.id.imgDone)
    public LottieAnimationView imgDone;
    @BindView(R.id.img_congratulations)
    public LottieAnimationView imCongratulation;
    @BindView(R.id.ll_infor)
    public NestedScrollView scvInfor;
    @BindView(R.id.ll_done)
    public View llDone;
    @BindView(R.id.ll_main_result)
    public View llMainResut;
    @BindView(R.id.ll_background)
    public View llBackground;
    @BindView(R.id.layout_padding)
    public View llToolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    /**
     * Feature whose task just finished; it stays null when the intent is missing or fromId returns
     * null, and that changes the titles, the suggestion filter and the back-press path.
     */
    public Feature.Type feature;
    @BindView(R.id.bnt_remove_ads)
    public Button bnt_remove_ads;
    /**
     * Opens the remove-ads screen; with CLEAR_TOP, a RemoveAdsActivity already in the task is
     * reused and the activities above it are closed.
     */
    @OnClick(R.id.bnt_remove_ads)
    public void submitButton(View view) {
        Intent intent = new Intent(this, RemoveAdsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    @Override
    public void onBackPressed() {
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
        setContentView(R.layout.acitivty_result_fast_charge);
        billing = AdConfig.getInstance(this);
        // Binding has to come after setContentView because every bound id is looked up in the
        // decor view; an id missing from the layout makes the binding throw.
        ButterKnife.bind(this, getWindow().getDecorView());
        // The button is hidden once ads are removed and shown otherwise.
        bnt_remove_ads.setVisibility(billing.isAdsRemoved() ? View.GONE : View.VISIBLE);
        // The toolbar and the info scroll view start fully transparent, so at first only the done
        // animation is visible.
        llToolbar.setAlpha(0f);
        scvInfor.setAlpha(0f);
        if (getIntent() != null) {
            // A missing extra reads as id 0, which goes to fromId like any other id.
            feature = Feature.fromId(getIntent().getIntExtra("data open result screen", 0));
        }
        if (feature != null) {
            tvToolbar.setText(getString(feature.toolbarTitleRes));
            tvTitle.setText(getString(feature.titleRes));
            // Saves the finished feature in AppPrefs; both the titles and the save are skipped
            // when feature is null.
            AppPrefs.saveFeature(feature);
        }
        imBack.setVisibility(View.VISIBLE);
        imgDone.playAnimation();
        // The end listener receives this activity and is called when the done animation finishes.
        imgDone.addAnimatorListener(new AnimationEndListener(this));
        // Keeps each primary feature that AppPrefs marks available and skips the one just
        // finished. For example, primaryFeatures [A, B, C], all available, with feature B gives
        // [A, C]. With a null feature nothing is skipped.
        ArrayList<Feature.Type> primaryFeaturesLs = new ArrayList<>();
        for (int i = 0; i < Feature.primaryFeatures.length; i++) {
            if (AppPrefs.isAvailable(Feature.primaryFeatures[i])) {
                if (feature != null) {
                    if (Feature.primaryFeatures[i] != feature) {
                        primaryFeaturesLs.add(Feature.primaryFeatures[i]);
                    }
                } else {
                    primaryFeaturesLs.add(Feature.primaryFeatures[i]);
                }
            }
        }
        // Copies the list into an array because FunctionAdapter takes an array; an empty list
        // gives a zero-length array and an empty suggestion list.
        Feature.Type[] primaryFeaturesTemp = new Feature.Type[primaryFeaturesLs.size()];
        for (int i = 0; i < primaryFeaturesLs.size(); i++) {
            primaryFeaturesTemp[i] = primaryFeaturesLs.get(i);
        }
        // Same filter for secondaryFeatures; this list is built even when the second list ends up
        // showing the tertiary group.
        ArrayList<Feature.Type> secondaryFeaturesLs = new ArrayList<>();
        for (int i = 0; i < Feature.secondaryFeatures.length; i++) {
            if (AppPrefs.isAvailable(Feature.secondaryFeatures[i])) {
                if (feature != null) {
                    if (Feature.secondaryFeatures[i] != feature) {
                        secondaryFeaturesLs.add(Feature.secondaryFeatures[i]);
                    }
                } else {
                    secondaryFeaturesLs.add(Feature.secondaryFeatures[i]);
                }
            }
        }
        Feature.Type[] secondaryFeaturesTemp = new Feature.Type[secondaryFeaturesLs.size()];
        for (int i = 0; i < secondaryFeaturesLs.size(); i++) {
            secondaryFeaturesTemp[i] = secondaryFeaturesLs.get(i);
        }
        // Same filter for tertiaryFeatures.
        ArrayList<Feature.Type> tertiaryFeaturesLs = new ArrayList<>();
        for (int i = 0; i < Feature.tertiaryFeatures.length; i++) {
            if (AppPrefs.isAvailable(Feature.tertiaryFeatures[i])) {
                if (feature != null) {
                    if (Feature.tertiaryFeatures[i] != feature) {
                        tertiaryFeaturesLs.add(Feature.tertiaryFeatures[i]);
                    }
                } else {
                    tertiaryFeaturesLs.add(Feature.tertiaryFeatures[i]);
                }
            }
        }
        Feature.Type[] tertiaryFeaturesTemp = new Feature.Type[tertiaryFeaturesLs.size()];
        for (int i = 0; i < tertiaryFeaturesLs.size(); i++) {
            tertiaryFeaturesTemp[i] = tertiaryFeaturesLs.get(i);
        }
        // Both branches give the first list the primary features. Only the second list differs: it
        // shows secondary features once ads are removed and tertiary features while ads still
        // show.
        if (billing.isAdsRemoved()) {
            adapter = new FunctionAdapter(primaryFeaturesTemp, 3);
            secondAdapter = new FunctionAdapter(secondaryFeaturesTemp, 3);
        } else {
            adapter = new FunctionAdapter(primaryFeaturesTemp, 3);
            secondAdapter = new FunctionAdapter(tertiaryFeaturesTemp, 3);
        }
        rcvFunctionSuggest.setAdapter(adapter);
        rcvFunctionSuggestSecond.setAdapter(secondAdapter);
        // Clicks from either list come back to onFeatureClick.
        adapter.listener = this;
        secondAdapter.listener = this;
        // Posts an ErrorEvent to every registered listener as the last setup step.
        ListenerRegistry.getInstance().notifyListeners(new ErrorEvent());
    }
    @Override
    public void onFeatureClick(Feature.Type feature) {
        // Hands the tapped suggestion to the inherited openFeature.
        openFeature(feature);
    }
    @Override
    public void onValue(Object value) {
    }

    /**
     * Leaves the screen without ads; this screen is opened with "isShowAds" false.
     */
    public void closeScreen() {
        finishDirectly();
    }
}
