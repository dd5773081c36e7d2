package com.example.iphone14promax.utils.Filters;

import jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter;

/**
 * Edge detection: a 3x3 convolution with the Laplacian kernel, or with a kernel given by the
 * filter config.
 */
public class GPUImageLaplacianFilter extends GPUImage3x3ConvolutionFilter {

    public GPUImageLaplacianFilter() {
        // Row by row. The weights sum to 0, so flat areas come out black and only edges stay.
        this(new float[]{
                0.0f, 1.0f, 0.0f,
                1.0f, -4.0f, 1.0f,
                0.0f, 1.0f, 0.0f
        });
    }

    public GPUImageLaplacianFilter(float[] convolutionKernel) {
        super();
        // The kernel must hold 9 values, row by row.
        setConvolutionKernel(convolutionKernel);
    }
}
