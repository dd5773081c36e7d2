/*
 * A RelativeLayout cell that shows a plus icon until an image is chosen, then a gesture-driven
 * image view holding that image. The constructor posts the creation of both children 100 ms later
 * so the icon can be sized from the measured width. setImageBeanEntity places and sizes the cell
 * from an IMAGEBean and shows any bitmap the bean already holds; setImage(Uri) loads a new bitmap
 * through Universal Image Loader and writes it back into the bean. Icon taps and image double taps
 * go to the ZoomLayoutListner, so a listener must be registered before the user interacts, and a
 * bean must be set before a URI load completes.
 */
package com.example.iphone14promax.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.iphone14promax.R;
import com.example.iphone14promax.utils.ChildViewData;
import com.example.iphone14promax.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;

public class ZoomLayout extends RelativeLayout implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Last bitmap shown, set by either image path and returned by getImage; null until one has
     * loaded.
     */
    Bitmap bitmap;
    public GestureImageview zoomImageView;
    public ImageView ivPick;
    Utils utils;

    private ZoomLayout.ZoomLayoutListner zoomLayoutListner;

    /**
     * Alias for this layout so the anonymous click listener can hand the layout itself to
     * onImagePick.
     */
    RelativeLayout layGroup = this;
    Context context;
    ChildViewData.IMAGEBean imageBean;

    public ZoomLayout(Context context) {
        super(context);
        this.context = context;
        // The layout and the image view fill their parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        zoomImageView = new GestureImageview(context);
        // MATRIX scaling makes the view draw through its image matrix, which the gesture view uses
        // to place and zoom the bitmap.
        this.zoomImageView.setScaleType(ImageView.ScaleType.MATRIX);
        // Stays hidden while no bitmap is set, leaving the plus icon as the only visible child.
        this.zoomImageView.setVisibility(View.GONE);
        this.zoomImageView.setLayoutParams(layoutParams);
        this.zoomImageView.onDoubleTapListner(new GestureImageview.onDoubleTap() {
            public void getDoubleTapEvent() {
                // The layout's own view id is passed so the listener can tell which cell was
                // double tapped.
                zoomLayoutListner.onDoubleTapped(getId());
            }

            public void gettouchEvent() {
            }
        });
        this.ivPick = new ImageView(context);
        this.ivPick.setImageResource(R.drawable.ic_plus);
        this.ivPick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                zoomLayoutListner.onImagePick(layGroup);
            }
        });
        // Children are added once the layout has a measured width to size the pick icon
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The icon is an eighth of the layout width on each side, e.g. an 800 px wide cell
                // gives a 100 x 100 px icon.
                ivPick.setLayoutParams(new RelativeLayout.LayoutParams(getWidth() / 8, getWidth() / 8));
                // The image view is added before the icon, so the icon is drawn on top of it.
                addView(zoomImageView);
                addView(ivPick);
            }
        }, 100L);
        setGravity(Gravity.CENTER);
    }


    /**
     * Width and height are set explicitly and override the WRAP_CONTENT defaults; x and y
     * become left and top margins inside the parent RelativeLayout.
     */
    private void setLayoutWH(int width, int height, int x, int y) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        setLayoutParams(layoutParams);
        invalidate();
    }

    public Bitmap getImage() {
        return bitmap;
    }

    public void setImage(Uri uri) {
        // Loading is asynchronous and only completion is handled; on failure or cancel the plus
        // icon stays visible.
        ImageLoader.getInstance().loadImage(uri.toString(), new ImageLoadingListener() {
            public void onLoadingStarted(String imageUri, View view) {
            }

            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                bitmap = loadedImage;
                // Posting to the view's queue makes the visibility swap and bitmap change run on
                // the view's thread.
                zoomImageView.post(new Runnable() {

                    public void run() {
                        ivPick.setVisibility(View.GONE);
                        zoomImageView.setVisibility(View.VISIBLE);
                        zoomImageView.setImageBitmap(bitmap, true);
                        // Stores the new bitmap in the bean, so a later setImageBeanEntity or
                        // getImageBeanEntity sees it.
                        imageBean.setBitmap(context, bitmap);
                    }
                });
            }

            public void onLoadingCancelled(String imageUri, View view) {
            }


        });
    }

    private void setImage() {
        // Restores the bean's saved bitmap; when it is null nothing changes and the plus icon
        // remains.
        bitmap = imageBean.getBitmap(context);
        if (bitmap != null) {
            this.zoomImageView.setScaleType(ImageView.ScaleType.MATRIX);
            // The 500 ms delay runs after the constructor's 100 ms child setup when both are
            // scheduled together.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ivPick.setVisibility(View.GONE);
                    zoomImageView.setVisibility(View.VISIBLE);
                    zoomImageView.setImageBitmap(bitmap, true);

                }
            }, 500L);
        }
    }

    public ChildViewData.IMAGEBean getImageBeanEntity() {
        return imageBean;
    }

    public void setImageBeanEntity(ChildViewData.IMAGEBean imageBean) {
        this.imageBean = imageBean;
        Log.d("AddChildImageView", "From height width");
        // Size and position come from the bean before its bitmap is shown.
        setLayoutWH(imageBean.getWIDTH(), imageBean.getHEIGHT(), imageBean.getX(), imageBean.getY());
        setImage();
    }


    public void setOnZoomLayoutListner(ZoomLayout.ZoomLayoutListner zoomLayoutListner) {
        this.zoomLayoutListner = zoomLayoutListner;
    }

    /**
     * Callbacks for icon taps (given the layout itself) and image double taps (given the layout's
     * id).
     */
    public interface ZoomLayoutListner {

        void onImagePick(View view);

        void onDoubleTapped(int id);
    }
}
