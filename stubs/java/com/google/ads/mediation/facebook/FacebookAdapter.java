// Stand-in for the Facebook mediation adapter of Google Mobile Ads; only its class is named (as the
// key of the request's network extras).
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
