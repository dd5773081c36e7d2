/*
 * Activity-bound helpers for getting images from the camera or gallery, turning views and bitmaps
 * into each other, and saving a bitmap as a PNG in a DCIM folder named after the app.
 * getImageFromCamera stores the FileProvider output URI in a static field that
 * getContentUriForCamera returns once the camera has finished. saveBitmapToGallery writes the
 * file, queues a media scan, then opens SaveActivity either at once or through loadads, which
 * picks an interstitial network from SplashActivity's ad type. The constructor's Context must be
 * an Activity, since activity launches, runOnUiThread and the window manager are reached through
 * it.
 */
package com.example.iphone14promax.libs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.FileProvider;

import com.example.iphone14promax.CustomInterstitialAds;
import com.example.iphone14promax.activity.SaveActivity;
import com.example.iphone14promax.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AISCommon {
    Activity context;
    public static String message;
    /**
     * Static so the camera output URI stays available to any AISCommon instance between launching
     * the camera and handling its result.
     */
    private static Uri contentUri;

    public AISCommon(Context context) {
        // Throws ClassCastException when the Context is not an Activity.
        this.context = (Activity) context;
    }

    public Drawable getDrawableFromBitmap(Bitmap bitmap) {
        return new BitmapDrawable(this.context.getResources(), bitmap);
    }

    public Bitmap getBitmapFromView(View view) {
        // The bitmap takes the view's current size; createBitmap throws IllegalArgumentException
        // if the view has not been laid out and width or height is 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.draw(c);
        return bitmap;
    }

    public void getImageFromCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The millisecond timestamp gives each capture its own name, e.g. "camera" followed by the
        // current millis and ".png".
        contentUri = getContentUri("camera" + Calendar.getInstance().getTimeInMillis() + ".png");
        // Every package with an image-capture activity gets write access, since the intent may
        // resolve to any of them and the camera needs it to write to the URI.
        for (String packageName : getAppsThatSupportsAction(MediaStore.ACTION_IMAGE_CAPTURE)) {
            this.context.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // With EXTRA_OUTPUT the camera writes the full-size image to the URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        this.context.startActivityForResult(intent, requestCode);
    }

    public void getImageFromGallery(int requestCode) {
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.setType("image/*");
        // Offered next to the GET_CONTENT picker in the chooser, so the user sees both document
        // and MediaStore pickers.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        Intent chooserIntent = Intent.createChooser(photoPickerIntent, "Select Image");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent});
        this.context.startActivityForResult(chooserIntent, requestCode);
    }


    public Uri getContentUri(String fileName) {
        // Any existing file with the same name is deleted first, so the URI never points at stale
        // content.
        File sharedFile = new File(this.context.getFilesDir(), fileName);
        if (sharedFile.exists()) {
            sharedFile.delete();
        }
        // The authority is the package name and has to match a FileProvider declared with that
        // authority, otherwise getUriForFile throws.
        return FileProvider.getUriForFile(this.context, this.context.getPackageName(), sharedFile);
    }

    public Uri getContentUriForCamera() {
        return contentUri;
    }

    public ArrayList<String> getAppsThatSupportsAction(String action) {
        // Flags 0 lists every activity that resolves the bare action.
        List<ResolveInfo> resolvedIntentInfoList = this.context.getPackageManager().queryIntentActivities(new Intent(action), 0);
        ArrayList<String> packageNames = new ArrayList<>();
        for (ResolveInfo resolvedIntentInfo : resolvedIntentInfoList) {
            packageNames.add(resolvedIntentInfo.activityInfo.packageName);
        }
        return packageNames;
    }

    public File saveBitmapToGallery(Bitmap bitmap) {
        // Images go to DCIM/<app label>, created with any missing parent folders.
        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), getAppName());
        if (!path.exists()) {
            path.mkdirs();
        }
        // Name is the app label, an underscore and the current millis, e.g. "MyApp_" followed by
        // the millis and ".png".
        final File file = new File(path, getAppName() + "_" + Calendar.getInstance().getTimeInMillis() + ".png");
        if (file.exists()) {
            file.delete();
        }
        try {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }
            // The scan makes the new file show up in gallery apps.
            this.context.runOnUiThread(new Runnable() {
                public void run() {
                    MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
                }
            });
            final Intent intent = new Intent(this.context, SaveActivity.class);
            intent.putExtra("picture_path", file.getAbsolutePath());
            this.context.runOnUiThread(new Runnable() {
                public void run() {
                    // When ads are enabled navigation goes through loadads; otherwise SaveActivity
                    // opens directly.
                    if (SplashActivity.ads_bool) {
                        loadads(intent);
                    } else context.startActivity(intent);
                }
            });


            // Returned before the posted scan and navigation have run; any exception while writing
            // returns null and skips both.
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The "facebook" type, or an empty type, uses interstitialAd; "admob" uses ginterstitialAd.
     * Any other type opens the save screen at once. While ads is true and the ad is not loaded,
     * this retries every second.
     */
    private void loadads(final Intent intent) {
        if (SplashActivity.example.getAdtype().equals("facebook") || SplashActivity.example.getAdtype().equals("")) {
            if (CustomInterstitialAds.interstitialAd == null) {
                context.startActivity(intent);
            } else if (CustomInterstitialAds.interstitialAd.isAdLoaded()) {
                // SaveActivity is started first and the ad is shown over it.
                context.startActivity(intent);
                CustomInterstitialAds.interstitialAd.show();

            } else {
                // While the ads flag stays true this polls once per second; when it turns false
                // the screen opens without an ad.
                if (CustomInterstitialAds.ads) {
                    // Retry until the ad has loaded
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadads(intent);
                        }
                    }, 1000);
                } else {
                    context.startActivity(intent);
                }
            }
        } else if (SplashActivity.example.getAdtype().equals("admob")) {
            if (CustomInterstitialAds.ginterstitialAd == null) {
                context.startActivity(intent);
            } else if (CustomInterstitialAds.ginterstitialAd.isLoaded()) {
                context.startActivity(intent);
                CustomInterstitialAds.ginterstitialAd.show();

            } else {
                if (CustomInterstitialAds.ads) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadads(intent);
                        }
                    }, 1000);
                } else {
                    context.startActivity(intent);
                }
            }
        } else {
            context.startActivity(intent);
        }
    }

    public String getAppName() {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManagerForTheApp = this.context.getApplicationContext().getPackageManager();
        try {
            applicationInfo = packageManagerForTheApp.getApplicationInfo(this.context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        // Falls back to "(unknown)" when the package lookup fails.
        return (String) (applicationInfo != null ? packageManagerForTheApp.getApplicationLabel(applicationInfo) : "(unknown)");
    }

    public int[] getScreenSizeInPixels() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width and height of the default display in pixels, taken from the activity's window
        // manager.
        return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
    }
}
