package com.example.iphone14promax.utils;

import android.content.Context;

/**
 * Sizes of the editor's layouts at one moment, used to turn the stickers' percentage positions
 * and sizes into pixels.
 */
public class Utils {
    /**
     * {width, height} of the image layout, as passed in.
     */
    int[] imageLayoutSize;

    private Utils(int[] imageLayoutSize) {
        this.imageLayoutSize = imageLayoutSize;
    }

    /**
     * Returns a new instance for the given sizes ({width, height} each), so views already holding
     * an older instance keep the sizes they were placed with. Stickers are placed within the image
     * layout, so only its size is kept.
     */
    public static Utils getInstance(Context context, int[] mainLayoutSize, int[] imageLayoutSize) {
        return new Utils(imageLayoutSize);
    }

    /**
     * Width of the image layout in pixels.
     */
    public int getLayoutWidth() {
        return imageLayoutSize[0];
    }

    /**
     * Height of the image layout in pixels.
     */
    public int getLayoutHeight() {
        return imageLayoutSize[1];
    }

    /**
     * percent of the image layout's width in pixels, e.g. 25 of 800 gives 200.
     */
    public float getPercentageRelativeToLayoutWidth(float percent) {
        return getLayoutWidth() * percent / 100f;
    }

    /**
     * percent of the image layout's height in pixels, e.g. 50 of 600 gives 300.
     */
    public float getPercentageRelativeToLayoutHeight(float percent) {
        return getLayoutHeight() * percent / 100f;
    }

    /**
     * The colour as "#AARRGGBB", the form Color.parseColor reads.
     */
    public String getColor(int color) {
        // %08X prints a negative int in two's complement, so colours with high alpha still give
        // eight digits, e.g. opaque red gives #FFFF0000.
        return String.format("#%08X", color);
    }
}
