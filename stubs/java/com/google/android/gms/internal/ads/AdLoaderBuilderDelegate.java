// Stand-in for the Google Mobile Ads SDK's internal ad loader builder (forNativeAd = native ad
// listener, withNativeAdOptions = native options, withAdListener = ad listener, build). There is
// no network here, so the built loader answers every request with no fill through the ad listener.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class AdLoaderBuilderDelegate {
    public final String adUnitId;
    public NativeAdLoadedListenerWrapper nativeListener;
    public AdListenerWrapper adListener;

    public AdLoaderBuilderDelegate(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void forNativeAd(NativeAdLoadedListenerWrapper listener) throws RemoteException {
        nativeListener = listener;
    }

    public void withNativeAdOptions(NativeAdOptionsParcel options) throws RemoteException {
    }

    public void withAdListener(AdListenerWrapper listener) throws RemoteException {
        adListener = listener;
    }

    public IAdLoader build() throws RemoteException {
        final AdListenerWrapper listener = adListener;
        return new IAdLoader() {
            @Override
            public void load(AdRequest request) {
                if (listener == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.adListener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
                    }
                });
            }
        };
    }
}
