// Stand-in for the com.google.android.gms.ads SDK (no network): a banner slot, a plain light grey placeholder of the ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Repeat calls pass here; the SDK throws.
     */
    public void setAdSize(AdSize adSize) {
        setMinimumHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
    }

    // The unit id only names what a real banner would fetch; the placeholder needs none.
    public void setAdUnitId(String adUnitId) {
    }

    // Nothing to fetch: the placeholder is all the banner shows.
    public void loadAd(AdRequest request) {
    }
}
