/*
 * Decides whether and where ads are shown. Both ad requests first check AdConfig for removed or
 * disabled ads, then pick AdMob or Facebook Audience Network from the configured ad rate.
 * Interstitial requests are throttled by a timestamp and a minimum gap kept in the shared
 * preferences. Native requests put a shimmer skeleton into the caller's layout and hand it to the
 * listener for the loaded ad. State lives in static fields, so getInstance must run first to set
 * appContext and config, and initAdServices fills the AdMob and Facebook manager singletons before
 * each request. The class also starts Firestore remote config loading and Mobile Ads
 * initialization, and builds AdMob unit ids from the app id plus remote values.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.mdh.cleanner.R;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookAdapterSettings;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.AdClientFactory;
import com.google.android.gms.internal.ads.AdClientRegistry;
import com.google.android.gms.internal.ads.AdListenerWrapper;
import com.google.android.gms.internal.ads.AdLoaderBuilderDelegate;
import com.google.android.gms.internal.ads.AdLoaderBuilderTask;
import com.google.android.gms.internal.ads.AdRequestParcelFactory;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.EmptyAdLoader;
import com.google.android.gms.internal.ads.FallbackAdLoader;
import com.google.android.gms.internal.ads.MediationAdapterCreator;
import com.google.android.gms.internal.ads.NativeAdLoadedListenerWrapper;
import com.google.android.gms.internal.ads.NativeAdOptionsParcel;
import com.google.android.gms.internal.ads.VideoOptionsParcel;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ui.screen.flow.advert.callback.AdFinishCallback;

public class AdManager {
    /**
     * Shared settings holder for the ad flags, ids and rate; its preferences and editor also hold
     * the throttle keys lastTimeShowAds and limit_showads.
     */
    public static AdConfig config;
    public static AdManager instance;
    public static Context appContext;
    public static AdMobManager adMobManager;
    public static FacebookAdManager facebookManager;

    /**
     * Each call overwrites the static appContext and config, even when the single instance already
     * exists, so later calls use the context passed in most recently.
     */
    public static AdManager getInstance(Context appContext){
        AdManager.appContext = appContext;
        config = AdConfig.getInstance(appContext);

        if(instance == null){
            instance = new AdManager();
        }

       return instance;
    }
    /**
     * Example: if limit_showads holds 300000 ms (5 remote minutes) and the last show was at time
     * T, this is true only once more than 300000 ms have passed since T. If neither key is stored,
     * both read 0 and the result is true.
     */
    public boolean isTimeToShowAds() {
        long v = System.currentTimeMillis() -
                (config.preferences.getLong("lastTimeShowAds", 0L));
        return  v > (config.preferences.getLong("limit_showads", 0L));
    }
    /**
     * Creates the two manager singletons on first use and refreshes their static context and
     * config on every call, so appContext must already be set by getInstance.
     */
    public final void initAdServices(){
        AdMobManager.config = AdConfig.getInstance(AdMobManager.appContext = appContext);

        if(AdMobManager.instance == null){
            AdMobManager.instance = new AdMobManager();
        }
        adMobManager = AdMobManager.instance;

        FacebookAdManager.appContext = appContext;

        if(FacebookAdManager.instance == null){
            FacebookAdManager.instance = new FacebookAdManager();
        }

        FacebookAdManager.config = AdConfig.getInstance(FacebookAdManager.appContext);
        facebookManager = FacebookAdManager.instance;
    }
    /**
     * When adCallback is not null it must be an AdFinishCallback, because each early exit casts it
     * to call onAdFinished. With isShowAds false the call only preloads, and those exits never
     * report finishing.
     */
    public void showInterstitial(final Activity act,final AdCallback adCallback,final DismissCallback dismissCallback
            ,final boolean isShowAds){
        Log.v("ads","Call ads");
        if(config.isAdsRemoved() || !config.isAdsEnabled()){
            if(isShowAds)
                if(adCallback != null) ((AdFinishCallback)adCallback).onAdFinished();
            return;
        }
        // Only showing calls are throttled; a preload skips the time check and leaves the
        // timestamp untouched.
        if(isShowAds) {
            if(!isTimeToShowAds()) {
                if(adCallback != null) ((AdFinishCallback)adCallback).onAdFinished();
                return;
            }
            // The time is stored before any ad is loaded or shown, so the gap counts from this
            // request even if no ad appears.
            config.editor.putLong("lastTimeShowAds",System.currentTimeMillis());
            config.editor.commit();
        }
        initAdServices();
        // Index 0 selects AdMob and 1 selects Facebook; any other index leaves the switch without
        // loading and without calling adCallback.
        switch (AdNetwork.indexOf(config.getAdRate())){
            case 0: {//admob
                    // An empty interstitial id means this network is not configured; a showing
                    // call is then finished at once.
                    if(!config.getAdMobInterstitialId().equals("")) {
                        AdMobManager admob = adMobManager;
                        Objects.requireNonNull(admob);
                        Log.v("ads", "Call ads");
                        AdConfig admobConfig = AdMobManager.config;
                        admobConfig.loading = true;
                        InterstitialLoadCallback loadCallback =
                                new InterstitialLoadCallback(admob, null, isShowAds, act, adCallback);
                        // A ready ad is shown straight away for a showing call, and a preload with
                        // an ad already ready has nothing left to do.
                        if (admob.isReady) {
                            if (isShowAds) {
                                admob.showInterstitial(act, adCallback, admobConfig.getAdMobInterstitialId());
                            }
                            return;
                        }
                        // Otherwise a load starts, and the load callback receives isShowAds
                        // together with the activity and adCallback.
                        admob.loadInterstitial(act, admobConfig.getAdMobInterstitialId(), loadCallback);
                    }
                    else {
                        if(isShowAds)
                            if(adCallback != null) ((AdFinishCallback)adCallback).onAdFinished();
                    }
                break;
            }

            case 1: {//facebook
                    if(!config.getFbInterstitialId().equals("")) {
                        Objects.requireNonNull(facebookManager);
                        FacebookAdManager.config.loading = true;
                        FacebookAdManager.isFbLoading = false;
                        final FacebookInterstitialListener collapseAdListener =
                                new FacebookInterstitialListener(facebookManager,adCallback,isShowAds,null);
                        // An already loaded ad gets a listener built for this call's adCallback
                        // and isShowAds before it is shown.
                        if (facebookManager.isLoaded()) {

                            facebookManager.interstitialAd.buildLoadAdConfig().withAdListener(collapseAdListener).build();
                            if (isShowAds) {
                                facebookManager.showInterstitial(adCallback);
                            }
                            return;
                        }
                        // Without a loaded ad, a fresh InterstitialAd for the current Facebook id
                        // replaces the previous one, gets this call's listener and then starts
                        // loading.
                        facebookManager.interstitialAd = new InterstitialAd(FacebookAdManager.appContext, FacebookAdManager.config.getFbInterstitialId());
                        facebookManager.interstitialAd.buildLoadAdConfig().withAdListener(collapseAdListener).build();

                        facebookManager.loadInterstitial();
                    }
                    else{
                        if(isShowAds)
                            if(adCallback != null) ((AdFinishCallback)adCallback).onAdFinished();
                    }
                break;
            }
        }
    }
    /**
     * Puts a shimmer skeleton into linearLayout and requests one native ad from the network picked
     * by the ad rate, passing the shimmer, placeholder and target views to that network's
     * listeners. Nothing happens when ads are removed or disabled, or when conf has an empty id
     * for the picked network.
     */
    public void loadNativeAd(final Activity activity,
                             final LinearLayout linearLayout,
                             final AdConfig.NativeAdConfig conf){
        Log.v("ads","Call Load Native Total");
        if(config.isAdsRemoved() || !config.isAdsEnabled())
            return;
        initAdServices();
        switch (AdNetwork.indexOf(config.getAdRate())){
            case 0: {//admob
                    if(!conf.adMobId.equals("")) {
                        AdMobManager admob = adMobManager;
                        Objects.requireNonNull(admob);
                        ShimmerFrameLayout nativeLoading = (ShimmerFrameLayout) activity.getLayoutInflater()
                                .inflate(R.layout.load_native, null);
                        // A banner config gets the load_banner skeleton; any other config gets the
                        // load_native one.
                        linearLayout.addView(conf.isBanner
                                ? activity.getLayoutInflater().inflate(R.layout.load_banner, null)
                                : nativeLoading);
                        // findViewById searches the whole linearLayout and returns the first
                        // match, so these ids must be reachable there, normally from the skeleton
                        // just added.
                        ShimmerFrameLayout shimmer = linearLayout.findViewById(R.id.shimmer_container);
                        FrameLayout placeholder = linearLayout.findViewById(R.id.admob_adplaceholder);
                        // The ad placeholder stays hidden while the shimmer shows.
                        placeholder.setVisibility(View.GONE);
                        shimmer.setVisibility(View.VISIBLE);
                        shimmer.startShimmer();
                        // The root of conf.layoutId must be a NativeAdView, or this cast throws.
                        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(conf.layoutId, null);
                        Context context = AdMobManager.appContext;
                        String adUnitId = conf.adMobId;
                        Preconditions.checkNotNull(context, "context cannot be null");
                        AdClientFactory clientFactory = AdClientRegistry.INSTANCE.clientFactory;
                        MediationAdapterCreator adapterCreator = new MediationAdapterCreator();
                        Objects.requireNonNull(clientFactory);
                        // The builder is made for adUnitId on the AdMob manager's app context.
                        // Each of the three setup calls below catches RemoteException and only
                        // logs it, so a failed step leaves that part unset while loading goes on.
                        AdLoaderBuilderDelegate loaderBuilder =
                                new AdLoaderBuilderTask(clientFactory, context, adUnitId, adapterCreator).run(context, false);
                        NativeAdHolder loadedListener =
                                new NativeAdHolder(admob, shimmer, adView, conf, placeholder, activity);
                        try {
                            loaderBuilder.forNativeAd(new NativeAdLoadedListenerWrapper(loadedListener));
                        } catch (RemoteException ex) {
                            AdsLog.warn("Failed to add google native ad listener", ex);
                        }
                        // Video in the native ad starts with sound on.
                        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
                        try {
                            loaderBuilder.withNativeAdOptions(new NativeAdOptionsParcel(4, false, -1, false, 1,
                                    new VideoOptionsParcel(videoOptions), false, 0));
                        } catch (RemoteException ex) {
                            AdsLog.warn("Failed to specify native ad options", ex);
                        }
                        ShimmerAdListener adListener = new ShimmerAdListener(admob, shimmer);
                        try {
                            loaderBuilder.withAdListener(new AdListenerWrapper(adListener));
                        } catch (RemoteException ex) {
                            AdsLog.warn("Failed to set AdListener.", ex);
                        }
                        AdLoader adLoader;
                        try {
                            // If building fails, an AdLoader around an EmptyAdLoader is used
                            // instead, so loadAd below still has a loader to call.
                            adLoader = new AdLoader(context, loaderBuilder.build(), AdRequestParcelFactory.INSTANCE);
                        } catch (RemoteException ex) {
                            AdsLog.error("Failed to build AdLoader.", ex);
                            adLoader = new AdLoader(context, new FallbackAdLoader(new EmptyAdLoader()),
                                    AdRequestParcelFactory.INSTANCE);
                        }
                        // The banner flag goes into a static setting shared by all calls, and is
                        // also sent as the native_banner extra for the Facebook mediation adapter.
                        FacebookAdapterSettings.isNativeBanner = conf.isBanner;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("native_banner", FacebookAdapterSettings.isNativeBanner);
                        adLoader.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, bundle).build());
                    }
                break;
            }

            case 1: {//facebook
                    if(!conf.fbId.equals("")) {
                        Objects.requireNonNull(facebookManager);
                        Log.v("ads", "Call Load Native FB");
                        ShimmerFrameLayout nativeLoading = (ShimmerFrameLayout) activity.getLayoutInflater()
                                .inflate(R.layout.load_native, null);
                        linearLayout.addView(conf.isBanner
                                ? activity.getLayoutInflater().inflate(R.layout.load_banner, null)
                                : nativeLoading);
                        ShimmerFrameLayout shimmer = linearLayout.findViewById(R.id.shimmer_container);
                        NativeAdLayout placeholder = linearLayout.findViewById(R.id.fb_adplaceholder);
                        placeholder.setVisibility(View.GONE);
                        shimmer.setVisibility(View.VISIBLE);
                        shimmer.startShimmer();
                        // The list is created on first use, and this method only appends to it,
                        // one NativeAd per call.
                        if (FacebookAdManager.nativeAds == null) {
                            FacebookAdManager.nativeAds = new ArrayList<>();
                        }
                        FacebookAdManager.nativeAds.add(new NativeAd(linearLayout.getContext(), conf.fbId));
                        List<NativeAd> nativeAds = FacebookAdManager.nativeAds;
                        // The last element is the NativeAd added just above.
                        NativeAd ad = nativeAds.get(nativeAds.size() - 1);
                        ad.buildLoadAdConfig().withAdListener(new FbNativeAdListener(facebookManager, shimmer,
                                linearLayout, ad, activity, placeholder, conf)).build();
                        // The result arrives in FbNativeAdListener, which holds the shimmer,
                        // placeholder, layout, activity and config.
                        ad.loadAd();
                    }
                break;
            }
        }
    }
    /** Fetches the remote ad settings; RemoteConfigListener stores them, then calls back. */
    public void loadRemoteConfig(LoadCallback callback){
        // The whole ads collection is read in one query, and the listener runs after both success
        // and failure.
        FirebaseFirestore.getInstance().collection("ads").get()
                .addOnCompleteListener(new RemoteConfigListener(this, config, callback));
    }
    /** Starts the Mobile Ads SDK; AdapterStatusListener calls back once it is ready. */
    public void initAds(InitCallback callback){
        // Uses the static appContext, so getInstance must have run first.
        MobileAds.initialize(appContext, new AdapterStatusListener(this, callback));
    }
    /**
     * Declares no methods; AdapterStatusListener casts it to
     * SplashActivity.ConfigLoadCallback.AdsInitCallback to report completion.
     */
    public interface InitCallback{
    }
    public interface DismissCallback{
        void onDismissed();
    }
    /**
     * Declares no methods; showInterstitial casts it to AdFinishCallback to call onAdFinished.
     */
    public interface AdCallback{

    }
    /**
     * Declares no methods; RemoteConfigListener casts it to SplashActivity.ConfigLoadCallback to
     * call onConfigLoaded.
     */
    public interface LoadCallback{
    }
    // The ad unit id is the publisher part of the app id followed by the reversed remote value.
    public final String buildAdUnitId(String inputString) {
        String appId =  appContext.getResources().getString(R.string.admob_app_id);
        // Example: an app id "P~Q" and input "abc" give "P/cba"; an app id without "~" is used
        // whole before the slash.
        String[] aSplited = appId.split("~");
        inputString = new StringBuffer(inputString).reverse().toString();
        StringBuilder stringBuilder = new StringBuilder();
        return stringBuilder
                .append(aSplited[0])
                .append("/")
                .append(inputString)
                .toString();
    }

}
