// Stand-in for the GPU image filter library (no GPU): a filter that only keeps its settings.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageToneCurveFilter extends GPUImageFilter {
    /**
     * Arrays start null here and the setters only store them, while the library starts with
     * identity curves and builds splines from the points.
     */
    private PointF[] rgbCompositeControlPoints;
    private PointF[] redControlPoints;
    private PointF[] greenControlPoints;
    private PointF[] blueControlPoints;

    public void setRgbCompositeControlPoints(PointF[] rgbCompositeControlPoints) {
        this.rgbCompositeControlPoints = rgbCompositeControlPoints;
    }

    public PointF[] getRgbCompositeControlPoints() {
        return rgbCompositeControlPoints;
    }

    public void setRedControlPoints(PointF[] redControlPoints) {
        this.redControlPoints = redControlPoints;
    }

    public PointF[] getRedControlPoints() {
        return redControlPoints;
    }

    public void setGreenControlPoints(PointF[] greenControlPoints) {
        this.greenControlPoints = greenControlPoints;
    }

    public PointF[] getGreenControlPoints() {
        return greenControlPoints;
    }

    public void setBlueControlPoints(PointF[] blueControlPoints) {
        this.blueControlPoints = blueControlPoints;
    }

    public PointF[] getBlueControlPoints() {
        return blueControlPoints;
    }
}
