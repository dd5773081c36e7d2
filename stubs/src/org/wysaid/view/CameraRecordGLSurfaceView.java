// Stand-in for the camera filter engine's recording camera view (no camera): the camera view as is.
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * No recording methods here, unlike the real recording view.
 */
public class CameraRecordGLSurfaceView extends CameraGLSurfaceView {
    public CameraRecordGLSurfaceView(Context context) {
        super(context);
    }

    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
