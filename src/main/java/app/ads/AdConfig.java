package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import app.mdh.cleanner.R;

import java.util.Random;

/**
 * The ad settings kept in preferences: the remote ids and rates that RemoteConfigListener stores,
 * the last show time and the remove-ads purchase. One instance per application.
 */
public class AdConfig {
    public static AdConfig instance;
    public final Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    // Set when a request that should show an interstitial starts; the load callbacks read it.
    public boolean loading;

    public AdConfig(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("ads_config", Context.MODE_PRIVATE);
        // One editor is kept and reused for every write made through this instance.
        editor = preferences.edit();
    }

    public static AdConfig getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A new instance is made whenever the application context differs from the one held, so an
        // instance built for another context is never reused.
        if (instance == null || instance.context != appContext) {
            instance = new AdConfig(appContext);
        }
        return instance;
    }

    /** True once the remove-ads item has been bought. */
    public boolean isAdsRemoved() {
        return preferences.getBoolean("ads_removed", false);
    }

    public void setAdsRemoved(Boolean removed) {
        editor.putBoolean("ads_removed", removed);
        // commit() writes synchronously, so the flag is stored before this method returns.
        editor.commit();
    }

    /** Ads run only once the remote settings have been stored (RemoteConfigListener sets isInit). */
    public boolean isAdsEnabled() {
        return preferences.getBoolean("isInit", false);
    }

    /**
     * The network for the next request (an AdNetwork code), drawn in proportion to rate_admob and
     * rate_fb; AdMob when neither rate is set.
     */
    public int getAdRate() {
        int admob = preferences.getInt("rate_admob", 0);
        int fb = preferences.getInt("rate_fb", 0);
        // nextInt throws IllegalArgumentException for a bound of 0 or less, so unset rates, or a
        // negative sum, fall back to AdMob.
        if (admob + fb <= 0) {
            return AdNetwork.ADMOB;
        }
        // For example, rate_admob 3 and rate_fb 1 give nextInt(4), which is 0 to 3; 0, 1 and 2
        // pick AdMob, so AdMob gets about 3 requests in 4.
        return new Random().nextInt(admob + fb) < admob ? AdNetwork.ADMOB : AdNetwork.FACEBOOK;
    }

    public String getAdMobInterstitialId() {
        // An empty string when no id has been stored yet.
        return preferences.getString("admob_full", "");
    }

    public String getFbInterstitialId() {
        return preferences.getString("fb_full", "");
    }

    /**
     * One native ad slot: the main native ad, or the home banner one when isBanner. layoutId is
     * the AdMob ad view (root NativeAdView), placement the layout a Facebook ad is drawn in.
     */
    public static class NativeAdConfig {
        public String adMobId;
        public String fbId;
        public boolean isBanner;
        public int layoutId = R.layout.native_ad_admob;
        public int placement = R.layout.native_ad_fb;

        public NativeAdConfig(AdConfig config, boolean isBanner) {
            this.isBanner = isBanner;
            // The keys are chosen by isBanner, and an id that has not been stored comes back as an
            // empty string.
            adMobId = config.preferences.getString(isBanner ? "admob_native_banner_home" : "admob_native_main", "");
            fbId = config.preferences.getString(isBanner ? "fb_native_banner_home" : "fb_native_main", "");
        }
    }
}
