// Replacement for the skin smoothing library, on the CPU: smoothing blends a box blur into the stored
// bitmap by level/10; whitening moves each colour toward white by level (0..1).
package com.example.anmi;

import android.graphics.Bitmap;

public class AmniXSkinSmooth {
    private static final int RADIUS = 2;
    private static AmniXSkinSmooth instance;
    private Bitmap stored;
    private boolean ready;

    public static synchronized AmniXSkinSmooth getInstance() {
        if (instance == null) instance = new AmniXSkinSmooth();
        return instance;
    }

    // The bitmap is worked on in place when it is mutable, otherwise on a copy. The flag changes nothing here.
    public void storeBitmap(Bitmap bitmap, boolean flag) {
        stored = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void initSdk() {
        ready = true;
    }

    public void unInitSdk() {
        ready = false;
    }

    public void startSkinSmoothness(float level) {
        if (!ready || stored == null) return;
        float blend = clamp(level / 10f);
        int w = stored.getWidth(), h = stored.getHeight();
        int[] px = new int[w * h];
        stored.getPixels(px, 0, w, 0, 0, w, h);
        int[] blur = boxBlur(boxBlur(px, w, h, 1, w), h, w, w, 1);
        for (int i = 0; i < px.length; i++) {
            px[i] = (px[i] & 0xFF000000) | mix(px[i], blur[i], 16, blend) | mix(px[i], blur[i], 8, blend) | mix(px[i], blur[i], 0, blend);
        }
        stored.setPixels(px, 0, w, 0, 0, w, h);
    }

    public void startSkinWhiteness(float level) {
        if (!ready || stored == null) return;
        float t = clamp(level);
        int w = stored.getWidth(), h = stored.getHeight();
        int[] px = new int[w * h];
        stored.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            px[i] = (px[i] & 0xFF000000) | mix(px[i], 0xFFFFFF, 16, t) | mix(px[i], 0xFFFFFF, 8, t) | mix(px[i], 0xFFFFFF, 0, t);
        }
        stored.setPixels(px, 0, w, 0, 0, w, h);
    }

    public Bitmap getBitmapAndFree() {
        Bitmap result = stored;
        stored = null;
        return result;
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    // The channel at the given shift, moved from a toward b by t, back at its shift.
    private static int mix(int a, int b, int shift, float t) {
        int ca = (a >> shift) & 0xFF, cb = (b >> shift) & 0xFF;
        return Math.round(ca + (cb - ca) * t) << shift;
    }

    // Averages each pixel with RADIUS neighbours on each side along one direction: `lines` lines of
    // `len` pixels, pixel k of line l at l * lineStep + k * step. Alpha is kept.
    private static int[] boxBlur(int[] src, int lines, int len, int lineStep, int step) {
        int[] out = new int[src.length];
        for (int l = 0; l < lines; l++) {
            for (int k = 0; k < len; k++) {
                int r = 0, g = 0, b = 0, n = 0;
                for (int j = Math.max(0, k - RADIUS); j <= Math.min(len - 1, k + RADIUS); j++, n++) {
                    int c = src[l * lineStep + j * step];
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                int i = l * lineStep + k * step;
                out[i] = (src[i] & 0xFF000000) | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
