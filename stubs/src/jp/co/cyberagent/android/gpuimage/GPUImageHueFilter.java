// Stand-in for the GPU image filter library (no GPU): a filter that only keeps its settings.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHueFilter extends GPUImageFilter {
    private float hue = 0f;

    public GPUImageHueFilter() {
    }

    public GPUImageHueFilter(float hue) {
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }
}
