// Stand-in for Mobile Ads' InitializationStatus: an empty type handed to the completion listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
