// Stand-in for the Google Mobile Ads SDK's AdRequest (the SDK is not served here). It carries
// nothing; no ad is ever requested.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
