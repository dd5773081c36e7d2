/*
 * Home screen that checks for a network, loads a native ad, and sends an image from the gallery,
 * the system camera or LiveCamera through a UCrop crop into EditActivity. Each picker button first
 * passes PermissionUtils request 24, then asks Dexter for storage permissions, and for camera
 * permission on the camera buttons. Each button stores a UCropActivity intent in the intent field,
 * and onActivityResult needs that field to be non-null before it calls startCrop. The crop returns
 * under UCrop.REQUEST_CROP, and handleCropResult hands the output URI to EditActivity. Back asks
 * for confirmation, then shows an exit interstitial or opens Exit_End_Activity.
 */
package com.example.iphone14promax.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.iphone14promax.CustomInterstitialAds;
import com.example.iphone14promax.CustomNativeAds;
import com.example.iphone14promax.R;
import com.example.iphone14promax.permission.PermissionUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.UCropFragmentCallback;

import java.io.File;
import java.util.List;

/**
 * UCropFragmentCallback and OnItemClickListener are implemented with empty bodies; only UCrop's
 * activity-result path carries data here.
 */
public class MainActivity extends BaseActivity implements UCropFragmentCallback, AdapterView.OnItemClickListener {

    private static final String SAMPLE_CROPPED_IMAGE_NAME = "gallery";
    private static final String SAMPLE_CROPPED_CAMERA_IMAGE_NAME =  "camera";
    /**
     * Set only when a camera result carries a path extra, so it holds the last LiveCamera file and
     * stays null for system-camera shots.
     */
    File cameraFile = null;
    /**
     * Static flag that onCreate clears to 0 and loadads sets to 4 just before it shows an exit
     * interstitial.
     */
    public static int exit_int;
    CustomNativeAds customNativeAds;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Cleared on every creation, so a 4 left by an earlier exit attempt does not carry into
        // this instance.
        exit_int = 0;

        customNativeAds = new CustomNativeAds(this);

        // Runs after customNativeAds is built, because the online branch calls loadNativeAds on
        // it.
        Checkinternet();


    }

    /**
     * Counts as online only when the mobile or Wi-Fi network reports CONNECTED; a connecting or
     * suspended state counts as offline. When offline, each Try Again press re-runs this check, so
     * the dialog reappears until a network connects. When online, the native ad loads only if
     * SplashActivity.ads_bool is true.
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
            // Not cancelable, so back and outside taps cannot close it; Try Again is the only way
            // out.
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
            // ads_bool is false when the splash config request failed or returned no body.
            if (SplashActivity.ads_bool) {
                customNativeAds.loadNativeAds();
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Handles three results. Code 24 is a gallery pick, code 31 is a camera path, and REQUEST_CROP is
     * the crop result. All three go through only on RESULT_OK. A crop error arrives with its own
     * result code and goes to the else branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, photo or crop falls through without any message; only a crop error has
        // its own branch.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                // Gallery pick: the picked URI is stored as the imageuri extra on the intent
                // field, then cropped. If the intent field is null, nothing happens and no toast
                // shows.
                case 24:
                    if (data != null) {
                        Uri selectedImageUri = data.getData();
                        if (intent != null) {
                            intent.putExtra("imageuri", String.valueOf(selectedImageUri));
                            if (selectedImageUri != null) {
                                startCrop(selectedImageUri);
                            } else {
                                Toast.makeText(MainActivity.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }else {
                        // A null data intent means the picker returned no URI.
                        Toast.makeText(MainActivity.this, "Unsupported Image Format! Please try again", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Camera result. LiveCamera returns a file path in the "path" extra, wrapped with
                // Uri.fromFile before the crop; the system camera returns no "path", and its photo
                // is at the camera content URI.
                case 31:
                    Uri uri = aisCommon.getContentUriForCamera();
                    if (data != null && data.getStringExtra("path") != null) {
                        cameraFile = new File(data.getStringExtra("path"));
                        uri = Uri.fromFile(cameraFile);
                    }
                    if (intent != null) {
                        intent.putExtra("imageuri", uri.toString());
                        if (uri != null) {
                            startCrop(uri);
                        } else {
                            Toast.makeText(MainActivity.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                        }

                    }

                    break;

                // UCrop.start uses REQUEST_CROP as its request code, so this branch receives the
                // cropped output.
                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;
            }

        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            // Shows UCrop's error message, or a generic one, and then a second short "error"
            // toast.
            handleCropError(data);
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void loadingProgress(boolean showLoader) {
    }

    @Override
    public void onCropFinish(UCropFragment.UCropResult result) {
    }

    /**
     * UCrop.getError reads the Throwable that UCrop put in the result; when it is null, the
     * generic toast shows instead.
     */
    private void handleCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The destination is a new JPEG in the cache directory named by System.currentTimeMillis(), so
     * each crop gets its own file name.
     */
    private void startCrop(@NonNull Uri uri) {
        File f = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(f));
        uCrop = basisConfig(uCrop);
        // Starts UCropActivity for a result; its answer comes back to onActivityResult.
        uCrop.start(MainActivity.this);
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * Uses colorDark for the toolbar, crop frame, background and dimmed layer, coloricon for the
     * toolbar widgets and colorAccent for the active widget.
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {

        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.colorDark));
        options.setCropFrameColor(getResources().getColor(R.color.colorDark));
        options.setRootViewBackgroundColor(getResources().getColor(R.color.colorDark));
        options.setDimmedLayerColor(getResources().getColor(R.color.colorDark));
        options.setToolbarWidgetColor(getResources().getColor(R.color.coloricon));
        options.setActiveWidgetColor(getResources().getColor(R.color.colorAccent));


        // withOptions returns the configured UCrop, so callers must use this return value.
        return uCrop.withOptions(options);
    }

    /**
     * Passes the cropped URI to EditActivity.startWithUri; a null output URI shows "error crop
     * image" instead.
     */
    private void handleCropResult(@NonNull Intent result) {

        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            EditActivity.startWithUri(this, resultUri);
            try {
                startActivity(result);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No Activity found to handle Inten...", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "error crop image", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * The system camera opens only when three things hold: PermissionUtils grants request 24,
     * Dexter grants storage and camera, and the device has at least one camera. aisCommon then
     * launches the capture with request code 31, which case 31 handles. The intent field is set
     * before Dexter runs, so the result branch finds it non-null.
     */
    public void cameraActivity(View view) {

        PermissionUtils.requestPermission(context, 24, new PermissionUtils.OnRequestedPermissionListener() {
            @Override
            public void onPermissionResult(int requestCode, boolean isPermissionGranted) {
                if (requestCode == 24 && isPermissionGranted) {
                    intent = new Intent(getApplicationContext(), UCropActivity.class);

                    Dexter.withActivity(context)
                            .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE
                                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    , Manifest.permission.CAMERA)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {

                                        // getNumberOfCameras returns 0 on a device with no camera,
                                        // which leads to the failure toast instead of a launch.
                                        if (Camera.getNumberOfCameras() > 0) {

                                            aisCommon.getImageFromCamera(31);

                                        } else {
                                            Toast.makeText(MainActivity.this, "Failed to connect to camera", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(context, "Permission denied!", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    // Goes straight on to the system prompt without showing a
                                    // rationale.
                                    token.continuePermissionRequest();
                                }
                            }).check();
                }
            }
        });
    }

        /**
         * Passes the same gates as cameraActivity, but opens LiveCamera for a result with code 31.
         * LiveCamera's path extra is what case 31 reads.
         */
        public void livecameraActivity(View view) {

            PermissionUtils.requestPermission(context, 24, new PermissionUtils.OnRequestedPermissionListener() {
                @Override
                public void onPermissionResult(int requestCode, boolean isPermissionGranted) {
                    if (requestCode == 24 && isPermissionGranted) {
                        intent = new Intent(getApplicationContext(), UCropActivity.class);

                        Dexter.withActivity(context)
                                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE
                                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        , Manifest.permission.CAMERA)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        if (report.areAllPermissionsGranted()) {

                                            if (Camera.getNumberOfCameras() > 0) {
                                                startActivityForResult(new Intent(context, LiveCamera.class), 31);

                                            } else {
                                                Toast.makeText(MainActivity.this, "Failed to connect to camera", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(context, "Permission denied!", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    }
                }
            });

        }

    /**
     * Passes the same PermissionUtils gate, then asks Dexter for the two storage permissions only.
     * When both are granted, aisCommon opens the gallery with request code 24, which case 24
     * handles. A denial here shows no toast, unlike the camera handlers.
     */
    public void galleryActivity(View view) {
        PermissionUtils.requestPermission(MainActivity.this, 24, new PermissionUtils.OnRequestedPermissionListener() {
            @Override
            public void onPermissionResult(int requestCode, boolean isPermissionGranted) {
                if (requestCode == 24 && isPermissionGranted) {
                    intent = new Intent(getApplicationContext(), UCropActivity.class);
                    Dexter.withActivity(MainActivity.this)
                            .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        aisCommon.getImageFromGallery(24);
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    // The rationale case shows a toast, then continues to the
                                    // system prompt.
                                    Toast.makeText(MainActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                                    token.continuePermissionRequest();
                                }
                            }).check();
                }
            }
        });
    }

    /**
     * Replaces the default back action with a confirm dialog, so the back key alone never closes
     * this screen. With ads on, OK runs loadads; otherwise it opens Exit_End_Activity and
     * finishes. Cancel only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want exit!!").setCancelable(false).setPositiveButton("ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if (SplashActivity.ads_bool) {
                            loadads();
                        } else {
                            // finish is called only in this branch; loadads opens
                            // Exit_End_Activity without finishing this activity.
                            Intent intent = new Intent(MainActivity.this, Exit_End_Activity.class);
                            startActivity(intent);
                            finish();
                        }

                    }
                });
        builder.setNegativeButton("cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Chooses the exit interstitial by the ad type from the server. "facebook" or an empty type
     * uses the Facebook ad, and "admob" uses the AdMob ad. Without a server config, an ad object
     * or a known type, Exit_End_Activity opens directly.
     */
    private void loadads() {
        // example is the splash screen's parsed config, and it stays null when that request failed
        // or returned an empty body.
        if (SplashActivity.example != null) {
            // getAdtype() must be non-null here, since equals is called on it directly.
            if (SplashActivity.example.getAdtype().equals("facebook") || SplashActivity.example.getAdtype().equals("")) {

                // Four outcomes follow. No ad object opens Exit_End_Activity, and a loaded ad is
                // shown. An ad still loading while CustomInterstitialAds.ads is true leads to
                // another loadads call after 1000 ms. Any other case opens Exit_End_Activity.
                if (CustomInterstitialAds.interstitialAd == null)
                    startActivity(new Intent(this, Exit_End_Activity.class));
                else if (CustomInterstitialAds.interstitialAd.isAdLoaded()) {
                    exit_int = 4;
                    CustomInterstitialAds.interstitialAd.show();
                } else if (CustomInterstitialAds.ads)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Re-enters loadads one second later; this repeats each second until
                            // the ad loads or the ads flag turns false.
                            loadads();
                        }
                    }, 1000);
                else
                    startActivity(new Intent(this, Exit_End_Activity.class));

            } else if (SplashActivity.example.getAdtype().equals("admob")) {
                // Mirrors the Facebook branch, using ginterstitialAd and isLoaded.
                if (CustomInterstitialAds.ginterstitialAd == null)
                    startActivity(new Intent(this, Exit_End_Activity.class));
                else if (CustomInterstitialAds.ginterstitialAd.isLoaded()) {
                    exit_int = 4;
                    CustomInterstitialAds.ginterstitialAd.show();
                } else if (CustomInterstitialAds.ads)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadads();
                        }
                    }, 1000);
                else
                    startActivity(new Intent(this, Exit_End_Activity.class));
            } else
                startActivity(new Intent(this, Exit_End_Activity.class));
        } else
            startActivity(new Intent(this, Exit_End_Activity.class));

    }



}
