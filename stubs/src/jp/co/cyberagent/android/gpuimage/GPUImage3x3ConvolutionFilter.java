// Stand-in for the GPU image filter library (no GPU): a filter that only keeps its settings.
package jp.co.cyberagent.android.gpuimage;

/**
 * The kernel and texel settings are only stored, and nothing is convolved, whereas the library
 * applies the 3x3 kernel on the GPU.
 */
public class GPUImage3x3ConvolutionFilter extends GPUImageFilter {
    private float[] convolutionKernel = new float[]{0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f};
    private float texelWidth = 0f;
    private float texelHeight = 0f;
    private float lineSize = 1f;

    public void setConvolutionKernel(float[] convolutionKernel) {
        this.convolutionKernel = convolutionKernel;
    }

    public float[] getConvolutionKernel() {
        return convolutionKernel;
    }

    public void setTexelWidth(float texelWidth) {
        this.texelWidth = texelWidth;
    }

    public float getTexelWidth() {
        return texelWidth;
    }

    public void setTexelHeight(float texelHeight) {
        this.texelHeight = texelHeight;
    }

    public float getTexelHeight() {
        return texelHeight;
    }

    public void setLineSize(float lineSize) {
        this.lineSize = lineSize;
    }

    public float getLineSize() {
        return lineSize;
    }
}
