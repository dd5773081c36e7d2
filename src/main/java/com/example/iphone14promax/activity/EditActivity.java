/*
 * Runs a photo editing screen that loads one image from the intent data into origBitmap, fits it
 * into resize_layout, and offers bottom tabs for stickers, text, frames, fx filters, light and
 * overlay layers, skin smoothing and whitening, and a blur spot placed by touch. Layer choices
 * live in fields as list positions and seek steps, and each change starts ProcessBitmap.
 * ProcessBitmap loads the chosen assets at the base image's size, runs FilterGroupGlobal over
 * processed, changedimage or origBitmap, and shows the result. Smoothing and whitening write
 * processed, and smoothing also writes changedimage, so later filtering starts from them. onBack
 * (0, 1 or 2) records whether no panel, a tab panel or a sub panel is open and drives the back
 * key, while selectedView is shared between text selection and the open sticker category. Saving
 * renders resize_layout, with its sticker and text views, to a bitmap once both storage
 * permissions are granted.
 */
package com.example.iphone14promax.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.edmodo.cropper.CropImageView;
import com.example.anmi.AmniXSkinSmooth;
import com.example.iphone14promax.Interface.SmoothImageFragmentListener;
import com.example.iphone14promax.Loader;
import com.example.iphone14promax.R;
import com.example.iphone14promax.Save_Image;
import com.example.iphone14promax.adapter.FontAdapter;
import com.example.iphone14promax.adapter.FrameAdapter;
import com.example.iphone14promax.adapter.FxAdapter;
import com.example.iphone14promax.adapter.LightAdapter;
import com.example.iphone14promax.adapter.OverlayAdapter;
import com.example.iphone14promax.adapter.StickerCatAdapter;
import com.example.iphone14promax.adapter.stickerItemsAdapter;
import com.example.iphone14promax.customlibs.HorizontalListView;
import com.example.iphone14promax.customview.ClipArt;
import com.example.iphone14promax.customview.TextArtView;
import com.example.iphone14promax.utils.Filters.FilterFromJson;
import com.example.iphone14promax.utils.JSONResponse;
import com.example.iphone14promax.utils.Utils;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;

/**
 * Implements SmoothImageFragmentListener so a smoothing panel can report values: onSmoothChanged
 * and onWhiteChanged each start a full reprocess, while the edit start and edit completed
 * callbacks do nothing.
 */
public class EditActivity extends BaseActivity implements SmoothImageFragmentListener {
    /**
     * Static, so the loaded image belongs to the class rather than one instance; set in init from
     * the intent data and kept as the untouched source, for example smoothing always restarts from
     * a copy of it.
     */
    public static Bitmap origBitmap;
    /**
     * Output of the last smoothing or whitening run, null until one succeeds; once set,
     * FilterGroupGlobal filters this bitmap instead of the image argument it is given.
     */
    public Bitmap processed;
    /**
     * One shared instance serves both smoothing and whitening; each run stores a bitmap,
     * initialises, processes, takes the result and uninitialises, in that order.
     */
    AmniXSkinSmooth amniXSkinSmooth = AmniXSkinSmooth.getInstance();
    String[] lookupArray;
    String[] backgroundArray;
    String[] frameArray;
    String[] fxArray;
    String[] configFilterArray;
    String[] cropRatioArray;
    String[] filterArray;
    String[] fontArray, stickerCatArray, filter_background_Array, textureArray, lightArray, overlayArray, stickers_1, stickers_2, stickers_3, stickers_4, stickers_5, stickers_6, stickers_7, stickers_8, loveArray;
    StickerCatAdapter stickerCatAdapter;
    FontAdapter fontAdapter;
    stickerItemsAdapter stickerAdapter;
    FxAdapter fxAdapter;
    FrameAdapter frameAdapter;
    LightAdapter lightAdapter;
    OverlayAdapter overlayAdapter;
    RelativeLayout resize_layout, rl_sticker, rl_frame, rl_fx, rl_text, rl_add_sticker, rl_blur, rl_overlays,
            rl_blur_oval, rl_texture, main_layout, rl_blur_rectangle;
    View rl_openview, rl_selected_view, selectedSubView, rl_opensubview, layoutVisible;
    Toast toast;
    LinearLayout layout_filter, layout_fx, layout_stickers, layout_smooth, layout_frame, l_bottom_layout,
            layout_overlay, layout_light, layout_text, layout_blur_oval, ll_addtext, ll_filterseek_layout, ll_alignleft,
            ll_alignright, ll_textalignment, ll_alignment_layout, ll_aligncenter, ll_textbgcolor, ll_textcolor;
    ImageView iv_gestureView, iv_gestureViewglobal, resizeimg, iv_gestureViewOriginal, iv_textalignment, iv_textbgcolor, iv_originalImage, iv_addtext, iv_oval_l, iv_oval_m, iv_oval_s, iv_oval_xs, iv_oval_reset, iv_textcolor;
    HorizontalListView hl_sticker_category, hl_frame, hl_fx, hl_font, hl_bg_color, hl_overlays, hl_light;
    GridView hl_stickers;
    ArrayList<String[]> loadeddata;
    LinearLayout ll_oval_l, layout_textcolor, layout_textbgcolor, ll_oval_m, ll_oval_s, ll_oval_xs, ll_oval_reset;
    /**
     * selectedRatio records the last setLayoutRatio mode; isclicked is a one second tap lock used
     * by both click listeners; fromuser says whether the last seek movement came from the user and
     * is shared by all three seek bars.
     */
    boolean selectedRatio, isclicked, fromuser;
    Button choose_background_color;
    /**
     * width and height hold the last fitted display size computed by setLayoutRatio or
     * setGPULayout, and setLayoutRatio hands them to Utils.
     */
    int width, height, blurValue = 0, satuValue = 50, brightValue = 50, sharpValue = 50, contrastValue = 50, highlightValue = 50, shadowValue = 100;
    GPUImageFilterGroup fx_filters;
    /**
     * changedimage is the base image (origBitmap at start, a smoothing result later); globalImage
     * is the last filtered output; globalOvalBlurBmp is the last blur spot composite; frmBmp is
     * the chosen frame scaled to the base size, or null.
     */
    Bitmap backgroundBitmap, lightBitmap, changedimage, overlayBitmap, globalOvalBlurBmp, globalImage, finalBlurBmp, frmBmp, smoothBitmap, blurCircle, bmpSeekChanger, bmpA;
    /**
     * whiteFinal is the whitening strength passed to the smoothing library; blurFactor and
     * blurFactorY turn view touch positions into bitmap pixels, computed as view size over bitmap
     * size.
     */
    float whiteFinal = 1.0f, blurFactor, blurFactorY;
    int tabWidth;
    CropImageView iv_cropimage;
    /**
     * allowBlurOvalFlag lets a press on the image place a blur spot; blurOvalApplyFlag makes
     * ProcessBitmap rebuild and show the blur composite after every reprocess.
     */
    public Boolean blurOvalApplyFlag = false, allowBlurOvalFlag = false;
    ImageView iv_close, iv_done, iv_back, iv_set_background;
    Save_Image savingDialog;
    Loader loader;
    Utils utils;
    int lastcount = 4;
    /**
     * margin and marginValue feed addLayout. onBack is 0 with no panel open, 1 with a bottom tab
     * panel open and 2 with a sub panel open, and onBackPressed acts on it.
     */
    int margin = 30, marginValue = 50, onBack, minvalue = 20;
    TextView tv_addtext, tv_oval_l, tv_oval_m, tv_oval_xs, tv_oval_s, tv_oval_reset, tv_textcolor, tv_textbgcolor, tv_textalignment;
    IndicatorSeekBar seek_smooth, seekbarOpacity, seekbarOverlay;
    LinearLayout seekOpacity, seekOverlay;
    SeekBar seek_blur;
    TextArtView textArtView;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    /**
     * Source of ids for added clip art and text views; it is incremented before use, so the first
     * id is 1 and no id repeats while the screen lives.
     */
    int counter;
    int[] size = new int[2];
    private static Paint shareLightPaint, sharedOverlayPaint;
    /**
     * List positions of the chosen fx filter, frame, light and overlay; 0 means none, and any
     * other value indexes the matching asset array in ProcessBitmap.
     */
    int filterPos, framePos, lightPos, overlayPos;
    GPUImageLookupFilter mLookupFilter;
    GPUImageFilter mFilter;
    /**
     * overlayProgress and textureProgress are seek steps from 0 to 6 that ProcessBitmap turns into
     * overlay and light alpha; textureProgress drives the light layer, not a texture.
     */
    int overlayProgress, textureProgress, previousPos, texturePos;
    private int indexOverlay = 0, indexTexture = 0;
    /**
     * Holds either the id of the selected text view or the index of the open sticker category;
     * disableAll sets it to -1, meaning nothing is selected.
     */
    int selectedView;
    private Boolean is_instagram_clicked = false;

    /**
     * Starts this screen with uri as the intent data, which init reads through getData, so a
     * caller has to pass a non-null uri.
     */
    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, EditActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    public void OnEditCompleted() {

    }

    @Override
    public void onEditStarted() {

    }

    /**
     * The value goes to the library unscaled: the smoothing seek bar passes its progress, so
     * progress 40 becomes 40.0f.
     */
    @Override
    public void onSmoothChanged(float value) {
        smoothFinal = value;
        Smoothface();
    }

    /**
     * Whitens the base image on a background thread and, on success, reruns ProcessBitmap; the
     * saving dialog covers the library work and is dismissed before the reprocess starts.
     */
    private void Whitnessface() {
        savingDialog.show();
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {
                // Works on a mutable ARGB_8888 copy of changedimage, or of origBitmap when
                // changedimage is null, so the source bitmaps are not handed to the library.
                Bitmap bitmap = (changedimage == null) ? origBitmap.copy(Bitmap.Config.ARGB_8888, true) : changedimage.copy(Bitmap.Config.ARGB_8888, true);
                amniXSkinSmooth.storeBitmap(bitmap, false);
                amniXSkinSmooth.initSdk();
                amniXSkinSmooth.startSkinWhiteness(whiteFinal);
                // processed stays null if the library gives back no bitmap, and onPostExecute
                // reports that with a toast instead of reprocessing.
                processed = amniXSkinSmooth.getBitmapAndFree();
                amniXSkinSmooth.unInitSdk();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                savingDialog.dismiss();
                if (processed != null) {
                    // The whitened base goes through ProcessBitmap, which lays light, overlay, fx
                    // and frame on top of it again.
                    new ProcessBitmap().execute();
                } else {
                    Toast.makeText(EditActivity.this, "Unable to Process!", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    /**
     * Smooths skin starting from the original image every time, so moving the slider from 40 to 20
     * gives a level 20 result rather than smoothing the level 40 result again.
     */
    private void Smoothface() {
        savingDialog.show();
        new AsyncTask<Void, Void, Void>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // The copy is made on the UI thread before the background step starts, so
                // doInBackground only reads smoothBitmap.
                smoothBitmap = origBitmap.copy(Bitmap.Config.ARGB_8888, true);

            }

            @Override
            public Void doInBackground(Void... params) {

                amniXSkinSmooth.storeBitmap(smoothBitmap, false);
                amniXSkinSmooth.initSdk();
                amniXSkinSmooth.startSkinSmoothness(smoothFinal);
                processed = amniXSkinSmooth.getBitmapAndFree();
                amniXSkinSmooth.unInitSdk();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                savingDialog.dismiss();
                if (processed != null) {
                    // The smoothed result is left in processed and becomes the edited image that
                    // whitening starts from. ProcessBitmap then runs it through FilterGroupGlobal,
                    // which filters processed whenever it is set, so light, overlay, fx and frame
                    // are laid on top of the smoothing again.
                    changedimage = processed;
                    new ProcessBitmap().execute();
                } else {
                    Toast.makeText(EditActivity.this, "Unable to Process!", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    @Override
    public void onWhiteChanged(float value) {
        // Scales the slider value to a tenth before whitening starts, so 7 becomes 0.7f.
        whiteFinal = value * 0.1f;
        Whitnessface();
    }

    /**
     * Shows a centred custom toast from any thread; the earlier toast is cancelled first, so quick
     * repeated messages replace each other instead of queueing.
     */
    public void displayToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                View toastLayout = getLayoutInflater().inflate(R.layout.layout_toast, null);
                TextView toastTV = toastLayout.findViewById(R.id.texttoast);
                toastTV.setText(message);
                toast = new Toast(getApplicationContext());
                toast.setView(toastLayout);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Swaps bottom panels: any open sub panel is faded out first, the old panel slides down and
     * hides, and the new one slides up. flag becomes onBack, so callers pass 1 when opening a
     * panel and 0 when closing one.
     */
    public void animatemenu(View openview, View closeview, int flag) {
        // Closing the sub panel through animatesubcatmenu sets onBack to 1, which is then
        // overwritten with flag.
        if (this.onBack == 2) {
            animatesubcatmenu(null, this.rl_opensubview, 1);
        }
        onBack = flag;
        if (closeview != null) {
            closeview.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomdown));
            closeview.setVisibility(View.GONE);
        }
        rl_openview = openview;
        if (openview != null) {
            openview.setVisibility(View.VISIBLE);
            openview.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomup));
        }
    }

    /**
     * Fades closeview out and openview in and records openview as the open sub panel; with a null
     * openview nothing is shown and both sub panel references become null.
     */
    public void animatesubcatmenu(View openview, View closeview, int flag) {
        onBack = flag;
        if (closeview != null) {
            alphaanimationreverse(closeview);
        }
        rl_opensubview = openview;
        selectedSubView = openview;
        if (openview != null) {
            alphaAnimation(openview);
        }
    }

    /**
     * Fades a view in over 500 ms and records it as the open sub panel, setting onBack to 2 so the
     * back key closes it next.
     */
    public void alphaAnimation(View makevisible) {
        if (makevisible != null) {
            makevisible.setVisibility(View.VISIBLE);
            AnimationSet animSet = new AnimationSet(true);
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(500);
            animSet.addAnimation(animation);
            makevisible.startAnimation(animSet);
            rl_opensubview = makevisible;
            onBack = 2;
        }
    }

    /**
     * Fades a view out over 500 ms; visibility turns GONE at once and the animation plays over it.
     * It clears selectedSubView and sets onBack to 1, so the back key next closes the tab panel.
     */
    public void alphaanimationreverse(View view) {
        if (view != null) {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(500);
            view.startAnimation(animation);
            view.setVisibility(View.GONE);
            selectedSubView = null;
            onBack = 1;
        }
    }

    /**
     * Restyles bottom tabs: view, the previously selected tab, gets a grey 24dp icon, a 65dp width
     * and a clear background, and rl_selected_view, the new tab, gets an accent 32dp icon and a
     * 60dp width. Either may be null. Each tab must hold a ViewGroup first child whose first child
     * is the icon ImageView, or the casts throw.
     */
    public void selectBottomBack(View rl_selected_view, View view) {
        if (view != null) {
            ViewGroup viewGroup = (ViewGroup) view;
            ImageView imageView = (ImageView) ((ViewGroup) viewGroup.getChildAt(0)).getChildAt(0);
            imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorlightGrayinverse));
            ViewGroup.LayoutParams iconParams = imageView.getLayoutParams();
            iconParams.width = dpToPx(24, context);
            iconParams.height = dpToPx(24, context);
            imageView.setLayoutParams(iconParams);
            ViewGroup.LayoutParams tabParams = view.getLayoutParams();
            tabParams.width = dpToPx(65, context);
            view.setLayoutParams(tabParams);
            view.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        }
        // Stored before styling, so passing null as the new tab leaves no tab selected.
        this.rl_selected_view = rl_selected_view;
        if (rl_selected_view != null) {
            ViewGroup viewGroup = (ViewGroup) rl_selected_view;
            ImageView imageView = (ImageView) ((ViewGroup) viewGroup.getChildAt(0)).getChildAt(0);
            imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent));
            ViewGroup.LayoutParams iconParams = imageView.getLayoutParams();
            iconParams.width = dpToPx(32, context);
            iconParams.height = dpToPx(32, context);
            imageView.setLayoutParams(iconParams);
            ViewGroup.LayoutParams tabParams = rl_selected_view.getLayoutParams();
            tabParams.width = dpToPx(60, context);
            rl_selected_view.setLayoutParams(tabParams);
        }
    }

    /**
     * Mirrors src into a new bitmap: true flips left to right by scaling x by -1, false flips top
     * to bottom by scaling y by -1.
     */
    private Bitmap flipImage(Bitmap src, boolean type) {
        Matrix matrix = new Matrix();
        if (type) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            matrix.preScale(1.0f, -1.0f);
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Rotates src into a new bitmap by 90 degrees, clockwise when type is true and
     * counterclockwise otherwise; the sides swap, so 400x300 becomes 300x400.
     */
    private Bitmap rotateImage(Bitmap src, boolean type) {
        Matrix matrix = new Matrix();
        if (type) {
            matrix.postRotate(90.0f);
        } else {
            matrix.postRotate(-90.0f);
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Builds the full screen editor in a fixed order: window flags, layout, hidden dialogs, shared
     * paints and the image loader, then init, then the listeners that need the views init found,
     * then the feature flags and the internet check.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, as Android requires for
        // window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_editor);
        // Both dialogs are created here and hidden at once, so later tasks only show and dismiss
        // them.
        savingDialog = new Save_Image(this);
        savingDialog.dismiss();
        loader = new Loader(this);
        loader.dismiss();
        shareLightPaint = new Paint();
        shareLightPaint.setAlpha(190);
        sharedOverlayPaint = new Paint();
        sharedOverlayPaint.setAlpha(120);
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // init must run before the listeners below, because it assigns seekbarOpacity,
        // seekbarOverlay and iv_gestureView; it also loads the image and starts LoadAllData.
        init();

        // When the light opacity bar is released after a user move, the step goes to
        // textureProgress and the image is reprocessed; programmatic changes leave fromuser false
        // and do nothing.
        seekbarOpacity.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                fromuser = seekParams.fromUser;
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                if (fromuser) {
                    textureProgress = seekBar.getProgress();
                    lightBitmap = applyLightSeekChanger(seekBar.getProgress());
                    new ProcessBitmap().execute();
                }
            }
        });

        // Same pattern for the overlay bar: the released step goes to overlayProgress and a
        // contrast adjusted overlay is built before reprocessing.
        seekbarOverlay.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                fromuser = seekParams.fromUser;
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                if (fromuser) {
                    overlayProgress = seekBar.getProgress();
                    overlayBitmap = applyOverlaySeekChanger(seekBar.getProgress());
                    new ProcessBitmap().execute();
                }
            }
        });


        // Every touch on the image resets the text tools, deselects stickers and text and forgets
        // the open sub panel. Only a press while blur placement is on places a blur spot, at the
        // touch point in view pixels.
        iv_gestureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    if (allowBlurOvalFlag) {
                        touchX = (int) event.getX();
                        touchY = (int) event.getY();
                        applyBlur();
                    }
                }
                resetText();
                disableAll();
                rl_opensubview = null;
                // Returning false leaves the press unconsumed, so the view receives no later
                // events of that gesture; only ACTION_DOWN is ever acted on.
                return false;
            }
        });

        // Each menu tab is removed unless its string resource flag reads exactly "true", so any
        // other value hides that feature.
        if (!getString(R.string.flag_menu_texture).equals("true")) {
            l_bottom_layout.removeView(rl_texture);
        }
        if (!getString(R.string.flag_menu_overlay).equals("true")) {
            l_bottom_layout.removeView(rl_overlays);
        }
        if (!getString(R.string.flag_menu_frame).equals("true")) {
            l_bottom_layout.removeView(rl_frame);
        }
        if (!getString(R.string.flag_menu_blur_oval).equals("true")) {
            l_bottom_layout.removeView(rl_blur_oval);
        }
        if (!getString(R.string.flag_menu_blur_rect).equals("true")) {
            l_bottom_layout.removeView(rl_blur_rectangle);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screen_width = metrics.widthPixels;
        // Initial conversion factor from screen width to bitmap width, for example 1080 / 2160
        // gives 0.5; the blur size buttons later replace it with a factor taken from the image
        // view's own width.
        if (origBitmap != null) {
            blurFactor = (float) screen_width / origBitmap.getWidth();
        }

        Checkinternet();
    }

    /**
     * Ads load only when a mobile or Wi-Fi network reports CONNECTED. Otherwise a dialog that
     * cannot be cancelled offers Try Again, which runs this check again, so the dialog keeps
     * coming back until a connection is found.
     */
    public void Checkinternet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // devices without a given network type return null for it
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean issInternet = (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
        if (issInternet) {
            if (SplashActivity.ads_bool) {
                banner_ads();
            }
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Please Check Your Internet Connection");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Try Again",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Checkinternet();
                        }
                    });
            alertDialog.show();

        }
    }

    /**
     * Blur spot radius in bitmap pixels; the size buttons set it to a view pixel size divided by
     * blurFactor, and reset sets it to 0.
     */
    public float radius = 100.0f;

    /**
     * Builds the top layer of the blur spot: the current image (globalImage, or origBitmap before
     * any filtering) with a box blur of size 1.3, drawn into an ARGB_4444 bitmap so it can hold
     * alpha, with a fully clear circle cut at the touch point. Wherever the circle is clear, the
     * layer below shows through.
     */
    private Bitmap drawCircleOverlay(float pX, float pY) {
        GPUImage blurCirclegpuImage = new GPUImage(context);
        if (globalImage == null) {
            blurCirclegpuImage.setImage(origBitmap);
        } else {
            blurCirclegpuImage.setImage(globalImage);
        }
        GPUImageBoxBlurFilter boxBlurFilter = new GPUImageBoxBlurFilter(1.3f);

        blurCirclegpuImage.setFilter(boxBlurFilter);
        Bitmap blurCircleBmp = blurCirclegpuImage.getBitmapWithFilterApplied();
        // Sized like the blurred source, which has the base image's size, so the touch mapping
        // below uses the same pixel grid.
        Bitmap alphaCircleBmp = Bitmap.createBitmap(blurCircleBmp.getWidth(), blurCircleBmp.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas h = new Canvas(alphaCircleBmp);
        Paint paint = new Paint();
        paint.setAlpha(255);
        Paint clearcircle = new Paint();
        clearcircle.setColor(getResources().getColor(android.R.color.transparent));
        // CLEAR mode zeroes both colour and alpha inside the circle, whatever colour the paint
        // has.
        clearcircle.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        h.drawBitmap(blurCircleBmp, 0, 0, paint);
        // punch a clear hole at the touch point, mapped from view to bitmap coordinates
        h.drawCircle(touchX / blurFactor, touchY / blurFactorY, radius, clearcircle);
        Log.i("touch coordinates", "touch x" + touchX);
        Log.i("touch coordinates", "touch y" + touchY);
        Log.i("gesture coordinates", "max x" + origBitmap.getWidth());
        Log.i("gesture coordinates", "max y" + origBitmap.getHeight());
        Log.i("screen_width", "screen resolution width" + width);
        Log.i("screen_height", "screen resolution height" + height);

        return alphaCircleBmp;
    }

    /**
     * Makes the blur spot composite: the whole image blurred at one box size as the bottom layer,
     * and the 1.3 layer from drawCircleOverlay with its hole on top, so the hole shows the bottom
     * blur and the rest shows the 1.3 blur. The result replaces globalOvalBlurBmp, is displayed,
     * and sets blurOvalApplyFlag so later reprocessing rebuilds it.
     */
    public void applyBlur() {
        Bitmap bmp = globalImage;
        GPUImage blurImagegpuImage = new GPUImage(context);
        if (bmp == null) {
            blurImagegpuImage.setImage(origBitmap);
        } else {
            blurImagegpuImage.setImage(bmp);
        }

        GPUImageBoxBlurFilter boxBlurFilter;
        // With the invert flag the bottom layer uses size 7.0, so the spot comes out blurrier than
        // its surroundings; otherwise it uses 0.15, so the spot stays sharper than the 1.3 around
        // it.
        if (getString(R.string.flag_blur_invert).equals("true")) {
            boxBlurFilter = new GPUImageBoxBlurFilter(7.0f);
        } else {
            boxBlurFilter = new GPUImageBoxBlurFilter(0.15f);
        }
        blurImagegpuImage.setFilter(boxBlurFilter);
        finalBlurBmp = blurImagegpuImage.getBitmapWithFilterApplied();
        blurCircle = drawCircleOverlay(touchX, touchY);
        globalOvalBlurBmp = Bitmap.createBitmap(finalBlurBmp.getWidth(), finalBlurBmp.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(globalOvalBlurBmp);
        c.drawBitmap(finalBlurBmp, 0, 0, null);
        c.drawBitmap(blurCircle, 0, 0, null);
        setImage(globalOvalBlurBmp, true);
        blurOvalApplyFlag = true;
    }

    /**
     * Acts on onBack: 0 closes the screen, 1 deselects the tab and slides its panel away so onBack
     * becomes 0, and 2 fades the sub panel out so onBack becomes 1, then resets the text tools and
     * the selection. Any other value does nothing.
     */
    @Override
    public void onBackPressed() {
        if (onBack == 0) {
            finish();
        } else if (onBack == 1) {
            selectBottomBack(null, rl_selected_view);
            animatemenu(null, rl_openview, 0);
        } else if (onBack == 2) {
            alphaanimationreverse(rl_opensubview);
            resetText();
            disableAll();
            rl_opensubview = null;
        }
    }

    /**
     * Finds every view, wires the tab and tool listeners, loads the image named by the intent data
     * synchronously and, if it loaded, starts LoadAllData to list the assets and fill the pickers.
     */
    private void init() {

        size = aisCommon.getScreenSizeInPixels();
        // A third of the screen width in pixels, for example 1080 gives 360.
        tabWidth = size[0] / 3;
        loadeddata = new ArrayList<String[]>();

        choose_background_color = findViewById(R.id.choose_background_color);
        main_layout = findViewById(R.id.main_layout);
        resize_layout = findViewById(R.id.resize_layout);
        rl_sticker = findViewById(R.id.rl_stickers);
        rl_frame = findViewById(R.id.rl_frame);
        rl_fx = findViewById(R.id.rl_fx);
        rl_text = findViewById(R.id.rl_text);
        rl_blur_oval = findViewById(R.id.rl_blur_circle);
        rl_blur_rectangle = findViewById(R.id.rl_blur_rectangle);
        rl_texture = findViewById(R.id.rl_texture);
        l_bottom_layout = findViewById(R.id.l_bottom_layout);
        rl_overlays = findViewById(R.id.rl_overlays);
        rl_add_sticker = findViewById(R.id.rl_add_sticker);


        layout_stickers = findViewById(R.id.layout_stickers);
        layout_smooth = findViewById(R.id.layout_smooth);
        layout_frame = findViewById(R.id.layout_frame);
        layout_fx = findViewById(R.id.layout_fx);
        layout_overlay = findViewById(R.id.layout_overlay);
        layout_light = findViewById(R.id.layout_light);
        layout_text = findViewById(R.id.layout_text);
        layout_blur_oval = findViewById(R.id.layout_blur_oval);
        layout_filter = findViewById(R.id.layout_filter);
        ll_addtext = findViewById(R.id.ll_addtext);
        ll_textcolor = findViewById(R.id.ll_textcolor);
        ll_textbgcolor = findViewById(R.id.ll_textbgcolor);
        ll_textalignment = findViewById(R.id.ll_textalignment);
        ll_alignment_layout = findViewById(R.id.ll_alignment_layout);
        ll_filterseek_layout = findViewById(R.id.ll_filterseek_layout);
        layout_textbgcolor = findViewById(R.id.layout_textbgcolor);
        layout_textcolor = findViewById(R.id.layout_textcolor);
        ll_aligncenter = findViewById(R.id.ll_aligncenter);
        ll_alignleft = findViewById(R.id.ll_alignleft);
        ll_alignright = findViewById(R.id.ll_alignright);
        tv_addtext = findViewById(R.id.tv_addtext);
        tv_oval_xs = findViewById(R.id.tv_oval_xs);
        tv_oval_s = findViewById(R.id.tv_oval_s);
        tv_oval_m = findViewById(R.id.tv_oval_m);
        tv_oval_l = findViewById(R.id.tv_oval_l);
        tv_oval_reset = findViewById(R.id.tv_oval_reset);
        tv_textcolor = findViewById(R.id.tv_textcolor);
        tv_textbgcolor = findViewById(R.id.tv_textbgcolor);
        tv_textalignment = findViewById(R.id.tv_textalignment);
        iv_gestureView = findViewById(R.id.iv_gestureView);
        iv_gestureViewOriginal = findViewById(R.id.iv_gestureViewOriginal);
        iv_gestureViewglobal = findViewById(R.id.iv_gestureViewglobal);
        iv_set_background = findViewById(R.id.iv_set_background);
        iv_back = findViewById(R.id.iv_back);
        iv_close = findViewById(R.id.iv_close);
        iv_done = findViewById(R.id.iv_done);
        iv_originalImage = findViewById(R.id.iv_originalImage);
        iv_addtext = findViewById(R.id.iv_addtext);
        iv_oval_xs = findViewById(R.id.iv_oval_xs);
        iv_oval_s = findViewById(R.id.iv_oval_s);
        iv_oval_m = findViewById(R.id.iv_oval_m);
        iv_oval_l = findViewById(R.id.iv_oval_l);
        iv_oval_reset = findViewById(R.id.iv_oval_reset);
        tv_oval_reset = findViewById(R.id.tv_oval_reset);
        iv_cropimage = findViewById(R.id.iv_cropview);
        iv_textcolor = findViewById(R.id.iv_textcolor);
        iv_textbgcolor = findViewById(R.id.iv_textbgcolor);
        iv_textalignment = findViewById(R.id.iv_textalignment);
        seek_smooth = findViewById(R.id.seekbar_seekbarsmooth);
        seekOpacity = findViewById(R.id.seekOpacity);
        seekbarOpacity = findViewById(R.id.seekbarOpacity);
        seekOverlay = findViewById(R.id.seekOverlay);
        seekbarOverlay = findViewById(R.id.seekbarOverlay);
        ll_oval_xs = findViewById(R.id.ll_oval_xs);
        ll_oval_s = findViewById(R.id.ll_oval_s);
        ll_oval_m = findViewById(R.id.ll_oval_m);
        ll_oval_l = findViewById(R.id.ll_oval_l);
        ll_oval_reset = findViewById(R.id.ll_oval_reset);



        rl_sticker.setOnClickListener(onBottomClickListner);
        rl_fx.setOnClickListener(onBottomClickListner);
        rl_texture.setOnClickListener(onBottomClickListner);
        rl_overlays.setOnClickListener(onBottomClickListner);
        rl_text.setOnClickListener(onBottomClickListner);
        rl_blur_oval.setOnClickListener(onBottomClickListner);
        rl_blur_rectangle.setOnClickListener(onBottomClickListner);
        rl_frame.setOnClickListener(onBottomClickListner);
        ll_addtext.setOnClickListener(textOnClickListner);
        ll_oval_xs.setOnClickListener(textOnClickListner);
        ll_oval_reset.setOnClickListener(textOnClickListner);
        ll_oval_s.setOnClickListener(textOnClickListner);
        ll_oval_m.setOnClickListener(textOnClickListner);
        ll_oval_l.setOnClickListener(textOnClickListner);
        ll_textcolor.setOnClickListener(textOnClickListner);
        ll_textbgcolor.setOnClickListener(textOnClickListner);
        ll_textalignment.setOnClickListener(textOnClickListner);
        ll_alignright.setOnClickListener(textOnClickListner);
        ll_alignleft.setOnClickListener(textOnClickListner);
        ll_aligncenter.setOnClickListener(textOnClickListner);
        hl_stickers = findViewById(R.id.hl_stickers);
        hl_bg_color = findViewById(R.id.hl_bg_color);
        hl_frame = findViewById(R.id.hl_frame);
        hl_fx = findViewById(R.id.hl_fx);
        hl_font = findViewById(R.id.hl_font);
        hl_sticker_category = findViewById(R.id.hl_sticker_category);
        hl_light = findViewById(R.id.hl_light);
        hl_overlays = findViewById(R.id.hl_overlays);

        // The intent must carry data. Content and file locations load through the same call.
        String selectedpath = getIntent().getData().toString();
        origBitmap = imageLoader.loadImageSync(selectedpath, options);

        // backgroundBitmap and changedimage start as the same bitmap object as origBitmap, not as
        // copies.
        backgroundBitmap = origBitmap;
        changedimage = origBitmap;
        // If loading failed, origBitmap stays null, LoadAllData never runs, and no picker gets an
        // adapter.
        if (origBitmap != null) {
            new LoadAllData().execute();
        }

        // Touches on the image frame or on the outer area deselect all stickers and text;
        // returning false lets the touch go on to other handlers.
        resize_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                disableAll();
                return false;
            }
        });

        main_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                disableAll();
                return false;
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Shows the untouched image only while the button is held; returning true on the press is
        // what lets the view receive the matching release.
        iv_originalImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        iv_gestureViewOriginal.setVisibility(View.VISIBLE);
                        return true;
                    case MotionEvent.ACTION_UP:
                        iv_gestureViewOriginal.setVisibility(View.GONE);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // While the frame or fx panel is open, Done only closes that panel; in every other state
        // Done asks for both storage permissions and saves only if all of them are granted.
        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout_frame.getVisibility() == View.VISIBLE) {
                    animatemenu(null, rl_openview, 0);
                    selectBottomBack(null, rl_selected_view);
                } else if (layout_fx.getVisibility() == View.VISIBLE) {
                    animatemenu(null, rl_openview, 0);
                    selectBottomBack(null, rl_selected_view);
                } else {
                    Dexter.withActivity(context)
                            .withPermissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                    , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    // check if all permissions are granted
                                    if (report.areAllPermissionsGranted()) {
                                        new SaveImage().execute();
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    Toast.makeText(context, "Permission Denied", Toast.LENGTH_SHORT).show();
                                    token.continuePermissionRequest();
                                }
                            }).check();
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A light pick stores its position and reprocesses. Position 0 clears lightBitmap and
        // hides the opacity bar; any other position shows the bar only when its flag string is
        // "true".
        hl_light.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                lightAdapter.setSel(position);
                lightPos = position;
                // Each new light pick resets the transparency step to 4, which ProcessBitmap turns
                // into alpha 200.
                textureProgress = 4;
                if (position != 0) {
                    if (getString(R.string.flag_seek_light).equals("true")) {
                        seekOpacity.setVisibility(View.VISIBLE);
                    } else {
                        seekOpacity.setVisibility(View.INVISIBLE);
                    }
                    new ProcessBitmap().execute();
                } else {
                    seekOpacity.setVisibility(View.INVISIBLE);
                    lightBitmap = null;
                    new ProcessBitmap().execute();
                }
            }
        });

        // Overlay picks follow the light pattern: nonzero positions reprocess and show the overlay
        // strength bar if its flag allows, and position 0 clears overlayBitmap first. The light
        // opacity bar is hidden either way.
        hl_overlays.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                overlayAdapter.setSel(position);
                overlayPos = position;
                if (position != 0) {
                    new ProcessBitmap().execute();
                    seekOpacity.setVisibility(View.GONE);
                    if (getString(R.string.flag_seek_overlay).equals("true")) {
                        seekOverlay.setVisibility(View.VISIBLE);
                    } else {
                        seekOverlay.setVisibility(View.INVISIBLE);
                    }
                } else {
                    seekOverlay.setVisibility(View.INVISIBLE);
                    overlayBitmap = null;
                    new ProcessBitmap().execute();
                }
            }
        });

        // Loads a sticker category into the grid only when it differs from selectedView, so a
        // repeat tap on the open category reloads nothing. Positions 0 to 7 map to the sticker_1
        // to sticker_8 folders and any other position changes nothing, but the adapter is
        // reattached on every tap.
        hl_sticker_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                stickerCatAdapter.setSel(pos);
                switch (pos) {
                    case 0:
                        // selectedView also holds text view ids, and disableAll sets it to -1, so
                        // after a tap on the image the same category loads again.
                        if (selectedView != 0) {
                            alphaAnimation(hl_stickers);
                            selectedView = 0;
                            stickerAdapter.setpath(getString(R.string.sticker_1));
                            stickerAdapter.addList(Arrays.asList(stickers_1));
                        }
                        break;
                    case 1:
                        if (selectedView != 1) {
                            alphaAnimation(hl_stickers);
                            selectedView = 1;
                            stickerAdapter.setpath(getString(R.string.sticker_2));
                            stickerAdapter.addList(Arrays.asList(stickers_2));
                        }
                        break;
                    case 2:
                        if (selectedView != 2) {
                            alphaAnimation(hl_stickers);
                            selectedView = 2;
                            stickerAdapter.setpath(getString(R.string.sticker_3));
                            stickerAdapter.addList(Arrays.asList(stickers_3));
                        }
                        break;
                    case 3:
                        if (selectedView != 3) {
                            alphaAnimation(hl_stickers);
                            selectedView = 3;
                            stickerAdapter.setpath(getString(R.string.sticker_4));
                            stickerAdapter.addList(Arrays.asList(stickers_4));
                        }
                        break;
                    case 4:
                        if (selectedView != 4) {
                            alphaAnimation(hl_stickers);
                            selectedView = 4;
                            stickerAdapter.setpath(getString(R.string.sticker_5));
                            stickerAdapter.addList(Arrays.asList(stickers_5));
                        }
                        break;
                    case 5:
                        if (selectedView != 5) {
                            alphaAnimation(hl_stickers);
                            selectedView = 5;
                            stickerAdapter.setpath(getString(R.string.sticker_6));
                            stickerAdapter.addList(Arrays.asList(stickers_6));
                        }
                        break;
                    case 6:
                        if (selectedView != 6) {
                            alphaAnimation(hl_stickers);
                            selectedView = 6;
                            stickerAdapter.setpath(getString(R.string.sticker_7));
                            stickerAdapter.addList(Arrays.asList(stickers_7));
                        }
                        break;
                    case 7:
                        if (selectedView != 7) {
                            alphaAnimation(hl_stickers);
                            selectedView = 7;
                            stickerAdapter.setpath(getString(R.string.sticker_8));
                            stickerAdapter.addList(Arrays.asList(stickers_8));
                        }
                        break;
                    default:
                        break;
                }
                hl_stickers.setAdapter(stickerAdapter);
                // Marks the grid as the open sub panel and sets onBack to 2, so the back key fades
                // it out.
                if (hl_stickers.getVisibility() == View.VISIBLE) {
                    rl_opensubview = hl_stickers;
                    onBack = 2;
                }
            }
        });

        // A font tap restyles the selected text when the selected id belongs to a TextArtView;
        // otherwise it adds a new default text in that font.
        hl_font.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (findViewById(selectedView) instanceof TextArtView) {
                    ((TextArtView) findViewById(selectedView)).setFontFromAssets(fontArray[position]);
                } else {
                    AddTextArt(JSONResponse.getDefaultTextArt(fontArray[position]));
                }
            }
        });

        // Adds the tapped sticker as clip art by its asset path, the adapter's folder plus the
        // file name, then fades the grid out.
        hl_stickers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddClipArt(JSONResponse.getDefaultClipArt("assets://" + stickerAdapter.getPath() + "/" + stickerAdapter.getList().get(position)));
                alphaanimationreverse(hl_stickers);

            }
        });

        // Stores the frame position and reprocesses; position 0 clears frmBmp first so no frame is
        // drawn, and other positions have ProcessBitmap load and scale the frame.
        hl_frame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                framePos = position;
                if (position != 0) {
                    new ProcessBitmap().execute();
                } else {
                    frmBmp = null;
                    new ProcessBitmap().execute();
                }
                frameAdapter.setSel(position);
            }
        });

        // Same for fx filters: position 0 clears fx_filters, and other positions have
        // ProcessBitmap build the filter group from the matching config file.
        hl_fx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterPos = position;
                fxAdapter.setSel(position);
                if (position != 0) {
                    new ProcessBitmap().execute();
                } else {
                    fx_filters = null;
                    new ProcessBitmap().execute();
                }
            }
        });

        // Smoothing runs only after a user release; fromuser is cleared first, so one release
        // starts one run.
        seek_smooth.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                fromuser = seekParams.fromUser;
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                if (fromuser) {
                    fromuser = false;
                    onSmoothChanged(seekBar.getProgress());
                }
            }
        });

        // Each layout change of the outer area refits resize_layout to the current image without
        // setting the displayed bitmap again, since flag is true.
        main_layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (globalImage != null) {
                    setLayoutRatio(globalImage, false, true, false);
                } else {
                    setLayoutRatio(origBitmap, false, true, false);
                }
            }
        });
    }

    /**
     * Returns the four text tool buttons to their default icons and grey tint, so none appears
     * active.
     */
    public void resetText() {
        iv_addtext.setImageResource(R.drawable.ic_format_color_text_black_24dp);
        iv_textcolor.setImageResource(R.drawable.ic_border_color_black_24dp);
        iv_textbgcolor.setImageResource(R.drawable.ic_format_color_fill_black_24dp);
        iv_textalignment.setImageResource(R.drawable.ic_format_align_center_white_24dp);

        iv_addtext.setColorFilter(ContextCompat.getColor(context, R.color.colorlightGray));
        iv_textcolor.setColorFilter(ContextCompat.getColor(context, R.color.colorlightGray));
        iv_textbgcolor.setColorFilter(ContextCompat.getColor(context, R.color.colorlightGray));
        iv_textalignment.setColorFilter(ContextCompat.getColor(context, R.color.colorlightGray));

        tv_addtext.setTextColor(ContextCompat.getColor(context, R.color.colorlightGray));
        tv_textcolor.setTextColor(ContextCompat.getColor(context, R.color.colorlightGray));
        tv_textbgcolor.setTextColor(ContextCompat.getColor(context, R.color.colorlightGray));
        tv_textalignment.setTextColor(ContextCompat.getColor(context, R.color.colorlightGray));
    }

    /**
     * Greys out all five blur spot size buttons before the tapped one is highlighted.
     */
    public void resetTextBlurOval() {
        iv_oval_xs.setColorFilter(ContextCompat.getColor(context, R.color.colorlightGray));
        iv_oval_s.setColorFilter(ContextCompat.getColor(context, R.color.colorlightGray));
        iv_oval_m.setColorFilter(ContextCompat.getColor(context, R.color.colorlightGray));
        iv_oval_l.setColorFilter(ContextCompat.getColor(context, R.color.colorlightGray));
        iv_oval_reset.setColorFilter(ContextCompat.getColor(context, R.color.colorlightGray));

        tv_oval_xs.setTextColor(ContextCompat.getColor(context, R.color.colorlightGray));
        tv_oval_s.setTextColor(ContextCompat.getColor(context, R.color.colorlightGray));
        tv_oval_m.setTextColor(ContextCompat.getColor(context, R.color.colorlightGray));
        tv_oval_l.setTextColor(ContextCompat.getColor(context, R.color.colorlightGray));
        tv_oval_reset.setTextColor(ContextCompat.getColor(context, R.color.colorlightGray));
    }

    /**
     * Draws the frame, stretched to globalImage's size, over globalImage and shows the result;
     * globalImage must be set whenever resource is non-null. The scaled frame is kept in frmBmp,
     * so later reprocessing draws it again.
     */
    public void setFrame(Bitmap resource) {
        if (resource != null) {
            Bitmap dest = Bitmap.createBitmap(globalImage.getWidth(), globalImage.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas cs = new Canvas(dest);
            Bitmap scaleframe = Bitmap.createScaledBitmap(resource, globalImage.getWidth(), globalImage.getHeight(), false);
            cs.drawBitmap(globalImage, 0f, 0f, null);
            cs.drawBitmap(scaleframe, 0f, 0f, null);
            frmBmp = scaleframe;
            setImage(dest, false);
        }
    }

    /**
     * Fits resize_layout to a bitmap once main_layout is measured, since the work is posted to its
     * queue. selectedRatio true makes a square of the outer width, otherwise the bitmap's aspect
     * ratio is kept. flag false also displays bmp, and popBmp also puts it in the compare view.
     */
    public void setLayoutRatio(final Bitmap bmp, final boolean selectedRatio, final boolean flag, final boolean popBmp) {
        main_layout.post(new Runnable() {
            @Override
            public void run() {
                EditActivity.this.selectedRatio = selectedRatio;
                // Square mode: both sides take the outer width, so a 1080 wide area gives
                // 1080x1080.
                if (selectedRatio == true) {
                    width = main_layout.getWidth();
                    height = main_layout.getWidth();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    resize_layout.setLayoutParams(params);
                    resize_layout.invalidate();
                } else {
                    // In fit mode with no bitmap the whole run stops here, leaving the display,
                    // the compare view and Utils as they were.
                    if (bmp == null) {
                        return;
                    }
                    // When the outer area is wider than the image, the height is filled, else the
                    // width. Outer 1080x1500 (0.72) with a 1000x2000 image (0.5) gives 750x1500;
                    // with a 3000x4000 image (0.75) it gives 1080x1440. Integer division rounds
                    // down.
                    if ((float) main_layout.getWidth() / main_layout.getHeight() > (float) bmp.getWidth() / bmp.getHeight()) {
                        height = main_layout.getHeight();
                        width = ((height * bmp.getWidth()) / bmp.getHeight());
                    } else {
                        width = main_layout.getWidth();
                        height = ((width * bmp.getHeight()) / bmp.getWidth());
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    resize_layout.setLayoutParams(params);
                    resize_layout.invalidate();
                }
                if (!flag) {
                    setImage(bmp, true);
                }
                if (popBmp) {
                    iv_gestureViewOriginal.setImageBitmap(bmp);
                }
                // Utils is recreated with the fitted size just set (resize_layout is laid out only
                // later) after every resize, so clip art and text added later use the current sizes.
                utils = Utils.getInstance(context, new int[]{main_layout.getWidth(), main_layout.getHeight()}, new int[]{width, height});
            }

        });
    }

    /**
     * Computes the same fit as setLayoutRatio straight into width and height, without posting,
     * from main_layout's current size; a null bmp leaves them unchanged.
     */
    public void setGPULayout(final Bitmap bmp) {
        if (bmp != null) {
            if ((float) main_layout.getWidth() / main_layout.getHeight() > (float) bmp.getWidth() / bmp.getHeight()) {
                height = main_layout.getHeight();
                width = ((height * bmp.getWidth()) / bmp.getHeight());
            } else {
                width = main_layout.getWidth();
                height = ((width * bmp.getHeight()) / bmp.getWidth());
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }
    }

    /**
     * Shows bmp in the main image view; null shows origBitmap instead and resets changedimage to
     * it, and a bitmap with zero width or height is not shown.
     */
    public void setImage(Bitmap bmp, boolean flag1) {
        if (bmp == null) {
            changedimage = origBitmap;
            bmp = changedimage;
        }
        if (bmp != null && bmp.getWidth() != 0 && bmp.getHeight() != 0) {
            iv_gestureView.setImageBitmap(bmp);
        }
    }

    /**
     * Returns the first shown sub panel in a fixed order (fonts, text colour, alignment, light,
     * overlays, filter seek), or null. isShown also checks ancestors, so a panel inside a hidden
     * tab panel does not count.
     */
    public View getSubViewVisible() {
        if (hl_font.isShown()) {
            return hl_font;
        } else if (layout_textcolor.isShown()) {
            return layout_textcolor;
        } else if (ll_alignment_layout.isShown()) {
            return ll_alignment_layout;
        } else if (hl_light.isShown()) {
            return hl_light;
        } else if (hl_overlays.isShown()) {
            return hl_overlays;
        } else if (ll_filterseek_layout.isShown()) {
            return ll_filterseek_layout;
        } else {
            return null;
        }
    }

    /**
     * count picks the starting margin and step: 0 gives 50, 1 gives 60, 2 gives 40 with step 60, 3
     * gives 35 with step 55, 4 gives 30 with step 40. For 0 and 1 the step keeps its earlier
     * value, and other counts keep both.
     */
    public void addLayout(int count, Bitmap defaultSelectedEffect) {
        lastcount = count;
        switch (count) {
            case 0:
                margin = 50;
                break;
            case 1:
                margin = 60;
                break;
            case 2:
                margin = 40;
                marginValue = 60;
                break;
            case 3:
                margin = 35;
                marginValue = 55;
                break;
            case 4:
                margin = 30;
                marginValue = 40;
                break;
        }
        iv_set_background.setImageBitmap(defaultSelectedEffect);
        // Runs count + 1 times and grows margin by marginValue each pass, so count 2 uses 40, 100
        // and 160 and leaves margin at 220.
        for (int i = 0; i < count + 1; i++) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(margin, margin, margin, margin);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            ImageView imgView = new ImageView(context);
            imgView.setImageBitmap(defaultSelectedEffect);
            imgView.setLayoutParams(params);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            margin = margin + marginValue;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode == RESULT_OK) {
            if (requestCode == 24) {
                Uri resultUri = result.getData();
                if (resultUri.toString().contains("content")) {
                    imageLoader.loadImageSync(resultUri.toString(), options);
                } else {
                    imageLoader.loadImageSync("file://" + resultUri.toString(), options);
                }
            }
        }
    }

    /**
     * Builds one filter group in a fixed order: an overlay blend with the light bitmap when there
     * is one, a lighten blend with the overlay bitmap, then the fx group when there is one. It
     * runs on processed if that is set, else on the image argument, and draws frmBmp over the
     * output when a frame is chosen.
     */
    public Bitmap FilterGroupGlobal(Bitmap lightBitmap, Bitmap overlayBitmap, GPUImageFilterGroup fxFilter, Bitmap origBitmap) {
        GPUImageFilterGroup globalFilterGroup = new GPUImageFilterGroup();
        if (lightBitmap != null) {

            GPUImageOverlayBlendFilter light_overlay = new GPUImageOverlayBlendFilter();
            light_overlay.setBitmap(lightBitmap);
            globalFilterGroup.addFilter(light_overlay);
        }

        GPUImageLightenBlendFilter overlay = new GPUImageLightenBlendFilter();
        overlay.setBitmap(overlayBitmap);
        globalFilterGroup.addFilter(overlay);

        if (fxFilter != null) {
            globalFilterGroup.addFilter(fxFilter);
        }
        GPUImage globalgpuImageFiltersApplier = new GPUImage(context);
        // The group is also kept in mFilter, which the two seek changers overwrite with their own
        // filters.
        mFilter = globalFilterGroup;
        globalgpuImageFiltersApplier.setImage(origBitmap);
        if (processed != null) {
            globalgpuImageFiltersApplier.setImage(processed);
        } else {
            globalgpuImageFiltersApplier.setImage(origBitmap);
        }
        globalgpuImageFiltersApplier.setFilter(mFilter);

        Bitmap globalFilterGroupBmp = globalgpuImageFiltersApplier.getBitmapWithFilterApplied();
        if (frmBmp == null) {
            return globalFilterGroupBmp;
        } else {
            Bitmap finalFilterImage;
            // The framed canvas takes changedimage's size, or the static origBitmap's when
            // changedimage is null, which is the same size ProcessBitmap scales frmBmp to.
            if (changedimage == null) {
                finalFilterImage = Bitmap.createBitmap(EditActivity.origBitmap.getWidth(), EditActivity.origBitmap.getHeight(), Bitmap.Config.ARGB_4444);
            } else {
                finalFilterImage = Bitmap.createBitmap(changedimage.getWidth(), changedimage.getHeight(), Bitmap.Config.ARGB_4444);
            }
            Canvas canvFilter = new Canvas(finalFilterImage);
            canvFilter.drawBitmap(globalFilterGroupBmp, 0f, 0f, null);
            canvFilter.drawBitmap(frmBmp, 0f, 0f, null);
            return finalFilterImage;
        }
    }

    /**
     * Adds a sticker view on top of the sticker layer with a fresh id; closing it removes it, and
     * tapping it brings it to the front and deselects all items.
     */
    public void AddClipArt(JSONResponse.ClipArtEntity entity) {
        final ClipArt clipart = new ClipArt(context, utils);
        clipart.setClipArtEntity(entity);
        clipart.setId(++counter);
        rl_add_sticker.addView(clipart);
        clipart.setOnClipArtListner(new ClipArt.ClipArtListner() {

            @Override
            public void onSingleTaped(View view) {

            }

            @Override
            public void onEditClicked(String type, View view) {
                Log.e(getClass().getSimpleName(), "Edit Clicked");

            }

            @Override
            public void onDoubleTapped(View view) {
            }

            @Override
            public void onClosed(View view) {
                // The parent is the sticker layer the view was added to.
                ViewGroup vg = (ViewGroup) view.getParent();
                vg.removeView(view);
            }
        });
        clipart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clipart.bringToFront();
                disableAll();
            }
        });
    }


    /**
     * Hides the sticker grid, sets selectedView to -1 and tells each clip art and text child to
     * drop its own selection state.
     */
    public void disableAll() {
        hl_stickers.setVisibility(View.GONE);
        selectedView = -1;
        for (int i = 0; i < rl_add_sticker.getChildCount(); i++) {
            View v = rl_add_sticker.getChildAt(i);
            if (v instanceof ClipArt) {
                ((ClipArt) v).disableAll();
            } else if (v instanceof TextArtView) {
                ((TextArtView) v).disableAll();
            }
        }
    }

    /**
     * Adds a fully opaque text view built from entity with a fresh id and makes it the selected
     * view, so the font, colour and alignment tools act on it. Tapping it later deselects
     * everything and then selects it again.
     */
    public void AddTextArt(JSONResponse.TextArtEntity entity) {
        disableAll();
        textArtView = new TextArtView(context, utils);
        textArtView.setTextArtEntity(entity);
        textArtView.setTextAlpha(1.0f);
        textArtView.setId(++counter);
        rl_add_sticker.addView(textArtView);
        rl_add_sticker.setAlpha(1.0f);
        textArtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableAll();
                selectedView = view.getId();
            }
        });

        selectedView = counter;
    }

    /**
     * Runs the current lightBitmap through an opacity filter chosen by step: 6 gives 1.0, 5 gives
     * 0.9, 4 gives 0.8, 3 gives 0.6, 2 gives 0.4 and 1 gives 0.2. Any other step adds no filter to
     * the group.
     */
    public Bitmap applyLightSeekChanger(final int progress) {

        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
        GPUImageOpacityFilter opacityFilter = new GPUImageOpacityFilter();
        switch (progress) {
            case 6:
                opacityFilter.setOpacity(1.0f);
                gpuImageFilterGroup.addFilter(opacityFilter);
                break;
            case 5:
                opacityFilter.setOpacity(0.9f);
                gpuImageFilterGroup.addFilter(opacityFilter);
                break;
            case 4:
                opacityFilter.setOpacity(0.8f);
                gpuImageFilterGroup.addFilter(opacityFilter);
                break;
            case 3:
                opacityFilter.setOpacity(0.6f);
                gpuImageFilterGroup.addFilter(opacityFilter);
                break;
            case 2:
                opacityFilter.setOpacity(0.4f);
                gpuImageFilterGroup.addFilter(opacityFilter);
                break;
            case 1:
                opacityFilter.setOpacity(0.2f);
                gpuImageFilterGroup.addFilter(opacityFilter);
                break;
        }

        GPUImage gpuImage = new GPUImage(context);
        mFilter = gpuImageFilterGroup;
        gpuImage.setImage(lightBitmap);
        gpuImage.setFilter(mFilter);
        return gpuImage.getBitmapWithFilterApplied();
    }

    /**
     * Runs the current overlayBitmap through a contrast filter set by step: 6 gives 100, 5 gives
     * 80, 4 gives 60, 3 gives 40, 2 gives 20 and 1 gives 0; any other step keeps the constructor's
     * 0.
     */
    public Bitmap applyOverlaySeekChanger(final int progress) {
        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(0.0f);
        switch (progress) {
            case 6:
                contrastFilter.setContrast(100.0f);
                break;
            case 5:
                contrastFilter.setContrast(80.0f);
                break;
            case 4:
                contrastFilter.setContrast(60.0f);
                break;
            case 3:
                contrastFilter.setContrast(40.0f);
                break;
            case 2:
                contrastFilter.setContrast(20.0f);
                break;
            case 1:
                contrastFilter.setContrast(0.0f);
                break;
        }
        GPUImage gpuImage = new GPUImage(context);
        mFilter = contrastFilter;
        gpuImage.setImage(overlayBitmap);
        gpuImage.setFilter(mFilter);
        return gpuImage.getBitmapWithFilterApplied();
    }

    /**
     * Returns a new ARGB_8888 copy of bit drawn with paint alpha transparency, 0 to 255, which
     * scales each pixel's alpha; 200 keeps about 78 percent, since 200 / 255 is about 0.78.
     */
    public Bitmap makeTransparent(Bitmap bit, int transparency) {
        Bitmap transBMP = Bitmap.createBitmap(bit.getWidth(), bit.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas transCanvBMP = new Canvas(transBMP);
        // Starts from fully transparent pixels, so only the drawn bitmap adds colour.
        transCanvBMP.drawARGB(0, 0, 0, 0);
        Paint transPaint = new Paint();
        transPaint.setAlpha(transparency);
        transCanvBMP.drawBitmap(bit, 0, 0, transPaint);
        return transBMP;
    }

    /**
     * Adds one banner into the bennar layout according to SplashActivity.example's ad type: a
     * Facebook banner 50 tall for the facebook type, which the empty type also takes, an AdMob
     * banner for admob, and nothing for any other type or when example is null.
     */
    private void banner_ads() {
        if (SplashActivity.example == null) {
            return;
        }
        if (SplashActivity.example.getAdtype().equals("facebook") || SplashActivity.example.getAdtype().equals("")) {
            com.facebook.ads.AdView fbAdView = new com.facebook.ads.AdView(this, SplashActivity.example.getFbBanner(),
                    com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            ((RelativeLayout) findViewById(R.id.bennar)).addView(fbAdView);
            fbAdView.loadAd();
        } else if (SplashActivity.example.getAdtype().equals("admob")) {
            AdView admobView = new AdView(this);
            admobView.setAdSize(AdSize.BANNER);
            admobView.setAdUnitId(SplashActivity.example.getBannerKey());
            ((RelativeLayout) findViewById(R.id.bennar)).addView(admobView);
            admobView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Saves the visible edit: shows the saving dialog and deselects all items before the render,
     * then writes the rendered picture in the background and dismisses the dialog when done.
     */
    private class SaveImage extends AsyncTask<Void, Void, Void> {
        Bitmap picture;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            savingDialog.show();
            disableAll();
            // The saved picture is a render of resize_layout, so stickers and text layered over
            // the image are included. Views are drawn on the UI thread; only the writing is in
            // the background.
            picture = aisCommon.getBitmapFromView(resize_layout);
        }

        @Override
        public Void doInBackground(Void... params) {
            // Runs off the UI thread and only writes the picture already rendered in onPreExecute.
            aisCommon.saveBitmapToGallery(picture);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            savingDialog.dismiss();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            savingDialog.dismiss();
            displayToast(getString(R.string.saved));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        savingDialog.dismiss();
    }

    /**
     * Rebuilds the shown image from the current layer choices. onPreExecute loads and scales the
     * chosen light, overlay and frame assets and builds the fx group; doInBackground only takes
     * changedimage into bmp; onPostExecute filters, reapplies the blur spot if it is active and
     * displays the result.
     */
    private class ProcessBitmap extends AsyncTask<Void, Void, Void> {
        Bitmap bmp, textureBitmap;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Each layer is scaled to the base image's size, changedimage or origBitmap when it is
            // null, so blends and the frame line up pixel for pixel.
            if (texturePos != 0) {
                textureBitmap = imageLoader.loadImageSync("assets://" + getString(R.string.textureimgpath) + "/" + textureArray[texturePos]);
                if (changedimage == null) {
                    textureBitmap = Bitmap.createScaledBitmap(textureBitmap, origBitmap.getWidth(), origBitmap.getHeight(), false);
                } else {
                    textureBitmap = Bitmap.createScaledBitmap(textureBitmap, changedimage.getWidth(), changedimage.getHeight(), false);
                }
            }

            if (lightPos != 0) {
                // The light is reloaded from assets on every run, so the alpha step is applied to
                // a fresh asset and not to an earlier faded copy.
                lightBitmap = imageLoader.loadImageSync("assets://" + getString(R.string.lightimgpath) + "/" + lightArray[lightPos]);
                if (changedimage == null) {
                    lightBitmap = Bitmap.createScaledBitmap(lightBitmap, origBitmap.getWidth(), origBitmap.getHeight(), false);
                } else {
                    lightBitmap = Bitmap.createScaledBitmap(lightBitmap, changedimage.getWidth(), changedimage.getHeight(), false);
                }

                // Steps 1..6 map to alphas 20, 100, 170, 200, 225 and 255. Step 0 leaves the light
                // bitmap fully opaque.
                if (textureProgress != 0 && lightBitmap != null) {
                    switch (textureProgress) {
                        case 6:
                            lightBitmap = makeTransparent(lightBitmap, 255);
                            break;
                        case 5:
                            lightBitmap = makeTransparent(lightBitmap, 225);
                            break;
                        case 4:
                            lightBitmap = makeTransparent(lightBitmap, 200);
                            break;
                        case 3:
                            lightBitmap = makeTransparent(lightBitmap, 170);
                            break;
                        case 2:
                            lightBitmap = makeTransparent(lightBitmap, 100);
                            break;
                        case 1:
                            lightBitmap = makeTransparent(lightBitmap, 20);
                            break;
                    }
                }
            }

            // The overlay alpha uses the same step table as the light, driven by overlayProgress;
            // step 0 leaves the overlay fully opaque.
            if (overlayPos != 0) {
                overlayBitmap = imageLoader.loadImageSync("assets://" + getString(R.string.overlayimgpath) + "/" + overlayArray[overlayPos]);
                if (changedimage != null) {
                    overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, changedimage.getWidth(), changedimage.getHeight(), false);
                } else {
                    overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, origBitmap.getWidth(), origBitmap.getHeight(), false);
                }
                if (overlayProgress != 0 && overlayBitmap != null) {
                    switch (overlayProgress) {
                        case 6:
                            overlayBitmap = makeTransparent(overlayBitmap, 255);
                            break;
                        case 5:
                            overlayBitmap = makeTransparent(overlayBitmap, 225);
                            break;
                        case 4:
                            overlayBitmap = makeTransparent(overlayBitmap, 200);
                            break;
                        case 3:
                            overlayBitmap = makeTransparent(overlayBitmap, 170);
                            break;
                        case 2:
                            overlayBitmap = makeTransparent(overlayBitmap, 100);
                            break;
                        case 1:
                            overlayBitmap = makeTransparent(overlayBitmap, 20);
                            break;
                    }
                }
            }
            // frmBmp is rebuilt only for a nonzero position; position 0 depends on the frame click
            // handler having cleared it.
            if (framePos != 0) {
                frmBmp = imageLoader.loadImageSync("assets://" + getString(R.string.frameimgpath) + "/" + frameArray[framePos]);

                if (changedimage != null) {
                    frmBmp = Bitmap.createScaledBitmap(frmBmp, changedimage.getWidth(), changedimage.getHeight(), false);
                } else {
                    frmBmp = Bitmap.createScaledBitmap(frmBmp, origBitmap.getWidth(), origBitmap.getHeight(), false);
                }
            }

            if (filterPos != 0) {
                // The filter group comes from the config file at the same list position as the fx
                // thumbnail, so the fx and config folders have to list in matching order.
                fx_filters = new FilterFromJson(context, "config/" + configFilterArray[filterPos]).createFiltreFromJson();
            }
        }

        @Override
        public Void doInBackground(Void... params) {
            // Only the reference is taken here; all filtering happens in onPostExecute on the UI
            // thread.
            bmp = changedimage;
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The base is processed first, then changedimage, then origBitmap; FilterGroupGlobal
            // also prefers processed on its own.
            if (processed != null) {
                globalImage = FilterGroupGlobal(lightBitmap, overlayBitmap, fx_filters, processed);
            } else if (changedimage != null) {
                globalImage = FilterGroupGlobal(lightBitmap, overlayBitmap, fx_filters, changedimage);
            } else {
                globalImage = FilterGroupGlobal(lightBitmap, overlayBitmap, fx_filters, origBitmap);
            }

            // With the blur spot active, applyBlur redoes the spot at the last touch point on the
            // new globalImage, so filter changes show through the blur.
            if (blurOvalApplyFlag) {
                applyBlur();
            }
            if (blurOvalApplyFlag) {
                setImage(globalOvalBlurBmp, true);
            } else {
                setImage(globalImage, true);
            }

            savingDialog.dismiss();
        }
    }

    /**
     * Fits and shows the original image, lists every asset folder in the background, then builds
     * the picker adapters on the UI thread.
     */
    private class LoadAllData extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            setLayoutRatio(origBitmap, false, false, true);
        }

        @Override
        public Void doInBackground(Void... params) {
            if (origBitmap != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            // One try covers every listing, so a failure leaves that array and every later one
            // null.
            try {
                stickers_1 = getAssets().list(getString(R.string.sticker_1));
                stickers_2 = getAssets().list(getString(R.string.sticker_2));
                stickers_3 = getAssets().list(getString(R.string.sticker_3));
                stickers_4 = getAssets().list(getString(R.string.sticker_4));
                stickers_5 = getAssets().list(getString(R.string.sticker_5));
                stickers_6 = getAssets().list(getString(R.string.sticker_6));
                stickers_7 = getAssets().list(getString(R.string.sticker_7));
                stickers_8 = getAssets().list(getString(R.string.sticker_8));
                backgroundArray = getAssets().list(getString(R.string.backgroundimgpath));
                frameArray = getAssets().list(getString(R.string.frameimgpath));
                fxArray = getAssets().list(getString(R.string.fximgpath));
                lookupArray = getAssets().list(getString(R.string.lookupimgpath));
                configFilterArray = getAssets().list(getString(R.string.filterconfigpath));
                fontArray = getAssets().list(getString(R.string.fontfilepath));
                stickerCatArray = getAssets().list(getString(R.string.stickercatimgpath));
                cropRatioArray = getAssets().list(getString(R.string.cropimgpath));
                textureArray = getAssets().list(getString(R.string.textureimgpath));
                lightArray = getAssets().list(getString(R.string.lightimgpath));
                overlayArray = getAssets().list(getString(R.string.overlayimgpath));
                filterArray = getAssets().list(getString(R.string.outilspath));
                filter_background_Array = getAssets().list(getString(R.string.texture_menupath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapters need the arrays listed in doInBackground, so they are built only after
            // it ends; until then the picker lists have no adapter.
            stickerCatAdapter = new StickerCatAdapter(EditActivity.this.context, Arrays.asList(stickerCatArray), "sticker", R.color.textLightIndigo);
            hl_sticker_category.setAdapter(stickerCatAdapter);
            stickerAdapter = new stickerItemsAdapter(context);
            frameAdapter = new FrameAdapter(context);
            frameAdapter.setpath(getString(R.string.framethumbimgpath));
            frameAdapter.addList(Arrays.asList(frameArray));
            frameAdapter.setDrawableId(R.color.indigoSelected);
            hl_frame.setAdapter(frameAdapter);
            fxAdapter = new FxAdapter(context);
            fxAdapter.setpath(getString(R.string.fximgpath));
            fxAdapter.addList(Arrays.asList(fxArray));
            hl_fx.setAdapter(fxAdapter);
            fontAdapter = new FontAdapter(context, fontArray);
            hl_font.setAdapter(fontAdapter);
            lightAdapter = new LightAdapter(context);
            lightAdapter.setpath(getString(R.string.lightimgpath));
            lightAdapter.addList(Arrays.asList(lightArray));
            overlayAdapter = new OverlayAdapter(context);
            overlayAdapter.setpath(getString(R.string.overlayimgpath));
            overlayAdapter.addList(Arrays.asList(overlayArray));
            hl_light.setAdapter(lightAdapter);
            hl_overlays.setAdapter(overlayAdapter);

            final GPUImage gpublur = new GPUImage(context);
            gpublur.setImage(origBitmap);
            GPUImageGaussianBlurFilter filter = new GPUImageGaussianBlurFilter(5.5f);
            gpublur.setFilter(filter);
            gpublur.getBitmapWithFilterApplied();
        }
    }

    /**
     * Converts dp to pixels by the screen density, rounded, so 24dp at density 2.75 is 66 px.
     */
    public static int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * Handles the bottom tabs behind a one second lock against repeat taps. Each tab turns off
     * blur placement and deselects items; tapping the open tab closes its panel, and tapping
     * another switches to it.
     */
    View.OnClickListener onBottomClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isclicked) {
                isclicked = true;
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isclicked = false;
                    }
                }, 1000);
                switch (v.getId()) {
                    case R.id.rl_stickers:
                        allowBlurOvalFlag = false;
                        disableAll();
                        seekOpacity.setVisibility(View.INVISIBLE);
                        seekOverlay.setVisibility(View.INVISIBLE);
                        // Tabs are compared by reference with rl_selected_view, so the same tab
                        // tapped again closes its panel instead of reopening it.
                        if (rl_selected_view != rl_sticker) {
                            selectedView = -1;
                            selectBottomBack(rl_sticker, rl_selected_view);
                            animatemenu(layout_stickers, rl_openview, 1);
                        } else {
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);
                        }
                        break;
                    case R.id.rl_fx:
                        allowBlurOvalFlag = false;
                        disableAll();
                        seekOpacity.setVisibility(View.INVISIBLE);
                        seekOverlay.setVisibility(View.INVISIBLE);

                        if (rl_selected_view != rl_fx) {
                            // Refits width and height to the current base image before the fx
                            // panel opens.
                            setGPULayout(changedimage);
                            selectBottomBack(rl_fx, rl_selected_view);
                            animatemenu(layout_fx, rl_openview, 1);
                        } else {
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);
                        }
                        break;
                    case R.id.rl_frame:
                        allowBlurOvalFlag = false;
                        disableAll();
                        seekOpacity.setVisibility(View.INVISIBLE);
                        seekOverlay.setVisibility(View.INVISIBLE);
                        if (rl_selected_view != rl_frame) {
                            selectBottomBack(rl_frame, rl_selected_view);
                            animatemenu(layout_frame, rl_openview, 1);
                        } else {
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);
                        }
                        break;
                    case R.id.rl_overlays:
                        allowBlurOvalFlag = false;
                        disableAll();
                        if (overlayAdapter != null) {
                            overlayAdapter.setSel(overlayPos);
                        }
                        // Sets the lock again and sets onBack to 2, so animatemenu first fades out
                        // any open sub panel before switching.
                        isclicked = true;
                        Handler handlerOverlays = new Handler();
                        handlerOverlays.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isclicked = false;
                            }
                        }, 1000);
                        onBack = 2;
                        if (rl_selected_view != rl_overlays) {
                            selectBottomBack(rl_overlays, rl_selected_view);
                            animatemenu(layout_overlay, rl_openview, 1);
                        } else {
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);
                        }
                        // Both seek bars end up hidden after the switch; a later light or overlay
                        // pick shows its bar again.
                        seekOpacity.setVisibility(View.GONE);
                        seekOverlay.setVisibility(View.GONE);
                        break;
                    case R.id.rl_text:
                        allowBlurOvalFlag = false;
                        disableAll();
                        seekOpacity.setVisibility(View.INVISIBLE);
                        seekOverlay.setVisibility(View.INVISIBLE);
                        // Opening the text tab sets the selected text to the first font, or adds a
                        // new text in it; before LoadAllData has listed the fonts, fontArray is
                        // null and nothing happens.
                        if (findViewById(selectedView) instanceof TextArtView) {
                            if (fontArray != null) {
                                ((TextArtView) findViewById(selectedView)).setFontFromAssets(fontArray[0]);
                            }
                        } else {
                            if (fontArray != null) {
                                AddTextArt(JSONResponse.getDefaultTextArt(fontArray[0]));
                            }
                        }
                        if (rl_selected_view != rl_text) {
                            selectedSubView = null;
                            resetText();
                            selectBottomBack(rl_text, rl_selected_view);
                            animatemenu(layout_text, rl_openview, 1);
                        } else {
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);
                        }
                        break;
                    case R.id.rl_texture:
                        allowBlurOvalFlag = false;
                        disableAll();
                        if (lightAdapter != null) {
                            lightAdapter.setSel(lightPos);
                        }
                        isclicked = true;
                        Handler handlerTexture = new Handler();
                        handlerTexture.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isclicked = false;
                            }
                        }, 1000);
                        onBack = 2;
                        if (rl_selected_view != rl_texture) {
                            selectBottomBack(rl_texture, rl_selected_view);
                            animatemenu(layout_light, rl_openview, 1);
                        } else {
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);
                        }
                        seekOpacity.setVisibility(View.GONE);
                        seekOverlay.setVisibility(View.GONE);
                        break;
                    case R.id.rl_blur_circle:
                        allowBlurOvalFlag = false;
                        disableAll();
                        seekOpacity.setVisibility(View.INVISIBLE);
                        seekOverlay.setVisibility(View.INVISIBLE);
                        // Opening the blur panel does not turn on touch placement; a size button
                        // has to be picked first.
                        if (rl_selected_view != rl_blur_oval) {
                            selectedSubView = null;
                            selectBottomBack(rl_blur_oval, rl_selected_view);
                            animatemenu(layout_blur_oval, rl_openview, 1);
                        } else {
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);
                        }
                        break;
                    default:
                }
            }
        }
    };
    /**
     * Smoothing strength from the last slider release, passed unchanged to the library.
     */
    float smoothFinal = 1.0f;
    /**
     * touchX and touchY hold the last blur spot press in image view pixels and are reused whenever
     * ProcessBitmap reapplies the blur.
     */
    int tintvalue = 0, touchX, touchY, warmthValue = 50;
    /**
     * Handles the text and blur spot tools. The conversion factors are recomputed on every tap,
     * even a locked one, from the image view's size: a 1080x1440 view over a 2160x2880 image gives
     * 0.5 for both.
     */
    View.OnClickListener textOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            float imageViewHeight = iv_gestureView.getHeight();
            blurFactor = (float) iv_gestureView.getWidth() / origBitmap.getWidth();
            blurFactorY = imageViewHeight / origBitmap.getHeight();
            if (!isclicked) {
                isclicked = true;
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isclicked = false;
                    }
                }, 1000);
                // Taken before any change, so the sub panel shown now can be faded out when
                // another one opens.
                View visibleSubView = getSubViewVisible();
                // Set before the switch; the blur size cases lower it back to 1.
                onBack = 2;
                switch (view.getId()) {
                    // The alignment buttons act only when the selected id belongs to a text view;
                    // otherwise the tap does nothing.
                    case R.id.ll_alignleft:
                        if (findViewById(selectedView) instanceof TextArtView) {
                            ((TextArtView) findViewById(selectedView)).setTextGrevity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        }
                        break;
                    case R.id.ll_aligncenter:
                        if (findViewById(selectedView) instanceof TextArtView) {
                            ((TextArtView) findViewById(selectedView)).setTextGrevity(Gravity.CENTER);
                        }
                        break;
                    case R.id.ll_alignright:
                        if (findViewById(selectedView) instanceof TextArtView) {
                            ((TextArtView) findViewById(selectedView)).setTextGrevity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        }
                        break;

                    // Shows the font list unless it is already the selected sub panel, fading out
                    // whatever sub panel was visible.
                    case R.id.ll_addtext:
                        if (selectedSubView != hl_font) {
                            resetText();
                            alphaanimationreverse(visibleSubView);
                            selectedSubView = hl_font;
                            iv_addtext.setImageResource(R.drawable.ic_format_color_text_black_24dp);
                            iv_addtext.setColorFilter(ContextCompat.getColor(context, R.color.colorTheme));
                            tv_addtext.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
                            alphaAnimation(hl_font);
                            rl_opensubview = hl_font;
                        }
                        break;

                    // Opens a colour wheel for the selected text; the chosen colour is applied
                    // only if that text is still selected when ok is pressed. With no text
                    // selected a validation toast appears instead.
                    case R.id.ll_textcolor:
                        if (findViewById(selectedView) instanceof TextArtView) {
                            if (selectedSubView != layout_textcolor) {
                                resetText();
                                iv_textcolor.setColorFilter(ContextCompat.getColor(context, R.color.colorTheme));
                                tv_textcolor.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
                                ColorPickerDialogBuilder
                                        .with(EditActivity.this.context)
                                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                                        .setPositiveButton("ok", new ColorPickerClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                                                if (findViewById(selectedView) instanceof TextArtView) {
                                                    ((TextArtView) findViewById(selectedView)).setTextColor(selectedColor);
                                                }
                                            }
                                        })
                                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .build()
                                        .show();
                            }
                        } else {
                            displayToast(getString(R.string.textvalidation));
                        }
                        break;

                    // Same flow for the text background colour, with a denser wheel.
                    case R.id.ll_textbgcolor:
                        if (findViewById(selectedView) instanceof TextArtView) {
                            if (selectedSubView != layout_textbgcolor) {
                                resetText();
                                iv_textbgcolor.setColorFilter(ContextCompat.getColor(context, R.color.colorTheme));
                                tv_textbgcolor.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
                                ColorPickerDialogBuilder
                                        .with(EditActivity.this.context)
                                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12)
                                        .setPositiveButton("ok", new ColorPickerClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                                if (findViewById(selectedView) instanceof TextArtView) {
                                                    ((TextArtView) findViewById(selectedView)).setTextBackground(selectedColor);
                                                }
                                            }
                                        })
                                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .build()
                                        .show();
                            }
                        } else {
                            displayToast("Text Not Selected.");
                        }
                        break;

                    // Shows the alignment row for the selected text, fading out the visible sub
                    // panel first.
                    case R.id.ll_textalignment:
                        if (findViewById(selectedView) instanceof TextArtView) {
                            if (selectedSubView != ll_alignment_layout) {
                                resetText();
                                alphaanimationreverse(visibleSubView);
                                iv_textalignment.setImageResource(R.drawable.ic_format_align_center_white_24dp);
                                iv_textalignment.setColorFilter(ContextCompat.getColor(context, R.color.colorTheme));
                                tv_textalignment.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
                                selectedSubView = ll_alignment_layout;
                                alphaAnimation(ll_alignment_layout);
                                rl_opensubview = ll_alignment_layout;
                            }
                        } else {
                            displayToast("Text Not Selected.");
                        }
                        break;

                    // Each size button turns on blur placement and keeps the spot active only if a
                    // composite already exists. The radius is the size in view pixels over
                    // blurFactor, so 100 at factor 0.5 is 200 bitmap pixels; the new radius takes
                    // effect on the next press or reprocess.
                    case R.id.ll_oval_xs:
                        allowBlurOvalFlag = true;
                        blurOvalApplyFlag = globalOvalBlurBmp != null;
                        resetTextBlurOval();
                        iv_oval_xs.setColorFilter(ContextCompat.getColor(context, R.color.colorTheme));
                        tv_oval_xs.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
                        radius = 100 / blurFactor;
                        onBack = 1;
                        break;
                    case R.id.ll_oval_s:
                        allowBlurOvalFlag = true;
                        blurOvalApplyFlag = globalOvalBlurBmp != null;
                        resetTextBlurOval();
                        iv_oval_s.setColorFilter(ContextCompat.getColor(context, R.color.colorTheme));
                        tv_oval_s.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
                        // 180 view pixels, which is 360 bitmap pixels at factor 0.5.
                        radius = 180 / blurFactor;
                        onBack = 1;
                        break;
                    case R.id.ll_oval_m:
                        allowBlurOvalFlag = true;
                        blurOvalApplyFlag = globalOvalBlurBmp != null;
                        resetTextBlurOval();
                        iv_oval_m.setColorFilter(ContextCompat.getColor(context, R.color.colorTheme));
                        tv_oval_m.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
                        radius = 260 / blurFactor;
                        onBack = 1;
                        break;
                    case R.id.ll_oval_l:
                        allowBlurOvalFlag = true;
                        blurOvalApplyFlag = globalOvalBlurBmp != null;
                        resetTextBlurOval();
                        iv_oval_l.setColorFilter(ContextCompat.getColor(context, R.color.colorTheme));
                        tv_oval_l.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
                        // 340 view pixels, which is 680 bitmap pixels at factor 0.5.
                        radius = 340 / blurFactor;
                        onBack = 1;
                        break;
                    // Reset turns blur placement off, drops the blur composite, zeroes the radius
                    // and reprocesses, so the filtered image shows without the spot.
                    case R.id.ll_oval_reset:
                        allowBlurOvalFlag = false;
                        blurOvalApplyFlag = false;
                        resetTextBlurOval();
                        iv_oval_reset.setColorFilter(ContextCompat.getColor(context, R.color.colorTheme));
                        tv_oval_reset.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
                        globalOvalBlurBmp = null;
                        radius = 0.0f;
                        new ProcessBitmap().execute();
                        onBack = 1;
                        break;
                    default:
                        break;
                }
            }
        }
    };

}
