// Stand-in for the Facebook mediation adapter's settings holder (isNativeBanner = the next request
// is a native banner).
package com.google.ads.mediation.facebook;

public class FacebookAdapterSettings {
    public static boolean isNativeBanner;
}
