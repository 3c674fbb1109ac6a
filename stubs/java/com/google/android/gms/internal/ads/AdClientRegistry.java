// Stand-in for the Google Mobile Ads SDK's internal client registry (INSTANCE = the shared
// registry, clientFactory = its ad-client factory).
package com.google.android.gms.internal.ads;

public class AdClientRegistry {
    public static final AdClientRegistry INSTANCE = new AdClientRegistry();
    public final AdClientFactory clientFactory = new AdClientFactory();
}
