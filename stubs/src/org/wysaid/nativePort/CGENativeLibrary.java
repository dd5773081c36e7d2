// Stand-in for the camera filter engine's native library: keeps the image loader the engine asks for
// the images a filter config names.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {
    private static LoadImageCallback loadImageCallback;
    private static Object loadImageArg;

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        loadImageArg = arg;
    }

    // Asks the registered loader for the named image and, when it gives one, hands it back as used.
    public static Bitmap loadImage(String name) {
        if (loadImageCallback == null) return null;
        Bitmap bmp = loadImageCallback.loadImage(name, loadImageArg);
        if (bmp != null) loadImageCallback.loadImageOK(bmp, loadImageArg);
        return bmp;
    }
}
