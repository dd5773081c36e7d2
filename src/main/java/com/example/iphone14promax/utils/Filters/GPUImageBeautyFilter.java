package com.example.iphone14promax.utils.Filters;

import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/**
 * Skin beautifying: an edge-preserving bilateral smoothing followed by a brightness lift.
 */
public class GPUImageBeautyFilter extends GPUImageFilterGroup {
    private final GPUImageBilateralFilter bilateralFilter;
    private final GPUImageBrightnessFilter brightnessFilter;

    public GPUImageBeautyFilter() {
        super();
        bilateralFilter = new GPUImageBilateralFilter();
        brightnessFilter = new GPUImageBrightnessFilter();
        // The order matters: brightness is added to the already smoothed image.
        addFilter(bilateralFilter);
        addFilter(brightnessFilter);
    }

    /**
     * Strength of the smoothing, passed to the bilateral filter's distance normalization factor.
     */
    public void setBeautyLevel(float beautyLevel) {
        bilateralFilter.setDistanceNormalizationFactor(beautyLevel);
    }

    /**
     * Brightness added to the smoothed image.
     */
    public void setBrightLevel(float brightLevel) {
        // 0 leaves the brightness unchanged.
        brightnessFilter.setBrightness(brightLevel);
    }
}
