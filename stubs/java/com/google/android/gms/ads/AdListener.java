// Stand-in for Mobile Ads' AdListener: callbacks an ad tells; all empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
