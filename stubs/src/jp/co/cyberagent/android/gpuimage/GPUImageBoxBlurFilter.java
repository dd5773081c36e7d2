// Stand-in for the GPU image filter library (no GPU): a filter that only keeps its settings.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBoxBlurFilter extends GPUImageFilter {
    private float blurSize = 1f;

    public GPUImageBoxBlurFilter() {
    }

    public GPUImageBoxBlurFilter(float blurSize) {
        this.blurSize = blurSize;
    }

    public float getBlurSize() {
        return blurSize;
    }
}
