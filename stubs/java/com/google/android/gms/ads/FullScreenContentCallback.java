// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (called members only).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
