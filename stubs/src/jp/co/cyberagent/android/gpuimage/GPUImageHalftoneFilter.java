// Stand-in for the GPU image filter library (no GPU): a filter that only keeps its settings.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHalftoneFilter extends GPUImageFilter {
    private float fractionalWidthOfAPixel = 0.01f;

    public void setFractionalWidthOfAPixel(float fractionalWidthOfAPixel) {
        this.fractionalWidthOfAPixel = fractionalWidthOfAPixel;
    }

    public float getFractionalWidthOfAPixel() {
        return fractionalWidthOfAPixel;
    }
}
