/*
 * Builds a sticker view that the user can drag, resize, rotate, mirror and tint, and keeps its
 * on-screen geometry copied into a JSONResponse.ClipArtEntity. setClipArtEntity must run before
 * any touch or button handler, because the handlers write to clipArtEntity. After that, placement
 * is read from saved layout params or derived from the entity's stored position and size, and the
 * image is loaded from the entity's bitmap or its URL. Touch on the image moves the group by
 * rewriting its RelativeLayout margins, while the zoom and rotate buttons change size and
 * rotation. Those handlers share the base, pivot and margin fields between ACTION_DOWN and
 * ACTION_MOVE. While freeze is set, the touch handlers and the delete button do nothing.
 */
package com.example.iphone14promax.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.example.iphone14promax.R;
import com.example.iphone14promax.utils.JSONResponse;
import com.example.iphone14promax.utils.Utils;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;

@SuppressLint("ViewConstructor")
public class ClipArt extends RelativeLayout implements Serializable {
    private static final long serialVersionUID = 1L;
    public Bitmap originalBitmap;
    /**
     * When true, the image, zoom and rotate touch listeners return true at once, so events are
     * consumed without moving anything.
     */
    boolean freeze = false;
    ImageView image;
    Button btndel, btnrot, btnscl, btnedit, btnflip, imgring;
    /**
     * Scratch state filled on ACTION_DOWN and read on ACTION_MOVE. The drag, zoom and rotate
     * handlers reuse basex and basey with different meanings, so only one gesture at a time gives
     * sensible values.
     */
    int margl, margt, pivx, pivy, basex, basey, baseh, basew;
    float startDegree;
    RelativeLayout layGroup, layBg;
    public LayoutInflater mInflater;
    private ClipArtListner clipArtListner;
    Context context;
    String imageUri;
    /**
     * Model that mirrors every params, rotation, flip, color and alpha change made here. It must
     * be set through setClipArtEntity before the user interacts with the view.
     */
    public JSONResponse.ClipArtEntity clipArtEntity;
    Utils utils;
    DisplayImageOptions options;

    public ClipArt(Context context, Utils utils) {
        super(context);

        this.context = context;
        this.utils = utils;

        // layGroup is this view itself. The anonymous listeners resize and move it through this
        // field.
        layGroup = ClipArt.this;

        // Image-loader options with memory and disk caching, EXIF orientation, and ic_loading
        // shown while a URL loads.
        options = new DisplayImageOptions.Builder()

                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)

                .showImageOnLoading(ContextCompat.getDrawable(context, R.drawable.ic_loading))

                .bitmapConfig(Bitmap.Config.ARGB_8888).build();

        basex = 0;
        basey = 0;
        pivx = 0;
        pivy = 0;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the clipart layout with this view as its parent, so the findViewById calls
        // below resolve inside it.
        mInflater.inflate(R.layout.clipart, this, true);

        image = findViewById(R.id.stikerimage);
        // The tag later holds the int color applied by setColor. It starts at 0.
        image.setTag(0);
        btndel = findViewById(R.id.close);
        btnrot = findViewById(R.id.rotate);
        btnscl = findViewById(R.id.zoom);
        btnedit = findViewById(R.id.edit);
        btnflip = findViewById(R.id.flip);
        imgring = findViewById(R.id.outring);
        image.setOnTouchListener(new OnTouchListener() {

            // Both tap callbacks return false and notify nobody. The detector is fed from the drag
            // handler but has no visible effect.
            @SuppressLint("ClickableViewAccessibility")
            final GestureDetector gestureDetector = new GestureDetector(context,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return false;
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            return false;
                        }

                    });

            @SuppressLint({"ClickableViewAccessibility", "NewApi"})
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (freeze) {
                    return freeze;
                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                    int action = event.getAction();
                    switch (action & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            // DOWN shows the controls and records the finger's offset from the
                            // current margins. For example, raw x 300 with leftMargin 100 gives
                            // basex 200, and a later move to raw x 350 yields leftMargin 150.
                            layGroup.performClick();
                            enableAll();
                            basex = (int) (event.getRawX() - params.leftMargin);
                            basey = (int) (event.getRawY() - params.topMargin);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int x = (int) event.getRawX();
                            int y = (int) event.getRawY();
                            layBg = (RelativeLayout) ClipArt.this.getParent();
                            // A new margin is accepted only while at least half the view stays
                            // inside the parent on that axis. With width 200 and parent width
                            // 1000, leftMargin must lie strictly between -100 and 900. Each axis
                            // is checked separately, so a rejected axis keeps its old margin while
                            // the other still moves.
                            if ((x - basex) > (-(layGroup.getWidth() / 2))
                                    && (x - basex) < (layBg.getWidth() - layGroup.getWidth() / 2)) {
                                params.leftMargin = (x - basex);
                            }
                            if ((y - basey) > (-(layGroup.getHeight() / 2))
                                    && (y - basey) < (layBg.getHeight() - layGroup.getHeight() / 2)) {
                                params.topMargin = (y - basey);
                            }
                            // Large negative right and bottom margins let the view extend past the
                            // parent's right and bottom edges instead of being squeezed by them.
                            params.rightMargin = -1000;
                            params.bottomMargin = -1000;
                            layGroup.setLayoutParams(params);
                            clipArtEntity.setParams(params);
                            break;
                    }
                    layGroup.invalidate();
                    // The event goes to the gesture detector only after the drag has been applied.
                    // The listener always returns true, so it keeps receiving the rest of the
                    // gesture.
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            }
        });
        btnscl.setOnTouchListener(new OnTouchListener() {
            @SuppressLint({"ClickableViewAccessibility", "NewApi"})
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (freeze) {
                    return freeze;
                } else {
                    // Raw screen coordinates are used, so the handle moving with the resize does
                    // not shift the reference frame.
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            basex = x;
                            basey = y;
                            basew = layGroup.getWidth();
                            baseh = layGroup.getHeight();

                            margl = params.leftMargin;
                            margt = params.topMargin;

                            break;

                        case MotionEvent.ACTION_MOVE:
                            // This is the angle of the drag vector from the DOWN point, normalized
                            // to [0, 360).
                            float angle = (float) Math
                                    .toDegrees(Math.atan2(y - basey, x - basex));
                            if (angle < 0) {
                                angle += 360;
                            }
                            int w = x - basex;
                            int h = y - basey;
                            int dist = (w * w) + (h * h);
                            // The drag length is projected onto the view's own rotated x axis.
                            // Subtracting getRotation() makes a drag along the rotated edge count
                            // fully.
                            int calc = (int) (Math.sqrt(dist) * Math.cos(Math
                                    .toRadians(angle - layGroup.getRotation())));
                            // calch is the component along the rotated height.
                            int calch = (int) (Math.sqrt(dist) * Math
                                    .sin(Math.toRadians(angle
                                            - layGroup.getRotation())));
                            // Each size grows by twice the projection, and leftMargin drops by
                            // calc, so the width grows evenly about the center. topMargin is
                            // untouched, so height grows downward. Example with rotation 0 and a
                            // drag of 30 right and 10 down: calc is 30 and calch is 10, so width
                            // grows by 60, height by 20, and leftMargin falls by 30.
                            int locw = calc * 2 + basew;
                            int loch = calch * 2 + baseh;

                            // Only width is range-checked, against one seventh to one and a
                            // quarter of the layout width. With a layout width of 700, locw must
                            // fall between 100 and 875, or neither size nor margin changes.
                            if (locw > utils.getLayoutWidth() / 7
                                    && locw < utils.getLayoutWidth() + utils.getLayoutWidth() / 4) {
                                params.width = locw;
                                params.height = loch;

                                params.leftMargin = margl - calc;
                            }

                            layGroup.setLayoutParams(params);
                            clipArtEntity.setParams(params);
                            break;
                    }
                    // Fires the group's long-click listener on every event reaching this handler,
                    // including UP.
                    layGroup.performLongClick();
                    Log.e("Move", "Width:+" + params.width + " Height:" + params.height);
                    Log.d("Move", "Width:+" + clipArtEntity.getParams().width + " Height:" + clipArtEntity.getParams().height);

                    layGroup.invalidate();


                    return true;
                }
            }

        });
        btnrot.setOnTouchListener(new OnTouchListener() {

            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (freeze) {
                    return freeze;
                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                    layBg = (RelativeLayout) ClipArt.this.getParent();
                    // Converts raw touch coordinates into the parent's coordinate space, where the
                    // margins live.
                    int[] location = new int[2];
                    layBg.getLocationOnScreen(location);
                    int x = (int) event.getRawX() - location[0];
                    int y = (int) event.getRawY() - location[1];

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startDegree = layGroup.getRotation();
                            // The pivot is the view's center in parent coordinates. basey is pivy
                            // minus y, so up is positive as in standard atan2 math.
                            pivx = params.leftMargin + getWidth() / 2;
                            pivy = params.topMargin + getHeight() / 2;
                            basex = x - pivx;
                            basey = pivy - y;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Start angle minus current angle gives the clockwise turn, matching
                            // View rotation. Example: the finger starts right of the pivot (0°)
                            // and moves directly below it (-90°), so currAng is 0 - (-90) = 90.
                            // The result is truncated to whole degrees.
                            int currAng = (int) (Math.toDegrees(Math.atan2(basey, basex)) - Math.toDegrees(Math.atan2(pivy - y, x - pivx)));
                            if (currAng < 0) {
                                currAng = 360 + currAng;
                            }
                            layGroup.setLayerType(LAYER_TYPE_HARDWARE, null);
                            // Wraps the total, so a start of 300 plus a turn of 90 becomes 30.
                            rotate((startDegree + currAng) % 360.0f);
                            break;
                    }
                    layGroup.invalidate();
                    return true;
                }
            }

        });
        btndel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Deleting is left to the listener, which receives the group view. Nothing happens
                // if no listener is set.
                if (!freeze) {
                    if (clipArtListner != null)
                        clipArtListner.onClosed(layGroup);
                }
            }
        });

        btnedit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Not gated by freeze. The listener gets a null imageUri, then a color-picker
                // dialog opens whose OK choice is converted by utils.getColor and applied through
                // setColor.
                if (clipArtListner != null)
                    clipArtListner.onEditClicked(null, layGroup);
                ColorPickerDialogBuilder
                        .with(context)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                setColor(utils.getColor(selectedColor));
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build()
                        .show();
            }
        });
        btnflip.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                flip();
            }
        });
        // The controls start hidden and appear on the first touch of the image.
        disableAll();
    }

    /**
     * Runs 500 ms later on a Handler bound to the calling thread, reading the view's size at that
     * moment. It shrinks one dimension to the bitmap's aspect ratio and centers the result by
     * splitting the freed space between both margins. Example: a 400x200 view with a 100x100
     * bitmap gives newW 200 and leftW 200, so width becomes 200 and left and right margins each
     * grow by 100.
     */
    private void adjustSize(final Bitmap bitmap) {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                Log.d("bitmap", "Width:" + bitmap.getWidth() + " Height:" + bitmap.getHeight());
                int viewW = layGroup.getWidth();
                int viewH = layGroup.getHeight();
                int newW;
                int newH;
                int leftW = 0, leftH = 0;
                // A wider view fits height and a taller view fits width. A square view fits by the
                // bitmap's longer side, and a square bitmap in a square view keeps the size.
                // Integer division truncates the scaled side.
                if (viewW > viewH) {
                    newH = layGroup.getHeight();
                    newW = (bitmap.getWidth() * newH / bitmap.getHeight());
                    leftW = (layGroup.getWidth() - newW);
                } else if (layGroup.getWidth() < layGroup.getHeight()) {
                    newW = layGroup.getWidth();
                    newH = (bitmap.getHeight() * newW / bitmap.getWidth());
                    leftH = (layGroup.getHeight() - newH);
                } else if (bitmap.getWidth() < bitmap.getHeight()) {
                    newH = layGroup.getHeight();
                    newW = (bitmap.getWidth() * newH / bitmap.getHeight());
                    leftW = (layGroup.getWidth() - newW);
                } else if (bitmap.getWidth() > bitmap.getHeight()) {
                    newW = layGroup.getWidth();
                    newH = (bitmap.getHeight() * newW / bitmap.getWidth());
                    leftH = (layGroup.getHeight() - newH);
                } else {
                    newW = layGroup.getWidth();
                    newH = layGroup.getHeight();
                }
                Log.d("layout", "Width:" + newW + " Height:" + newH);

                if (newW != layGroup.getWidth()) {
                    params.width = newW;
                }
                if (newH != layGroup.getHeight()) {
                    params.height = newH;
                }
                if (leftH != 0) {
                    params.topMargin += (leftH / 2);
                    params.bottomMargin += (leftH / 2);
                }
                if (leftW != 0) {
                    params.leftMargin += (leftW / 2);
                    params.rightMargin += (leftW / 2);
                }
                clipArtEntity.setParams(params);
                layGroup.invalidate();
                // The bitmap is shown only after the new params are stored in the entity.
                image.setImageBitmap(bitmap);
            }
        }, 500);

    }

    /**
     * Prefers the bitmap already held by the entity, and otherwise fetches clipArtEntity.getUrl()
     * through the shared ImageLoader.
     */
    private void setImage() {
        Bitmap bitmap = clipArtEntity.getBitmap(context);
        if (bitmap != null) {
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            adjustSize(bitmap);
        } else {
            ImageLoader.getInstance().loadImage(clipArtEntity.getUrl(), options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On failure it retries the entity's bitmap. If there is still none, the
                    // entity is marked editable and the loading placeholder stays, centered.
                    Bitmap bitmap = clipArtEntity.getBitmap(context);
                    if (bitmap != null) {
                        adjustSize(bitmap);
                    } else {
                        clipArtEntity.setEditable(true);
                        image.setImageResource(R.drawable.ic_loading);
                        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        adjustSize(loadedImage);
                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                        // A successful download is stored in the entity, and effectId is reset to
                        // -1.
                        clipArtEntity.setBitmap(context, loadedImage);
                        clipArtEntity.setEffectId(-1);
                    } else {
                        clipArtEntity.setEditable(true);
                        image.setImageResource(R.drawable.ic_loading);
                        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        image.setScaleType(scaleType);
    }

    public JSONResponse.ClipArtEntity getClipArtEntity() {
        return clipArtEntity;
    }

    /**
     * Saved layout params are reused directly. Otherwise position and size come from the entity
     * through utils' layout-relative conversions, and the box is widened by a 12 dp frame on each
     * side.
     */
    public void setClipArtEntity(JSONResponse.ClipArtEntity clipArtEntity) {
        this.clipArtEntity = clipArtEntity;
        if (this.clipArtEntity.getParams() != null) {
            setParams(this.clipArtEntity.getParams());
        } else {
            Log.d("AddClipArt", "From height width");
            float frmW = 12;
            float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, frmW, getResources().getDisplayMetrics());
            float posL = this.clipArtEntity.getX_position();
            float posT = this.clipArtEntity.getY_position();
            float w = this.clipArtEntity.getWidth();
            float h = this.clipArtEntity.getHeight();

            posL = utils.getPercentageRelativeToLayoutWidth(posL);
            posT = utils.getPercentageRelativeToLayoutHeight(posT);

            w = utils.getPercentageRelativeToLayoutWidth(w);
            h = utils.getPercentageRelativeToLayoutHeight(h);
            // With a density of 2, dp is 24 px, so a position of 100 becomes 76 and a width of 200
            // becomes 248.
            posL = posL - dp;
            posT = posT - dp;

            w += dp * 2;
            h += dp * 2;

            setLayoutWH((int) w, (int) h, (int) posL, (int) posT, dp);
        }
        setImage();
        rotate(this.clipArtEntity.getRotation());
        // flip() toggles the entity's flag, so the flag is toggled here first. The image ends
        // mirrored with the flag still true.
        if (this.clipArtEntity.getFlip()) {
            this.clipArtEntity.flip();
            flip();
        }
    }

    public void flip() {
        // Toggles a Y-axis rotation of 180° on the image only, mirroring it without affecting the
        // group's controls. The entity's flip flag is toggled to match.
        if (image.getRotationY() == 180f)
            image.setRotationY(0f);
        else image.setRotationY(180f);

        clipArtEntity.flip();
    }

    public void disableAll() {
        btndel.setVisibility(INVISIBLE);
        btnrot.setVisibility(INVISIBLE);
        btnscl.setVisibility(INVISIBLE);
        btnedit.setVisibility(INVISIBLE);
        btnflip.setVisibility(INVISIBLE);
        imgring.setVisibility(INVISIBLE);
    }

    /**
     * btnflip's visibility is not changed here.
     */
    public void enableAll() {
        btndel.setVisibility(VISIBLE);
        btnrot.setVisibility(VISIBLE);
        btnscl.setVisibility(VISIBLE);
        btnedit.setVisibility(VISIBLE);
        imgring.setVisibility(VISIBLE);
    }

    public void setColor(String colorCode) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        setColor(Color.parseColor(colorCode));
    }

    public void setColor(int color) {
        // Needs a drawable already on the image. The color's 0–255 channel values are added as
        // offsets after averaging. For example, a gray pixel of about 90 tinted pure red becomes
        // (255 clamped, 89, 89), with alpha kept.
        image.getDrawable().setColorFilter(null);
        // Grayscale the image and shift each channel toward the chosen color
        image.getDrawable().setColorFilter(new ColorMatrixColorFilter(new float[]{.33f, .33f, .33f, 0, Color.red(color), .33f, .33f, .33f, 0, Color.green(color), .33f, .33f, .33f, 0, Color.blue(color), 0, 0, 0, 1, 0}));
        image.setTag(color);
        layGroup.performLongClick();
        clipArtEntity.setColor(utils.getColor(color));
    }

    /**
     * The bitmap is saved to the entity immediately, but it appears on screen only after
     * adjustSize's 500 ms delay.
     */
    public void setImage(Bitmap bitmap) {
        this.clipArtEntity.setBitmap(context, bitmap);
        adjustSize(bitmap);

        layGroup.performLongClick();
    }

    public void setFreeze(boolean freeze) {
        this.freeze = freeze;

    }

    public void adjustOpacity(int value) {
        // Maps 0–255 onto 0–1, so 128 becomes about 0.502.
        adjustOpacity(value / 255.0f);
    }

    public void adjustOpacity(float alpha) {
        // Values outside [0, 1] are ignored. Accepted ones are stored back in the entity as a
        // rounded 0–255 alpha.
        if (alpha >= 0.0f && alpha <= 1.0f) {
            image.setAlpha(alpha);
            clipArtEntity.setAlpha(Math.round(255.0f * alpha));
        }
    }

    public void resetImage() {
        layGroup.performLongClick();
    }

    public float getOpacity() {
        return image.getAlpha();
    }

    public int getImageOpacity() {
        return Math.round(255.0f * image.getAlpha());
    }

    public void rotate(float degrees) {
        // Rotates the whole group, controls included, and records the angle in the entity.
        layGroup.setLayerType(LAYER_TYPE_HARDWARE, null);
        layGroup.setRotation(degrees);
        layGroup.invalidate();
        clipArtEntity.setRotation(degrees);
    }

    /**
     * frmW receives the frame size in pixels. The negative right and bottom margins equal to it
     * let the frame overhang the parent's edges.
     */
    private void setLayoutWH(int w, int h, int posL, int posT, float frmW) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width = w;
        params.height = h;
        params.leftMargin = posL;
        params.topMargin = posT;
        params.bottomMargin = params.rightMargin = (int) -frmW;

        layGroup.setLayoutParams(params);
        layGroup.invalidate();
        clipArtEntity.setParams(params);
    }

    /**
     * Applies the entity's saved params as they are and stores them back in the entity.
     */
    private void setParams(RelativeLayout.LayoutParams params) {
        layGroup.setLayoutParams(params);
        layGroup.invalidate();
        clipArtEntity.setParams(params);
    }

    /**
     * May be null, because each call site checks before notifying.
     */
    public void setOnClipArtListner(ClipArtListner clipArtListner) {
        this.clipArtListner = clipArtListner;
    }

    /**
     * The delete button invokes onClosed and the edit button invokes onEditClicked, each passing
     * the group view.
     */
    public interface ClipArtListner {
        void onClosed(View layClipArt);

        void onEditClicked(String imageUri, View layClipArt);

        void onSingleTaped(View layClipArt);

        void onDoubleTapped(View layClipArt);


    }
}
