// Stand-in for the com.facebook.ads SDK (no network): an interstitial; it loads as StandInAd says, and
// show() reports displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends StandInAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        main.post(() -> { if (listener != null) listener.onInterstitialDisplayed(this); });
        main.post(() -> { if (listener != null) listener.onInterstitialDismissed(this); });
        return true;
    }
}
