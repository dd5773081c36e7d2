// Stand-in for the GPU image filter library (no GPU): a filter with no settings.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorInvertFilter extends GPUImageFilter {
}
