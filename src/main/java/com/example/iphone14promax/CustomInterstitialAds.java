/*
 * Loads one interstitial from Facebook or AdMob, chosen by the ad type in SplashActivity.example,
 * and keeps a loading dialog on screen from construction until that load succeeds, fails or is
 * skipped. The constructor shows the Loader, and loadInterstitialAds must follow, because only its
 * branches and load callbacks dismiss it. The ad objects and the ads flag are public static, so
 * the last loaded ad and its outcome are readable from any class. When an ad is closed while
 * MainActivity.exit_int is 4, the counter resets to 0 and Exit_End_Activity starts, and a fresh ad
 * is then requested so one is ready for the next show.
 */
package com.example.iphone14promax;

import android.content.Context;
import android.content.Intent;

import com.example.iphone14promax.activity.Exit_End_Activity;
import com.example.iphone14promax.activity.MainActivity;
import com.example.iphone14promax.activity.SplashActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class CustomInterstitialAds {
    Context context;
    Loader loader;
    /**
     * Facebook interstitial. It is replaced on each facebook or empty-type load and stays null if
     * only AdMob was used.
     */
    public static com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * AdMob interstitial, set only when the ad type is "admob".
     */
    public static InterstitialAd ginterstitialAd;
    /**
     * True after the latest load succeeded and false after it failed. It starts true before any
     * load has finished.
     */
    public static boolean ads = true;

    public CustomInterstitialAds(Context context) {
        this.context = context;
        // Shown at once, so the dialog is up before loadInterstitialAds runs. Every outcome of
        // that method ends in loader.dismiss().
        loader = new Loader(context);
        loader.show();
    }

    public void loadInterstitialAds() {
        // The branches that skip loading still dismiss the loader; without them the dialog shown
        // in the constructor would stay on screen.
        if (SplashActivity.ads_bool) {
            if (SplashActivity.example != null) {
                // An empty ad type is treated the same as "facebook". Any type other than these
                // and "admob" loads nothing and only dismisses the loader.
                if (SplashActivity.example.getAdtype().equals("facebook") || SplashActivity.example.getAdtype().equals("")) {
                    // The Facebook placement comes from getFbInterstitial, while the AdMob branch
                    // uses getInterstitialKey.
                    interstitialAd = new com.facebook.ads.InterstitialAd(context, SplashActivity.example.getFbInterstitial());
                    InterstitialAdExtendedListener interstitialAdListener = new InterstitialAdExtendedListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Only an exit_int of exactly 4 opens Exit_End_Activity. The reset to
                            // 0 keeps the next close from opening it again.
                            if (MainActivity.exit_int == 4) {
                                MainActivity.exit_int = 0;
                                context.startActivity(new Intent(context, Exit_End_Activity.class));
                            }
                            // Requests the next ad right after this one closes. Its onAdLoaded or
                            // onError then calls loader.dismiss, which does nothing once the
                            // dialog is gone.
                            interstitialAd.loadAd();

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // A failed load still dismisses the loader, so the screen is not left
                            // blocked.
                            ads = false;
                            loader.dismiss();

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            ads = true;
                            loader.dismiss();

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onInterstitialActivityDestroyed() {

                        }

                        @Override
                        public void onRewardedAdCompleted() {

                        }

                        @Override
                        public void onRewardedAdServerSucceeded() {

                        }

                        @Override
                        public void onRewardedAdServerFailed() {

                        }
                    };
                    interstitialAd.setAdListener(interstitialAdListener);
                    interstitialAd.loadAd();
                } else if (SplashActivity.example.getAdtype().equals("admob")) {
                    ginterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                    ginterstitialAd.setAdUnitId(SplashActivity.example.getInterstitialKey());
                    ginterstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdLoaded() {
                            ads = true;
                            loader.dismiss();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            ads = false;
                            loader.dismiss();
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdClosed() {
                            if (MainActivity.exit_int == 4) {
                                MainActivity.exit_int = 0;
                                context.startActivity(new Intent(context, Exit_End_Activity.class));
                            }
                            // Reloads after each close, the same as the Facebook branch, so a
                            // later show has an ad ready.
                            ginterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                    // Starts the first request. The listener set just above reports its outcome
                    // and dismisses the loader.
                    ginterstitialAd.loadAd(new AdRequest.Builder().build());
                } else {
                    loader.dismiss();
                }
            } else {
                loader.dismiss();
            }
        } else {
            loader.dismiss();
        }
    }
}
