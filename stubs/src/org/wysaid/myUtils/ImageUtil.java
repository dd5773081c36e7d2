// Replacement for the camera filter engine's image helper: writes a bitmap as a JPEG file.
package org.wysaid.myUtils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    // Saves under external storage/LiveCamera/ with a timestamp name; returns the file's path, null on failure.
    public static String saveBitmap(Bitmap bmp) {
        File dir = new File(Environment.getExternalStorageDirectory(), "LiveCamera");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bmp.compress(Bitmap.CompressFormat.JPEG, 90, out) ? file.getAbsolutePath() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
