// Stand-in for the com.facebook.ads SDK (no network): a banner slot, a plain light grey placeholder of the ad height.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
    }

    // Nothing to fetch: the placeholder is all the banner shows.
    public void loadAd() {
    }
}
