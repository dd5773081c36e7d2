// Stand-in for the GPU image filter library (no GPU): a filter that only keeps its settings.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageSwirlFilter extends GPUImageFilter {
    private PointF center = new PointF(0.5f, 0.5f);
    private float radius = 0.5f;
    private float angle = 1f;

    public void setCenter(PointF center) {
        this.center = center;
    }

    public PointF getCenter() {
        return center;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getRadius() {
        return radius;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getAngle() {
        return angle;
    }
}
