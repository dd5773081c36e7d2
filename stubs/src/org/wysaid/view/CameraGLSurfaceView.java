// Stand-in for the camera filter engine's camera view (no camera, no GL): a plain dark View that keeps the
// camera settings, loads the lookup images a filter config names, and takes plain grey frames.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import org.wysaid.camera.CameraInstance;
import org.wysaid.nativePort.CGENativeLibrary;

public class CameraGLSurfaceView extends View {
    private String filterConfig = "";
    private String flashMode = "off";
    private boolean front, fitFullView;
    private int pictureWidth = 480, pictureHeight = 640;

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    public CameraGLSurfaceView(Context context) {
        this(context, null);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(32, 32, 32));
    }

    public void presetCameraForward(boolean isFront) {
        front = isFront;
    }

    public void switchCamera() {
        front = !front;
    }

    public void setPictureSize(int width, int height, boolean isBigger) {
        pictureWidth = width;
        pictureHeight = height;
    }

    public void setFitFullView(boolean fit) {
        fitFullView = fit;
    }

    public boolean setFlashLightMode(String mode) {
        if (!"auto".equals(mode) && !"on".equals(mode) && !"off".equals(mode)) return false;
        flashMode = mode;
        return true;
    }

    // Keeps the config and loads each "@adjust lut NAME" image through the registered loader.
    public void setFilterWithConfig(String config) {
        filterConfig = config;
        for (String part : config.split("@")) {
            String[] words = part.trim().split("\\s+");
            if (words.length > 2 && words[0].equals("adjust") && words[1].equals("lut")) {
                CGENativeLibrary.loadImage(words[2]);
            }
        }
    }

    /**
     * Reports focus success at once, with a null camera; the real view runs camera autofocus.
     */
    public void focusAtPoint(float x, float y, Camera.AutoFocusCallback callback) {
        callback.onAutoFocus(true, null);
    }

    public CameraInstance cameraInstance() {
        return CameraInstance.getInstance();
    }

    // Hands the callback, on the main looper, a grey frame of the picture size.
    public void takePicture(final TakePictureCallback callback, final Camera.ShutterCallback shutter, String config, float intensity, boolean mirror) {
        // Config, intensity and mirror go unused here; the real view applies the filter config to
        // the shot.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shutter != null) shutter.onShutter();
            Bitmap frame = Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
            callback.takePictureOK(frame);
        });
    }

    // Stops the camera; the callback, if any, runs once it is stopped.
    public void release(Runnable onReleased) {
        CameraInstance.getInstance().stopCamera();
        if (onReleased != null) onReleased.run();
    }

    public void onPause() {
        CameraInstance.getInstance().stopCamera();
    }

    public void onResume() {
        CameraInstance.getInstance().startCamera();
    }

    public String getFilterConfig() {
        return filterConfig;
    }

    public String getFlashLightMode() {
        return flashMode;
    }

    public boolean isCameraFront() {
        return front;
    }

    public boolean isFitFullView() {
        return fitFullView;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }
}
