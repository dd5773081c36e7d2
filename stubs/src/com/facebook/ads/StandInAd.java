// Stand-in for the com.facebook.ads SDK (no network): what its ads share. A load reports loaded (or an
// error for an empty placement id) to the listener on the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

abstract class StandInAd<L extends AdListener> implements Ad {
    final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    L listener;
    boolean loaded;

    StandInAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(L listener) {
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
}
