// Stand-in for the Google Mobile Ads SDK's internal ad-client factory.
package com.google.android.gms.internal.ads;

public class AdClientFactory {
}
