/*
 * Runs a live camera preview through a native GL filter engine. The user picks a lookup filter and
 * a beauty strength, and a captured photo's saved path is returned as the activity result.
 * onCreate sets up the view and tap-to-focus, then calls init. init binds the views, lists the
 * filter assets in the background with LoadAllData, and registers the asset loader the native
 * library uses for lookup images. The filter list and the beauty slider share mLookupConfig and
 * mBeautyConfig and rebuild mCurrentConfig from both, so a capture uses the same filter the
 * preview shows.
 */
package com.example.iphone14promax.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iphone14promax.Picture;
import com.example.iphone14promax.R;
import com.example.iphone14promax.adapter.FxAdapter;
import com.example.iphone14promax.customlibs.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.wysaid.camera.CameraInstance;
import org.wysaid.myUtils.ImageUtil;
import org.wysaid.myUtils.MsgUtil;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;

/**
 * Activity for the live filtered camera.
 */
public class LiveCamera extends BaseActivity {
    /**
     * Log tag.
     */
    public static final String LOG_TAG = "libCGE_java";
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null outside that span.
     * Code in this file also uses it as the context for the adapter and the toast.
     */
    public static LiveCamera mCurrentInstance = null;
    /**
     * Camera GL surface view reference.
     */
    public CameraRecordGLSurfaceView mCameraView;
    /**
     * Adapter for filters array.
     */
    public FxAdapter fxAdapter;
    /**
     * Effect filters array.
     */
    public String[] fxArray;
    /**
     * Lookup filters array.
     */
    public String[] lookupFilterArray;
    /**
     * Filter list view.
     */
    public HorizontalListView hl_fx;
    Picture picture;
    ImageView mIcon_adjust, mIcon_filter;
    LinearLayout mbutton_adjust, mbutton_filter;
    LinearLayout mlayout_adjust, mlayout_filter;
    RelativeLayout bottom_ly;
    /**
     * Index of the next mode in initFlash's list. It advances on every initFlash call, including
     * preset calls.
     */
    int flashIndex = 0;
    Dialog alertDialog;
    /**
     * Dialog message TextView reference.
     */
    public TextView mDialogMessage;
    /**
     * Flipped by fit_button and passed to setFitFullView.
     */
    boolean shouldFit = false;
    private IndicatorSeekBar beautyhbar,brightbar;
    /**
     * For isFilter and isSmooth, true means the next press of that panel's button opens the panel.
     */
    private boolean isFilter = true;
    private boolean isSmooth = true;
    private ImageView flashButoon;
    /**
     * Beauty filter configuration.
     */
    public String mBeautyConfig = "";
    /**
     * The combined lookup and beauty config. It is applied to the preview and passed to
     * takePicture.
     */
    public String mCurrentConfig = "";
    /**
     * Callback interface for loading image from assets folder
     */
    public CGENativeLibrary.LoadImageCallback mLoadImageCallback = new CGENativeLibrary.LoadImageCallback() {

        @Override
        public Bitmap loadImage(String name, Object arg) {
            Log.i(LOG_TAG, "Loading file: " + name);
            AssetManager am = getAssets();
            InputStream is;
            try {
                is = am.open(name);
            } catch (IOException e) {
                Log.e(LOG_TAG, "Can not open file " + name);
                return null;
            }

            // try-with-resources closes the asset stream once decoding finishes.
            try (InputStream in = is) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            Log.i(LOG_TAG, "Loading bitmap over, you can choose to recycle or cache");
            // The bitmap is recycled rather than cached here, so each later request for the same
            // lookup decodes it from assets again.
            bmp.recycle();
        }
    };
    /**
     * Lookup filter configuration.
     */
    public String mLookupConfig = "";

    /**
     * Get instance of current activity.
     *
     * @return LiveCamera(current activity).
     */
    public static LiveCamera getInstance() {
        return mCurrentInstance;
    }

    /**
     * Show toast message in activity.
     *
     * @param msg The message text.
     */
    public void showText(final String msg) {
        // Posting through the camera view runs the toast on the UI thread, so showText can be
        // called from any thread.
        mCameraView.post(new Runnable() {
            @Override
            public void run() {
                MsgUtil.toastMsg(LiveCamera.this, msg);
            }
        });
    }

    /**
     * The condition assigns show to the isSmooth flag and then tests it. Passing true shows the
     * panel and clears the flag. Passing false hides it and sets the flag, so the next toggle opens
     * it again.
     */
    private void resetadjust(Boolean show) {
        if(isSmooth=show) {
            isSmooth = false;
            Animation anim = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.translate_horizontal_in);
            mlayout_adjust.startAnimation(anim);
            mlayout_adjust.setVisibility(View.VISIBLE);
        }
        else{
            isSmooth = true;
            mlayout_adjust.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same assign-then-test pattern as resetadjust, but for the filter panel and
     * isFilter.
     */
    private void resetfilter(Boolean show) {


        if(isFilter=show){
            isFilter = false;
            Animation anim = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.translate_horizontal_in);
            mlayout_filter.startAnimation(anim);
            mlayout_filter.setVisibility(View.VISIBLE);
        }else {
            isFilter = true;
            mlayout_filter.setVisibility(View.GONE);
        }
    }


    /**
     * Handles clicks on the camera controls.
     */
    public void myActions(View view) {

        switch (view.getId()) {
            case R.id.button_capture: {
                // A new dialog is created and shown for this capture, replacing the one built in
                // onCreate.
                picture = new Picture(this);
                picture.show();
                // Passing mCurrentConfig makes the saved photo carry the filter currently shown in
                // the preview.
                mCameraView.takePicture(new CameraGLSurfaceView.TakePictureCallback() {
                    @Override
                    public void takePictureOK(final Bitmap bmp) {
                        if (bmp != null) {
                            // Only the saved filename is needed afterwards, so the bitmap is
                            // recycled right after it is written.
                            final String filename = ImageUtil.saveBitmap(bmp);
                            bmp.recycle();
                            Intent returnIntent = new Intent();
                            try {
                                // Blocks the callback's thread for 1.5 seconds before setting the
                                // result. If interrupted, it prints the exception and carries on.
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // The caller reads the saved file path from the "path" extra.
                            returnIntent.putExtra("path", filename);
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                        } else {
                            showText("Take picture failed!");
                        }
                    }
                }, null, mCurrentConfig, 1.0f, true);

            }
            break;

            case R.id.button_adjust: {
                // Toggles the adjust panel from its flag, forces the filter panel closed, and
                // keeps the bottom bar visible.
                resetadjust(isSmooth);
                resetfilter(false);
                bottom_ly.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.button_filter: {
                // Toggles the filter panel, forces the adjust panel closed, and hides the bottom
                // bar while filters are shown.
                resetfilter(isFilter);
                resetadjust(false);
                bottom_ly.setVisibility(View.GONE);
            }
            break;

            case R.id.close_filter: {
                // Both close buttons do the same work: they hide both panels and slide the bottom
                // bar back in.
                resetadjust(false);
                resetfilter(false);
                Animation anim = AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.translate_horizontal_in);
                bottom_ly.startAnimation(anim);
                bottom_ly.setVisibility(View.VISIBLE);
            }
            break;

            case R.id.close_adjust: {
                resetadjust(false);
                resetfilter(false);
                Animation anim = AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.translate_horizontal_in);
                bottom_ly.startAnimation(anim);
                bottom_ly.setVisibility(View.VISIBLE);
            }
            break;


            case R.id.img_switch_camera: {
                mCameraView.switchCamera();
            }
            break;

            case R.id.fit_button: {
                shouldFit = !shouldFit;
                mCameraView.setFitFullView(shouldFit);
            }
            break;


            case R.id.home_button: {
                finish();
            }
            break;

            case R.id.flash_button: {
                // Each tap sets the mode at the flash index and advances it.
                initFlash(false,0);
            }
        }
    }

    /**
     * With usePreset, presetIndex picks the mode directly (0 auto, 1 on, 2 off); otherwise
     * flashIndex picks it. An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     * onPostExecute calls initFlash(true, 2), which sets "off" and moves flashIndex from 0 to 1.
     * Later taps then give "on", "off", "auto" and repeat in that order.
     */
    public void initFlash(boolean usePreset, int presetIndex) {

        String flashModes[] = {"auto", "on", "off"};


        if (usePreset) {
            mCameraView.setFlashLightMode(flashModes[presetIndex]);

        } else {
            mCameraView.setFlashLightMode(flashModes[flashIndex]);

        }
        Log.e("inchaalah",String.valueOf(flashIndex));
        // Cycles the index 0, 1, 2, then back to 0, matching the three modes in flashModes.
        flashIndex = ++flashIndex % 3;
    }

    /**
     * Initialize the effect filters and lookup filters.
     * Initialize the beauty intensity SeekBar
     */
    public void init() {
        hl_fx = findViewById(R.id.hl_fx);
        beautyhbar = findViewById(R.id.bar_smooth);
        brightbar = findViewById(R.id.bar_bright);
        mlayout_adjust = findViewById(R.id.layout_adjust);
        mIcon_adjust = findViewById(R.id.icon_adjust);
        mbutton_adjust = findViewById(R.id.button_adjust);
        mlayout_filter = findViewById(R.id.layout_filter);
        mIcon_filter = findViewById(R.id.icon_filter);
        mbutton_filter = findViewById(R.id.button_filter);
        bottom_ly = findViewById(R.id.bottomly);
        flashButoon = findViewById(R.id.flash_button);


        // The filter lists are filled in the background. The list receives its adapter only in
        // onPostExecute, after both asset folders have been listed, so it has no items to click
        // before then.
        new LoadAllData().execute();
        // Lets the native engine load the lut images named in configs from the app's assets
        // through mLoadImageCallback.
        CGENativeLibrary.setLoadImageCallback(mLoadImageCallback, null);
        hl_fx.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position also indexes the lookup folder listing, so item n of the fx
                // list applies lookup entry n. Position 0 clears the lookup. Positions past the
                // end of the lookup list only show a toast.
                fxAdapter.setSel(position);
                if (position < lookupFilterArray.length) {
                    if (position != 0) {
                        // For example, lookup entry "a.png" gives "@adjust lut
                        // <lookupimgpath>/a.png". The beauty part is appended after a space.
                        mLookupConfig = "@adjust lut " + getResources().getString(R.string.lookupimgpath) + "/" + lookupFilterArray[position];
                        mCurrentConfig = mLookupConfig + " " + mBeautyConfig;
                    } else {
                        mLookupConfig = "";
                        mCurrentConfig = mBeautyConfig;
                    }
                    mCameraView.setFilterWithConfig(mCurrentConfig);
                } else {
                    Toast.makeText(mCurrentInstance,
                            "Problem for loading the filter " + position
                            , Toast.LENGTH_SHORT).show();
                }
            }
        });

        //when seekbar changes.
        beautyhbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            // Remembers whether the latest seek came from the user. Only then does
            // onStopTrackingTouch apply a new config.
            Boolean mfromuser = false;

            @Override
            public void onSeeking(SeekParams seekParams) {
                mfromuser = seekParams.fromUser;
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                if (mfromuser) {

                    if (seekBar.getProgress() != 0) {
                        // Progress is scaled by 0.1, so progress 50 gives "@beautify face 5.0 900
                        // 900". Progress 0 drops the beauty part and leaves only the lookup
                        // config.
                        mBeautyConfig = "@beautify face " + seekBar.getProgress() * 0.1 + " 900 900";
                        mCurrentConfig = mLookupConfig + " " + mBeautyConfig;
                    } else {
                        mBeautyConfig = "";
                        mCurrentConfig = mLookupConfig;
                    }
                    mCameraView.setFilterWithConfig(mCurrentConfig);
                }
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_filter);
        picture = new Picture(this);
        picture.dismiss();
        // imageLoader comes from BaseActivity.onCreate. Here it is initialised with the default
        // configuration.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        mCameraView = findViewById(R.id.myGLSurfaceView);
        mCameraView.presetCameraForward(false);
        mCurrentInstance = this;
        mCameraView.setPictureSize(2048, 2048, true);

        //Setting camera on touch listener.
        mCameraView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    Log.i(LOG_TAG, String.format("Tap to focus: %g, %g", event.getX(), event.getY()));
                    // The tap is converted to fractions of the view size. For example, a tap at
                    // (540, 960) on a 1080x1920 view gives (0.5, 0.5).
                    final float x = event.getX() / mCameraView.getWidth();
                    final float y = event.getY() / mCameraView.getHeight();
                    mCameraView.focusAtPoint(x, y, new Camera.AutoFocusCallback() {

                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            if (success) {
                                Log.e(LOG_TAG, String.format("Focus OK, pos: %g, %g", x, y));
                            } else {
                                Log.e(LOG_TAG, String.format("Focus failed, pos: %g, %g", x, y));
                                // When focus fails, the camera switches to continuous video focus
                                // mode.
                                mCameraView.cameraInstance().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                            }
                        }
                    });
                }
                // Every touch event is consumed, but only ACTION_DOWN starts a focus request.
                return true;
            }
        });

        init();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mCurrentInstance = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // On pause, the shared camera is stopped first, then the view's resources are released,
        // then the GL surface is paused.
        CameraInstance.getInstance().stopCamera();
        Log.i(LOG_TAG, "activity onPause...");
        mCameraView.release(null);
        mCameraView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCameraView.onResume();
    }

    /**
     * This class is Loading the data in background.
     */
    private class LoadAllData extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Both folder names come from string resources. If listing throws, the exception
                // is printed and the arrays stay null. Arrays.asList(fxArray) in onPostExecute
                // then throws NullPointerException.
                fxArray = getAssets().list(getString(R.string.fximgpath));
                lookupFilterArray = getAssets().list(getString(R.string.lookupimgpath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            fxAdapter = new FxAdapter(mCurrentInstance);
            fxAdapter.setpath(getString(R.string.fximgpath));
            fxAdapter.addList(Arrays.asList(fxArray));
            hl_fx.setAdapter(fxAdapter);
            // Sets the initial flash mode to "off" and advances flashIndex as described at
            // initFlash.
            initFlash(true, 2);

        }

    }

    /**
     * This class is using for handle custom progress dialog.
     */
    public class CustomProgressDialog {

        /**
         * Initialize the custom progress dialog.
         *
         * @param context The context of calling activity.
         */
        public CustomProgressDialog(Context context) {
            // The constructor writes the activity's alertDialog and mDialogMessage fields. A
            // second instance therefore replaces the dialog that the first instance controls.
            alertDialog = new Dialog(context);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.loading_progress);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialogMessage = alertDialog.findViewById(R.id.messageDialog);
        }

        /**
         * Show custom progress dialog.
         *
         * @param msg The message text.
         */
        public void showCustomDialog(String msg) {
            // Works only after a CustomProgressDialog has been constructed, since that is where
            // mDialogMessage and alertDialog are set.
            mDialogMessage.setText(msg);
            alertDialog.show();
        }

        /**
         * Dismiss custom progress dialog.
         */
        public void dismissCustomDialog() {
            alertDialog.dismiss();
        }

        /**
         * Check if dialog is showing.
         *
         * @return true if dialog is showing false otherwise.
         */
        public boolean isShownCustomDialog() {
            return alertDialog.isShowing();
        }
    }


}
