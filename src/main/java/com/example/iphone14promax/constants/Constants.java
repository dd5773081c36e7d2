package com.example.iphone14promax.constants;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Shared image loading options.
 */
public class Constants {

    /**
     * Full pictures (the editor's source image): rotated by their EXIF data, full colour, not kept
     * in the memory cache.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

    /**
     * List thumbnails read from assets, kept in the memory cache so scrolling back shows them at
     * once.
     */
    public static DisplayImageOptions optionsadapter = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();
}
