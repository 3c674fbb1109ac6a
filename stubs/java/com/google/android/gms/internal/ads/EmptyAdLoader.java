// Stand-in for the Google Mobile Ads SDK's internal empty ad loader.
package com.google.android.gms.internal.ads;

public class EmptyAdLoader {
}
