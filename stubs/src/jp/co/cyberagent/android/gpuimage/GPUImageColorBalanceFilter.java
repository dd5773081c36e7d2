// Stand-in for the GPU image filter library (no GPU): a filter that only keeps its settings.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorBalanceFilter extends GPUImageFilter {
    private float[] showdows = new float[]{0f, 0f, 0f};
    private float[] midtones = new float[]{0f, 0f, 0f};
    private float[] highlights = new float[]{0f, 0f, 0f};

    public void setShowdows(float[] showdows) {
        this.showdows = showdows;
    }

    public float[] getShowdows() {
        return showdows;
    }

    public void setMidtones(float[] midtones) {
        this.midtones = midtones;
    }

    public float[] getMidtones() {
        return midtones;
    }

    public void setHighlights(float[] highlights) {
        this.highlights = highlights;
    }

    public float[] getHighlights() {
        return highlights;
    }
}
