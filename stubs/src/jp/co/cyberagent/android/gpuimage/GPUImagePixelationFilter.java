// Stand-in for the GPU image filter library (no GPU): a filter that only keeps its settings.
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePixelationFilter extends GPUImageFilter {
    private float pixel = 1f;

    public void setPixel(float pixel) {
        this.pixel = pixel;
    }

    public float getPixel() {
        return pixel;
    }
}
