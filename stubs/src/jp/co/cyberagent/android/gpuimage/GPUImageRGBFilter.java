// Stand-in for the GPU image filter library (no GPU): a filter that only keeps its settings.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageRGBFilter extends GPUImageFilter {
    private float red = 1f;
    private float green = 1f;
    private float blue = 1f;

    public void setRed(float red) {
        this.red = red;
    }

    public float getRed() {
        return red;
    }

    public void setGreen(float green) {
        this.green = green;
    }

    public float getGreen() {
        return green;
    }

    public void setBlue(float blue) {
        this.blue = blue;
    }

    public float getBlue() {
        return blue;
    }
}
