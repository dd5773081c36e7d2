/*
 * Displays a bitmap through one Matrix built from a scale, a rotation and a focus point, which
 * pinch, rotate and drag gestures change. Each touch goes through onTouch into three detectors.
 * Their listener classes update mScaleFactor, mRotationDegrees and mFocusX/mFocusY, and onTouch
 * then rebuilds the matrix from those values. setImageBitmap(bitmap, true), setFill and setInside
 * post a layout step that clears rotation, centres the image and picks a starting scale; they read
 * lastBitmap, and onTouch relies on the image size they record. Dragging is bounded by edge
 * allowances derived from validationRatio, and a GestureDetector forwards double taps and touch
 * downs to an optional listener.
 */
package com.example.iphone14promax.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class GestureImageview extends androidx.appcompat.widget.AppCompatImageView implements View.OnTouchListener {
    private Context context;
    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;
    private float mScaleFactor;
    private float mImageWidth, mImageHeight;
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    private Matrix mMatrix = new Matrix();
    private float mRotationDegrees = 0.f;
    /**
     * Set only by the private invalidate(Bitmap), whereas lastBitmap is also changed by
     * setLastBitmap and setImageBitmap.
     */
    Bitmap originalBitmap;
    /**
     * Last accepted focus position; a drag that crosses a bound falls back to it.
     */
    float lastX, lastY;
    Bitmap lastBitmap;
    onDoubleTap doubleTapListner;


    float maxZoom = 2.5f;
    float minZoom = 0.2f;
    /**
     * Holds a single listener and replaces any earlier one; passing null turns both callbacks off
     * because each is null-checked.
     */
    public void onDoubleTapListner(onDoubleTap doubleTapListner) {


        this.doubleTapListner = doubleTapListner;
    }

    float validationRatio = 0.5f;
    GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

        // Returns false, so this view only reports the double tap and does not claim it.
        @Override
        public boolean onDoubleTap(MotionEvent e) {


            if (doubleTapListner != null) {

                doubleTapListner.getDoubleTapEvent();
            }
            return false;
        }

        // onDown fires on every finger-down, including both taps of a double tap, so gettouchEvent
        // runs before getDoubleTapEvent.
        @Override
        public boolean onDown(MotionEvent e) {

            if (doubleTapListner != null) {

                doubleTapListner.gettouchEvent();
            }
            return false;
        }
    });

    public GestureImageview(Context context) {
        super(context);
        init(context);
    }

    public GestureImageview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GestureImageview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here, so every instance routes its own touches to onTouch and
     * owns one detector per gesture.
     */
    private void init(Context context) {
        this.context = context;
        mScaleFactor = 0.49f;
        setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        mRotateDetector = new RotateGestureDetector(context, new RotateListener());
        mMoveDetector = new MoveGestureDetector(context, new MoveListener());
    }

    @Override
    public Bitmap getDrawingCache() {
        return super.getDrawingCache();
    }

    public Bitmap getLastBitmap() {
        return lastBitmap;
    }

    /**
     * Changes only which bitmap setInside and setFill measure; it does not display that bitmap.
     */
    public void setLastBitmap(Bitmap lastBitmap) {
        this.lastBitmap = lastBitmap;
    }

    /**
     * setImageBitmap(bitmap) at the end runs immediately, while the posted layout runs later from
     * the message queue, so its matrix is applied after the new bitmap is set and uses the view
     * size at that moment.
     */
    public void setImageBitmap(Bitmap bitmap, boolean isNeedInvalidate) {
        this.lastBitmap = bitmap;
        if (isNeedInvalidate) {
            invalidate(bitmap);
        }

        setImageBitmap(bitmap);

    }

    /**
     * The range is (0, 0.5]. A new ratio takes effect only when the allowances are next
     * recomputed, by a pinch or a posted layout.
     */
    public void setValidationRatio(float validationRatio) {
        if (validationRatio <= 0 || validationRatio > 0.5) {
            throw new IllegalArgumentException("Invalid validation ratio provided. It must be between 0 to 0.5");
        }
        this.validationRatio = validationRatio;
    }
    /**
     * dragFocusX/Y are the unclamped running drag position; edgeAllowanceX/Y are how far past each
     * view edge the image centre may move.
     */
    float dragFocusX, dragFocusY, edgeAllowanceX, edgeAllowanceY;

    /**
     * Needs lastBitmap to be set when called, because the posted step reads its dimensions.
     */
    public void setInside() {
        Bitmap bitmap = lastBitmap;
        post(new Runnable() {
            @Override
            public void run() {
                reset();


                mFocusX = getWidth() / 2.f;
                mFocusY = getHeight() / 2.f;
                dragFocusX = mFocusX;
                dragFocusY = mFocusY;
                mImageHeight = bitmap.getHeight();
                mImageWidth = bitmap.getWidth();
                // A fixed half size, independent of the view's dimensions; unlike setFill, maxZoom
                // is left unchanged here.
                mScaleFactor = 0.5F;
                edgeAllowanceX = mImageWidth * mScaleFactor * validationRatio;
                edgeAllowanceX = Math.abs(edgeAllowanceX - (mImageWidth * mScaleFactor / 2));
                edgeAllowanceY = mImageHeight * mScaleFactor * validationRatio;
                edgeAllowanceY = Math.abs(edgeAllowanceY - (mImageHeight * mScaleFactor / 2));
                Log.e("", "mFocusX:" + mFocusX + " mFocusY:" + mFocusY);
                Log.e("", "edgeAllowanceX:" + edgeAllowanceX + " edgeAllowanceY:" + edgeAllowanceY);
                Log.e("", "mImageWidth:" + mImageWidth + " mImageHeight:" + mImageHeight);
                Log.e("", "-----------------------" + edgeAllowanceX + "-----------------------");
                // Half the scaled image size; translating by focus minus this places the image
                // centre on the view centre.
                float focusX = (mImageWidth * mScaleFactor / 2.f);
                float focusY = (mImageHeight * mScaleFactor / 2.f);

                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postTranslate(mFocusX - focusX, mFocusY - focusY);
                setImageMatrix(mMatrix);
            }
        });
    }

    /**
     * Fits the whole of lastBitmap inside the view and centres it, clearing any earlier rotation
     * through reset().
     */
    public void setFill() {
        Bitmap bitmap = lastBitmap;
        post(new Runnable() {
            @Override
            public void run() {
                reset();


                mFocusX = getWidth() / 2.f;
                mFocusY = getHeight() / 2.f;
                dragFocusX = mFocusX;
                dragFocusY = mFocusY;
                mImageHeight = bitmap.getHeight();
                mImageWidth = bitmap.getWidth();

                // scale so the whole bitmap fits inside the view
                float ratio = ((float) getWidth() / getHeight()) > (mImageWidth / mImageHeight) ? (getHeight() * mImageWidth) / mImageHeight : getWidth();
                // Fitted width divided by image width gives the scale. For a 1080x1920 view and a
                // 2000x1000 image the view is narrower, so 1080/2000 = 0.54; for a 1000x2000 image
                // the fitted width is 1920*1000/2000 = 960, giving 0.96.
                ratio = ratio / mImageWidth;
                // Raising maxZoom stops the first pinch from clamping a large fitted image down to
                // the old limit. It is never lowered again.
                if (ratio > maxZoom) {
                    maxZoom = ratio;
                }
                mScaleFactor = ratio;
                edgeAllowanceX = mImageWidth * mScaleFactor * validationRatio;
                edgeAllowanceX = Math.abs(edgeAllowanceX - (mImageWidth * mScaleFactor / 2));
                edgeAllowanceY = mImageHeight * mScaleFactor * validationRatio;
                edgeAllowanceY = Math.abs(edgeAllowanceY - (mImageHeight * mScaleFactor / 2));
                Log.e("", "mFocusX:" + mFocusX + " mFocusY:" + mFocusY);
                Log.e("", "edgeAllowanceX:" + edgeAllowanceX + " edgeAllowanceY:" + edgeAllowanceY);
                Log.e("", "mImageWidth:" + mImageWidth + " mImageHeight:" + mImageHeight);
                Log.e("", "-----------------------" + edgeAllowanceX + "-----------------------");
                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postTranslate(mFocusX - (mImageWidth * mScaleFactor / 2), mFocusY - (mImageHeight * mScaleFactor / 2));

                setImageMatrix(mMatrix);
            }
        });


    }

    /**
     * Private overload distinct from View.invalidate(). It also records originalBitmap and fits
     * the bitmap passed in, otherwise matching setFill.
     */
    private void invalidate(Bitmap bitmap) {
        lastBitmap = bitmap;
        originalBitmap = bitmap;

        post(new Runnable() {
            @Override
            public void run() {
                reset();


                mFocusX = getWidth() / 2.f;
                mFocusY = getHeight() / 2.f;
                dragFocusX = mFocusX;
                dragFocusY = mFocusY;
                mImageHeight = bitmap.getHeight();
                mImageWidth = bitmap.getWidth();

                // scale so the whole bitmap fits inside the view
                float ratio = ((float) getWidth() / getHeight()) > (mImageWidth / mImageHeight) ? (getHeight() * mImageWidth) / mImageHeight : getWidth();
                ratio = ratio / mImageWidth;
                if (ratio > maxZoom) {
                    maxZoom = ratio;
                }
                mScaleFactor = ratio;
                // edgeAllowanceX works out to width * scale * (0.5 - validationRatio). For example,
                // width 1000, scale 0.5 and ratio 0.25 give 125, so the image centre may be dragged
                // up to 125px past either view edge. At the default ratio of 0.5 it is 0, and the
                // centre stays within the view.
                edgeAllowanceX = mImageWidth * mScaleFactor * validationRatio;
                edgeAllowanceX = Math.abs(edgeAllowanceX - (mImageWidth * mScaleFactor / 2));
                edgeAllowanceY = mImageHeight * mScaleFactor * validationRatio;
                edgeAllowanceY = Math.abs(edgeAllowanceY - (mImageHeight * mScaleFactor / 2));
                Log.e("", "mFocusX:" + mFocusX + " mFocusY:" + mFocusY);
                Log.e("", "edgeAllowanceX:" + edgeAllowanceX + " edgeAllowanceY:" + edgeAllowanceY);
                Log.e("", "mImageWidth:" + mImageWidth + " mImageHeight:" + mImageHeight);
                Log.e("", "-----------------------" + edgeAllowanceX + "-----------------------");
                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postTranslate(mFocusX - (mImageWidth * mScaleFactor / 2), mFocusY - (mImageHeight * mScaleFactor / 2));

                setImageMatrix(mMatrix);
            }
        });
    }

    /**
     * Returns the drawable's own bitmap when it has one. Otherwise it draws the drawable into a
     * new ARGB_8888 bitmap of its intrinsic size, or 1x1 when either intrinsic dimension is not
     * positive.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bmp = (BitmapDrawable) drawable;
            if (bmp.getBitmap() != null) {
                return bmp.getBitmap();
            }
        }
        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Zeroing the rotation matters because the layout steps build their matrix without rotation.
     * The 0.5 scale is overwritten by every caller.
     */
    private void reset() {
        mRotationDegrees = 0.f;
        mScaleFactor = 0.5f;
        mMatrix.reset();
    }

    /**
     * A value equal to or above maxZoom is silently ignored. The current scale is not clamped
     * until the next pinch.
     */
    public void setMinZoom(float minZoom) {

        if (minZoom < maxZoom) {
            this.minZoom = minZoom;
        }
    }

    /**
     * Rejected unless strictly greater than minZoom, mirroring setMinZoom.
     */
    public void setMaxZoom(float maxZoom) {
        if (maxZoom > minZoom) {
            this.maxZoom = maxZoom;
        }
    }

    /**
     * Detectors run first so the matrix below uses their updated state. The matrix is rebuilt on
     * every event, and returning true consumes all touches.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {  mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);
        // Example: a 1000x800 image at scale 0.5 is 500x400 with centre (250,200). With focus
        // (540,960) it is rotated about (250,200), then translated by (290,760).
        float focusX = (mImageWidth * mScaleFactor / 2.f);
        float focusY = (mImageHeight * mScaleFactor / 2.f);

        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postRotate(mRotationDegrees, focusX, focusY);
        mMatrix.postTranslate(mFocusX - focusX, mFocusY - focusY);
        ((ImageView) v).setImageMatrix(mMatrix);
        // Fed after the matrix update, so the double-tap and down callbacks see the already
        // transformed image.
        gestureDetector.onTouchEvent(event);
        return true;
    }


    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // The detector's delta is subtracted and accumulates until reset() clears it; onTouch
            // applies the total about the image centre.
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            // dragFocusX accumulates the raw drag. When it leaves the allowed band, mFocusX is
            // pinned to the edge and dragFocusX is reset to the pinned value, so further dragging
            // outward does not build up an overshoot that must be undone.
            dragFocusX += d.x;

            // At exactly a bound neither inner test holds, so mFocusX stays as it was and
            // dragFocusX reverts to lastX. Example: width 1080, allowance 0, at 1000 a drag of
            // +150 gives 1150, pinned to 1080; dragging back 50 then moves to 1030 at once.
            if (dragFocusX <= -edgeAllowanceX || dragFocusX >= getWidth() + edgeAllowanceX) {

                if (dragFocusX < -edgeAllowanceX) {
                    mFocusX = -edgeAllowanceX;
                    lastX = mFocusX;
                }

                if (dragFocusX > getWidth() + edgeAllowanceX) {
                    mFocusX = getWidth() + edgeAllowanceX;
                    lastX = mFocusX;
                }
                dragFocusX = lastX;

            } else {
                mFocusX = dragFocusX;
                lastX = dragFocusX;
            }

            // The vertical axis is clamped the same way, against -edgeAllowanceY and
            // getHeight() + edgeAllowanceY.
            dragFocusY += d.y;

            if (dragFocusY <= -edgeAllowanceY || dragFocusY >= getHeight() + edgeAllowanceY) {

                if (dragFocusY < -edgeAllowanceY) {
                    mFocusY = -edgeAllowanceY;
                    lastY = mFocusY;
                }
                if (dragFocusY > getHeight() + edgeAllowanceY) {
                    mFocusY = getHeight() + edgeAllowanceY;
                    lastY = mFocusY;
                }
                dragFocusY = lastY;

            } else {
                mFocusY = dragFocusY;
                lastY = dragFocusY;
            }


            // Returning true tells the move detector the delta was used.
            return true;
        }
    }

    /**
     * The scale is applied about the image centre, because onTouch centres the scaled image on the
     * focus rather than on the pinch point.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();
            // Example: 0.5 times 1.1 gives 0.55; at 2.5 a factor of 1.2 gives 3.0, which is
            // clamped to maxZoom 2.5.
            mScaleFactor = Math.max(minZoom, Math.min(mScaleFactor, maxZoom));
            // The allowances grow with the scaled size, so they are recomputed on every scale step
            // to keep drag bounds in step with the zoom.
            edgeAllowanceX = mImageWidth * mScaleFactor * validationRatio;
            edgeAllowanceX = Math.abs(edgeAllowanceX - (mImageWidth * mScaleFactor / 2));
            edgeAllowanceY = mImageHeight * mScaleFactor * validationRatio;
            edgeAllowanceY = Math.abs(edgeAllowanceY - (mImageHeight * mScaleFactor / 2));
            return true;
        }
    }

    /**
     * Both callbacks come from the GestureDetector created with this view and run on its touch
     * events.
     */
    public interface onDoubleTap {
        void getDoubleTapEvent();

        void gettouchEvent();
    }

}
