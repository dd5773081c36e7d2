// Stand-in for the com.facebook.ads SDK (no network): a native ad; it loads as StandInAd says.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends StandInAd<NativeAdListener> {

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }
}
