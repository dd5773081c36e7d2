// Stand-in for the GPU image filter library (no GPU): a filter that only keeps its settings.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageRGBDilationFilter extends GPUImageFilter {
    private int radius = 1;

    public GPUImageRGBDilationFilter() {
    }

    public GPUImageRGBDilationFilter(int radius) {
        this.radius = radius;
    }

    public int getRadius() {
        return radius;
    }
}
