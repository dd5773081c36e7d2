// Stand-in for the GPU image filter library (no GPU): the plain pass-through filter every filter extends.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
}
