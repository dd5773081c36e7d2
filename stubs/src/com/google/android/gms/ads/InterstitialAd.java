// Stand-in for the com.google.android.gms.ads SDK (no network): a load reports loaded (or failed for an empty unit id)
// on the main looper; show() reports opened, then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // An empty id fails via the listener; the SDK throws.
        final boolean valid = !TextUtils.isEmpty(adUnitId);
        main.post(() -> {
            loaded = valid;
            if (listener == null) return;
            if (valid) listener.onAdLoaded();
            else listener.onAdFailedToLoad(1);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        main.post(() -> { if (listener != null) listener.onAdOpened(); });
        main.post(() -> { if (listener != null) listener.onAdClosed(); });
    }
}
