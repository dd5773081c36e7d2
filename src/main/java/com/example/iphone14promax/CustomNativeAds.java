/*
 * Each call reads the ad configuration from SplashActivity.example and picks a network by its ad
 * type. The Facebook branch starts an asynchronous native ad load and fills the container only
 * later, from onAdLoaded. The AdMob branch puts a medium-rectangle banner into the container at
 * once and then loads it. Any other ad type leaves the container untouched. The activity's layout
 * must already contain native_ad_container, because every branch uses the looked-up container
 * without a null check.
 */
package com.example.iphone14promax;

import android.app.Activity;
import android.widget.FrameLayout;

import com.example.iphone14promax.activity.SplashActivity;
import com.example.iphone14promax.activity.example.Example;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Fills the screen's native ad slot (R.id.native_ad_container) from the network named by the ad
 * configuration, the way CustomInterstitialAds does for interstitials. Without a configuration the
 * slot stays empty.
 */
public class CustomNativeAds {
    Activity activity;
    /**
     * Hold the ad created by the latest call; every call replaces them.
     */
    NativeAd nativeAd;
    AdView adView;

    public CustomNativeAds(Activity activity) {
        this.activity = activity;
    }

    public void loadNativeAds() {
        Example example = SplashActivity.example;
        if (example == null) {
            return;
        }
        // Resolved once here and captured by the Facebook listener, which fills it when the ad
        // arrives.
        final FrameLayout container = activity.findViewById(R.id.native_ad_container);
        // An empty ad type is treated the same as "facebook".
        if (example.getAdtype().equals("facebook") || example.getAdtype().equals("")) {
            nativeAd = new NativeAd(activity, example.getFbNative());
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The slot shows only the newest ad.
                    container.removeAllViews();
                    container.addView(new NativeAdLayout(activity));
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            // Returns before the ad arrives; the listener above runs later.
            nativeAd.loadAd();
        } else if (example.getAdtype().equals("admob")) {
            adView = new AdView(activity);
            // Medium rectangle is the standard 300x250 dp banner size.
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(example.getNativeKey());
            // Cleared first, so repeated calls show one banner instead of stacking them.
            container.removeAllViews();
            container.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }
}
