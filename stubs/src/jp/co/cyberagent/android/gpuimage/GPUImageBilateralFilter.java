// Stand-in for the GPU image filter library (no GPU): a filter that only keeps its settings.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBilateralFilter extends GPUImageFilter {
    private float distanceNormalizationFactor = 8f;

    public void setDistanceNormalizationFactor(float distanceNormalizationFactor) {
        this.distanceNormalizationFactor = distanceNormalizationFactor;
    }

    public float getDistanceNormalizationFactor() {
        return distanceNormalizationFactor;
    }
}
