// Stand-in for the com.facebook.ads SDK (no network): a load reports loaded (or an error for an empty
// placement id) on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class NativeAd implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private NativeAdListener listener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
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
