/*
 * Result screen that shows the picture stored at the file path in the picture_path extra, with a
 * native ad when online. Buttons routed through myActions rate the app, go back, go home, or share
 * the bitmap after inserting it into MediaStore. The hardware back key is ignored. back(View) runs
 * showdialog, which looks at rate_type and at whether the activity was paused before deciding on
 * the rate dialog.
 */
package com.example.iphone14promax.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.example.iphone14promax.CustomNativeAds;
import com.example.iphone14promax.Loader;
import com.example.iphone14promax.R;
import com.example.iphone14promax.app.CalledClass;

import java.io.File;

public class SaveActivity extends BaseActivity {

    /**
     * Static, so the value is shared across instances; -1 makes the next showdialog skip the rate
     * dialog once and reset the value to 1.
     */
    public static int rate_type = 1;
    Bitmap bitmap;
    ImageView picture;
    CustomNativeAds customNativeAds;
    Loader loader;

    private Boolean is_ads_loaded = false;
    /**
     * Becomes true on a pause while is_ads_loaded is false, and from then on it blocks the rate
     * dialog in showdialog.
     */
    private Boolean is_return_to_activity = false;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        customNativeAds = new CustomNativeAds(this);

        loader = new Loader(SaveActivity.this);
        // Dismissed right after creation, so no loader shows when the screen opens.
        loader.dismiss();
        picture = findViewById(R.id.picture);

        /*
         * вставка в итоговой картинки
         *
         * */
        String picture_path=getIntent().getStringExtra("picture_path");
        // bitmap stays null when the file does not exist, which leaves the view empty and makes
        // share do nothing.
        bitmap=loadImage(picture_path);
        if(bitmap!=null){
            picture.setImageBitmap(bitmap);
        }

        Checkinternet();

    }

    /**
     * Same connectivity check as MainActivity: the Try Again dialog repeats while offline, and the
     * native ad loads only when ads_bool is true.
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
            if (SplashActivity.ads_bool) {
                customNativeAds.loadNativeAds();
            }

        }
    }


    /**
     * Opens a chooser for ACTION_SEND with the image as EXTRA_STREAM; a null uri does nothing.
     */
    private void shareImage(Uri uri) {
        if (uri != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, "Share Image Using"));
        }
    }

    /**
     * insertImage writes the bitmap into the MediaStore image collection under the title "Image"
     * and returns its URI string, or null on failure. A null or empty string becomes a null Uri
     * here, and each share adds a new entry.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Image", null);
        if (path != null && !path.isEmpty()) {
            return Uri.parse(path);
        }
        return null;
    }

    /**
     * Decodes the whole file at full size; decodeFile returns null for data it cannot decode.
     */
    private Bitmap loadImage(String source){
        Bitmap  bitmap=null;
        File imgFile = new  File(source);
        if(imgFile.exists()){
            bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        }
        return bitmap;
    }
    public void back(View v){
        showdialog();
    }


    @Override
    public void onPause(){
        super.onPause();
        if(!is_ads_loaded){
            is_return_to_activity =true;
        }
    }

    private void showdialog() {
        if (rate_type == -1) {
            rate_type = 1;
        } else {
            if (!is_return_to_activity) {
                // Any exception from showRateMe sends the user to MainActivity and closes this
                // screen instead.
                try {
                    CalledClass.showRateMe(this);
                } catch (Exception e) {
                    startActivity(new Intent(SaveActivity.this, MainActivity.class));
                    SaveActivity.this.finish();
                }
            }
        }
    }

    /**
     * Empty, so the hardware back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Dispatches by view id. The back button finishes this activity, while the home button opens
     * MainActivity without finishing it.
     */
    public void myActions(View view) {

        switch (view.getId()){

            case R.id.activity_save_rate_app_imageV:
                try {
                    CalledClass.showRateMe(SaveActivity.this);
                } catch (Exception e) {
                }
                break;

            case R.id.activity_save_back_img:
                SaveActivity.this.finish();
                break;

            case R.id.activity_save_home_img:
                startActivity(new Intent(SaveActivity.this, MainActivity.class));
                break;

            case R.id.activity_save_share_content_imageV:
                if(bitmap!=null){
                    shareImage(getImageUri(SaveActivity.this,bitmap));
                }
                break;
        }

    }


}
