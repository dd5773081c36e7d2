// Replacement for the uCrop library: builds the crop request and reads its result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    /**
     * These extra keys lack the library's "com.yalantis.ucrop." prefix, so they match only this
     * stub's activity.
     */
    static final String EXTRA_INPUT = "ucrop.InputUri";
    static final String EXTRA_OUTPUT = "ucrop.OutputUri";
    static final String EXTRA_ERROR = "ucrop.Error";
    static final String TOOLBAR_COLOR = "ucrop.ToolbarColor";
    static final String FRAME_COLOR = "ucrop.CropFrameColor";
    static final String ROOT_COLOR = "ucrop.RootViewBackgroundColor";
    static final String DIMMED_COLOR = "ucrop.DimmedLayerColor";
    static final String WIDGET_COLOR = "ucrop.ToolbarWidgetColor";
    static final String ACTIVE_COLOR = "ucrop.ActiveWidgetColor";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT, source);
        extras.putParcelable(EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * This stub's Options has only these six colour setters, while the library's Options also sets
     * compression, aspect ratio and controls.
     */
    public static class Options {
        final Bundle bundle = new Bundle();

        public void setToolbarColor(int color) { bundle.putInt(TOOLBAR_COLOR, color); }

        public void setCropFrameColor(int color) { bundle.putInt(FRAME_COLOR, color); }

        public void setRootViewBackgroundColor(int color) { bundle.putInt(ROOT_COLOR, color); }

        public void setDimmedLayerColor(int color) { bundle.putInt(DIMMED_COLOR, color); }

        public void setToolbarWidgetColor(int color) { bundle.putInt(WIDGET_COLOR, color); }

        public void setActiveWidgetColor(int color) { bundle.putInt(ACTIVE_COLOR, color); }
    }
}
