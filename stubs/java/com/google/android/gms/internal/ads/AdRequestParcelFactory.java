// Stand-in for the Google Mobile Ads SDK's internal request parcel factory.
package com.google.android.gms.internal.ads;

public class AdRequestParcelFactory {
    public static final AdRequestParcelFactory INSTANCE = new AdRequestParcelFactory();
}
