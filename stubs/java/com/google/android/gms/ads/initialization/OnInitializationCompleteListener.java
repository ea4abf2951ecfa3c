// Stand-in for Mobile Ads' OnInitializationCompleteListener: told once initialize() has finished.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
