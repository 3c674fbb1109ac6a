// Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback (onAdFailedToLoad, and
// onAdLoaded with the InterstitialAd).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public abstract void onAdFailedToLoad(LoadAdError loadAdError);

    public abstract void onAdLoaded(InterstitialAd interstitialAd);
}
