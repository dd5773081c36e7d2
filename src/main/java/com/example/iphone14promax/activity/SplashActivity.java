/*
 * Launch screen that checks for a network, then posts the package name as a multipart form field
 * to the ad-config service. A loader shows and the screen stays on while the request runs. Either
 * outcome dismisses the loader and starts loading the interstitials, and a failed request or empty
 * body sets ads_bool to false. A config with a usable image and redirect URL shows a promo image;
 * otherwise a native ad loads. The start button then opens MainActivity, through the interstitial
 * when ads are on.
 */
package com.example.iphone14promax.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.iphone14promax.CustomInterstitialAds;
import com.example.iphone14promax.CustomNativeAds;
import com.example.iphone14promax.Loader;
import com.example.iphone14promax.R;
import com.example.iphone14promax.activity.example.Example;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Entry screen. It fetches the ad config for this package and stores it in static fields that
 * MainActivity and SaveActivity read; the interstitials live in CustomInterstitialAds.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Kept for callers; loadads reads CustomInterstitialAds.ads, which keeps it retrying every
     * second until an interstitial has loaded.
     */
    public static Boolean ads = true;
    public static com.facebook.ads.InterstitialAd interstitialAd;
    public static InterstitialAd ginterstitialAd;
    /**
     * Starts as true and is set false when the config request fails or returns no body, which
     * switches off the ad paths in all three screens.
     */
    public static boolean ads_bool = true;
    /**
     * Null until a response arrives, and it stays null when the body is empty.
     */
    public static Example example;
    CustomInterstitialAds customInterstitialAds;
    TextView start_btn;
    Loader loader;
    CustomNativeAds customNativeAds;
    // Holds loadads' one-second retry, so a new tap replaces a pending one.
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        loader = new Loader(SplashActivity.this);
        customInterstitialAds = new CustomInterstitialAds(SplashActivity.this);
        customNativeAds = new CustomNativeAds(this);

        // The loader stays hidden until Checkinternet finds a network.
        loader.dismiss();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        start_btn = findViewById(R.id.start_btn_text);
        start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ads_bool) {
                    handler.removeCallbacksAndMessages(null);
                    loadads();
                } else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                }

            }
        });


        Checkinternet();
    }

    /**
     * Opens MainActivity and shows the interstitial of the configured type. It opens MainActivity
     * first, so MainActivity is underneath when the ad closes. "facebook" or an empty type uses
     * the Facebook ad, and "admob" uses the AdMob ad; any other type opens MainActivity at once.
     */
    private void loadads() {

        {
            // A null config, as before the response arrives, opens MainActivity at once.
            if (example != null) {
                // getAdtype() must be non-null here, since equals is called on it directly.
                if (example.getAdtype().equals("facebook") || example.getAdtype().equals("")) {

                    if (CustomInterstitialAds.interstitialAd == null)
                        startActivity(new Intent(this, MainActivity.class));
                    else if (CustomInterstitialAds.interstitialAd.isAdLoaded()) {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        CustomInterstitialAds.interstitialAd.show();
                    } else if (CustomInterstitialAds.ads)
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Retries each second on the shared handler while the ad is still
                                // loading and CustomInterstitialAds.ads is true.
                                loadads();
                            }
                        }, 1000);
                    else
                        startActivity(new Intent(this, MainActivity.class));

                } else if (example.getAdtype().equals("admob")) {
                    if (CustomInterstitialAds.ginterstitialAd == null)
                        startActivity(new Intent(this, MainActivity.class));
                    else if (CustomInterstitialAds.ginterstitialAd.isLoaded()) {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        CustomInterstitialAds.ginterstitialAd.show();
                    } else if (CustomInterstitialAds.ads)
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadads();
                            }
                        }, 1000);
                    else
                        startActivity(new Intent(this, MainActivity.class));
                } else
                    startActivity(new Intent(this, MainActivity.class));
            } else
                startActivity(new Intent(this, MainActivity.class));
        }
    }


    /**
     * Same offline dialog as the other screens, but when online it shows the loader, keeps the
     * screen on and starts the config request.
     */
    public void Checkinternet() {

        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a mobile or Wi-Fi radio reports no info for that network type.
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean is3g = mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED;

        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isWifi = wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED;
        if (!is3g && !isWifi) {
            AlertDialog alert = new AlertDialog.Builder(this).create();
            alert.setTitle("Alert");
            alert.setCancelable(false);
            alert.setMessage("Please Check Your Internet Connection");
            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "Try Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Checkinternet();
                }
            });
            alert.show();

        } else {
            loader.show();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            callAds();

        }
    }

    /**
     * Builds a form with the single field package_name and sends it asynchronously through
     * Retrofit. Retrofit delivers the callbacks on the main thread, so they can touch the window
     * and views directly.
     */
    private void callAds() {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("package_name", getApplicationContext().getPackageName())
                .build();

        Call<Example> call = service.getAds(requestBody);

        call.enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {

                // Set back to true on each response, then cleared again below if the body is null.
                ads_bool = true;
                example = response.body();

                // A null body, as Retrofit gives for a non-2xx response, turns ads off but still
                // starts loading the interstitials.
                if (example == null) {
                    loader.dismiss();
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    ads_bool = false;
                    customInterstitialAds.loadInterstitialAds();
                } else {

                    loader.dismiss();
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    customInterstitialAds.loadInterstitialAds();

                    // The promo image is used only when getImage is neither null nor "No image"
                    // and the redirect URL is non-null and non-empty. Any other case falls back to
                    // a native ad.
                    if (example.getImage() == null || example.getImage().equals("No image")
                            || example.getRedirectUrl() == null || example.getRedirectUrl().equals("")) {
                        customNativeAds.loadNativeAds();
                    } else {
                        advertisement();
                    }

                }

            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                loader.dismiss();
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ads_bool = false;
                customInterstitialAds.loadInterstitialAds();

                // Shows Retrofit's failure message, such as a connection error.
                Toast.makeText(SplashActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }


        });
    }

    /**
     * Loads example.getImage() into img_ad with Picasso. The progress bar hides on success and is
     * made visible on error. It runs only after callAds has checked the image and redirect URL.
     */
    public void advertisement() {
        ImageView img_ad = findViewById(R.id.img_ad);
        ProgressBar prg = findViewById(R.id.prg);

        Picasso.with(this).load(example.getImage()).into(img_ad, new com.squareup.picasso.Callback.EmptyCallback() {
            @Override
            public void onSuccess() {
                prg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError() {
                super.onError();
                prg.setVisibility(View.VISIBLE);
            }
        });

    }



}
