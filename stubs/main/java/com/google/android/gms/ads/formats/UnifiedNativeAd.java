// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd (the SDK is not served here). No ad is
// loaded, so nothing creates one; the getters are the ones VideoListAdapter reads.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();
}
