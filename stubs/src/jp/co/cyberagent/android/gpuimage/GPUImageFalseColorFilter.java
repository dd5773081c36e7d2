// Stand-in for the GPU image filter library (no GPU): a filter that only keeps its settings.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFalseColorFilter extends GPUImageFilter {
    private float[] firstColor = new float[]{0f, 0f, 0.5f};
    private float[] secondColor = new float[]{1f, 0f, 0f};

    public void setFirstColor(float[] firstColor) {
        this.firstColor = firstColor;
    }

    public float[] getFirstColor() {
        return firstColor;
    }

    public void setSecondColor(float[] secondColor) {
        this.secondColor = secondColor;
    }

    public float[] getSecondColor() {
        return secondColor;
    }
}
