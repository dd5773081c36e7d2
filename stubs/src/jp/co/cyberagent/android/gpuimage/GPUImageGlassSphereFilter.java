// Stand-in for the GPU image filter library (no GPU): a filter that only keeps its settings (those of the sphere refraction).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGlassSphereFilter extends GPUImageSphereRefractionFilter {
}
