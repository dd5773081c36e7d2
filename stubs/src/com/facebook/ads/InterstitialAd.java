// Stand-in for the com.facebook.ads SDK (no network): a load reports loaded (or an error for an empty
// placement id) on the main looper; show() reports displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean valid = !TextUtils.isEmpty(placementId);
        main.post(() -> {
            loaded = valid;
            if (listener == null) return;
            if (valid) listener.onAdLoaded(this);
            else listener.onError(this, new AdError(1001, "Invalid placement id"));
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        main.post(() -> { if (listener != null) listener.onInterstitialDisplayed(this); });
        main.post(() -> { if (listener != null) listener.onInterstitialDismissed(this); });
        return true;
    }
}
