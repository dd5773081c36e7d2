/*
 * Checks for a network connection, fetches an ad config for this package, then loads and shows one
 * interstitial before starting SplashActivity. Control runs from Checkinternet to callAds, whose
 * asynchronous reply fills the static example and ads_bool, then to load_new_InterstitialAds,
 * whose load callbacks either call show_ads or hand off themselves. show_ads reads example and the
 * ad object set by the earlier step, so it only makes sense after that step or with example null.
 * The public static fields keep their last values after this screen finishes.
 */
package com.example.iphone14promax;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.iphone14promax.activity.GetDataService;
import com.example.iphone14promax.activity.MainActivity;
import com.example.iphone14promax.activity.RetrofitClientInstance;
import com.example.iphone14promax.activity.SplashActivity;
import com.example.iphone14promax.activity.example.Example;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splash screen that fetches the ad config, then tries to show an interstitial before moving on to
 * SplashActivity. Each path starts SplashActivity once: when the interstitial closes, or 3 seconds
 * after a path without one. Offline, nothing moves on until "Try Again" finds a connection.
 */
public class splash_main_activity extends AppCompatActivity {

    /**
     * Stays null unless the ad type is "facebook" or empty. show_ads reads null as "no ad" and
     * moves on after 3 seconds.
     */
    com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Set only for the "admob" type, and public static, so it stays reachable after this activity
     * ends.
     */
    public static com.google.android.gms.ads.InterstitialAd ginterstitialAd;
    /**
     * Set by the load callbacks. While it is true and the ad has not loaded, show_ads keeps
     * polling.
     */
    public static Boolean ads = true;
    /**
     * False when the config request fails or returns no body. load_new_InterstitialAds loads
     * nothing while it is false.
     */
    public static boolean ads_bool = true;
    /**
     * Server config holding the ad type and unit ids. It is null after a failed or empty response.
     */
    public static Example example;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_main_activity);
        // Clears the shared counter that CustomInterstitialAds compares against 4, at each launch
        // of this screen.
        MainActivity.exit_int = 0;
        Checkinternet();
}
    public void Checkinternet() {
        // Only the mobile and Wi-Fi network types are checked. A connection of any other type
        // counts as offline here.
        ConnectivityManager manager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // Devices without a mobile or Wi-Fi radio report no info for that network type
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean connect = ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED));

        if (connect) {
            callAds();
        } else {

            // The dialog is not cancelable, so only "Try Again" closes it. Each press runs the
            // check again, and a new dialog appears if the device is still offline.
            AlertDialog dialog = new AlertDialog.Builder(splash_main_activity.this).create();
            dialog.setTitle("Alert");
            dialog.setCancelable(false);
            dialog.setMessage("Please Check Your Internet Connection");
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Try Again",
                    new
                            DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Checkinternet();
                                }
                            });
            dialog.show();
        }
    }
    private void callAds() {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);

        // The request is a multipart form with one field, package_name, set to this app's package
        // name, so the server can pick the config for this app.
        MultipartBody requestBody =
                new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("package_name",
                                getApplicationContext().getPackageName())
                        .build();

        Call<Example> call = service.getAds(
                requestBody);
        // Asynchronous. On Android, Retrofit delivers the callbacks on the main thread, so they
        // can start activities directly.
        call.enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                // Reset on every response, so an earlier failure does not block the loads that
                // follow.
                ads_bool = true;
                // Retrofit returns a null body for a non-2xx status or an empty body, which leads
                // to the null branch below.
                example = response.body();
                if (example == null) {
                    // With no config, no ad is loaded. show_ads moves on after 3 seconds.
                    ads_bool = false;
                    show_ads();
                } else {

                    load_new_InterstitialAds();
                }


            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                ads_bool = false;
                Toast.makeText(splash_main_activity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                // No config came with this failure, so show_ads moves on after 3 seconds.
                example = null;
                show_ads();
            }
        });
    }


    /**
     * Runs only with ads_bool true and a non-null example. Otherwise it does nothing and nothing
     * moves on from here.
     */
    private void load_new_InterstitialAds() {
        if (ads_bool) {
            if (example != null) {
                // An empty ad type is treated the same as "facebook". Any other unknown type loads
                // nothing here, and show_ads moves on after 3 seconds.
                if (example.getAdtype().equals("facebook") || example.getAdtype().equals("")) {
                    // The Facebook placement id comes from getFbNativeBanner.
                    interstitialAd = new com.facebook.ads.InterstitialAd(this, example.getFbNativeBanner());
                    InterstitialAdExtendedListener interstitialAdListener = new InterstitialAdExtendedListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Closing the shown ad is the hand-off for this path. finish keeps the
                            // back button from returning to the splash.
                            startActivity(new Intent(splash_main_activity.this, SplashActivity.class));
                            finish();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Moves on by itself after 3 seconds instead of through show_ads. ads
                            // is still set false for anyone reading it later.
                            ads = false;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(splash_main_activity.this, SplashActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 3000);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // show_ads then finds isAdLoaded true and shows the ad at once.
                            ads = true;
                            show_ads();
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
                } else if (example.getAdtype().equals("admob")) {
                    ginterstitialAd = new InterstitialAd(splash_main_activity.this);
                    // The AdMob unit id comes from getRewarded.
                    ginterstitialAd.setAdUnitId(example.getRewarded());
                    ginterstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdLoaded() {
                            // show_ads then finds isLoaded true and shows it. The hand-off waits
                            // for onAdClosed.
                            ads = true;
                            show_ads();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            ads = false;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(splash_main_activity.this, SplashActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 3000);
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(splash_main_activity.this, SplashActivity.class));
                            finish();
                        }
                    });
                    ginterstitialAd.loadAd(new AdRequest.Builder().build());
                } else {
                    // Unknown ad type. show_ads reaches its last else branch and moves on after 3
                    // seconds.
                    show_ads();
                }

            }
        }
    }

    /**
     * Called after an ad loads, or with no config. Each branch either shows the ad, whose closing
     * hands off, or moves on after 3 seconds if there is no ad.
     */
    private void show_ads() {


        // Polling example: if the ad reports loaded 2.5 s after the first check, the rechecks at 1
        // s and 2 s fail and the one at 3 s shows it. Polling ends only once the ad loads or ads
        // turns false.
        if (example != null) {
            if (example.getAdtype().equals("facebook") || example.getAdtype().equals("")) {
                // Null here means no Facebook ad was created for this config, so it moves on
                // without one.
                if (interstitialAd == null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(splash_main_activity.this, SplashActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 3000);
                } else if (interstitialAd.isAdLoaded()) {
                    // No intent here. onInterstitialDismissed starts SplashActivity once the user
                    // closes the ad.
                    interstitialAd.show();

                } else if (ads) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            show_ads();
                        }
                    }, 1000);
                } else {
                    // The load failed, so it moves on after the usual 3-second delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(splash_main_activity.this, SplashActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 3000);
                }
            } else if (example.getAdtype().equals("admob")) {
                if (ginterstitialAd == null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(splash_main_activity.this, SplashActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 3000);
                } else if (ginterstitialAd.isLoaded()) {
                    // The hand-off comes from onAdClosed once the user closes this ad.
                    ginterstitialAd.show();
                } else if (ads) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            show_ads();
                        }
                    }, 1000);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(splash_main_activity.this, SplashActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 3000);
                }
            } else {
                // Any ad type other than "facebook", empty or "admob" goes straight to the timed
                // hand-off.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(splash_main_activity.this, SplashActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 3000);
            }
        } else {
            // Reached from onFailure or a null response body, where no ad was ever requested.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(splash_main_activity.this, SplashActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 3000);
        }

    }

}
