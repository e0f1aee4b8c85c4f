/*
 * Stand-in for the ad SDK's AdListener (com.google.android.gms.ads): the callbacks this app
 * overrides, each doing nothing unless overridden, as in the real SDK.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
