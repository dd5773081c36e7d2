/*
 * Builds a GPUImage filter chain from a JSON file in the app's assets. The constructor stores a
 * Context and an asset path. createFiltreFromJson reads that file and checks a fixed list of
 * top-level keys; for each key present it appends a configured GPU filter to the shared filters
 * list, then wraps the list in a GPUImageFilterGroup. Filters run in the order the checks appear
 * in the code, not the order of keys in the file. Private helpers turn JSON numbers, JSON arrays
 * and "(x,y)" point strings into floats, float arrays and PointF arrays, and a lookup image named
 * in the file is loaded from a second asset folder.
 */
package com.example.iphone14promax.utils.Filters;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.example.iphone14promax.R;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWeakPixelInclusionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance describes one JSON asset, and createFiltreFromJson is the only entry point; the
 * helpers below exist to feed it.
 */
public class FilterFromJson {
    /**
     * Path of the JSON description relative to the assets root, opened by loadJSONFromAsset.
     */
    private String path;
    /**
     * Supplies the AssetManager for both the JSON file and lookup bitmaps, and resolves the
     * lookupconfigpath string resource.
     */
    private Context context;
    /**
     * Holds the chain in the order filters were added. Nothing here clears it, so a second
     * createFiltreFromJson call on the same instance appends another pass-through filter and a
     * second set of effects after the first set.
     */
    List<GPUImageFilter> filters = new LinkedList<>();
    ProgressDialog progressDialog;
    /**
     * Only stores its arguments; no asset is opened until createFiltreFromJson runs.
     */
    public FilterFromJson(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    /**
     * Keys the code doesn't check are ignored, and missing parameters leave the library defaults
     * in place. For filters that read parameters, a value that is not a JSON object makes
     * getJSONObject throw. That ends parsing at that point, and the filters already added stay in
     * the returned group.
     */
    public GPUImageFilterGroup createFiltreFromJson() {
        // Added before any parsing, so the returned group holds at least this plain filter even
        // when the JSON can't be read at all.
        GPUImageFilter gpuImageFilter = new GPUImageFilter();
        filters.add(gpuImageFilter);
        try {
            // When the asset can't be read, loadJSONFromAsset yields empty text, so this line
            // throws and only the pass-through filter is returned.
            JSONObject obj = new JSONObject(loadJSONFromAsset(path));
            // Reused by every block below; each block reassigns it before reading, so no block
            // sees another block's object.
            JSONObject jsonObject = null;
            // Each number below follows the same route: getDouble reads a double,
            // BigDecimal.valueOf builds a decimal from that double's string form, and floatValue
            // narrows it. So 0.35 in the file becomes the float nearest 0.35.
            if (obj.has("BrightnessFilter")) {
                jsonObject = obj.getJSONObject("BrightnessFilter");
                // Filters with constructor arguments choose a constructor by presence of the
                // parameter: passed in when present, otherwise the no-argument constructor keeps
                // the library default. The same split is used for contrast, hue, sepia, sharpen,
                // saturation, Laplacian, dilation and box blur.
                if (jsonObject.has("brightness")) {
                    GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter(BigDecimal.valueOf(jsonObject.getDouble("brightness")).floatValue());
                    filters.add(brightnessFilter);
                } else {
                    GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter();
                    filters.add(brightnessFilter);
                }
            }
            if (obj.has("ContrastFilter")) {
                jsonObject = obj.getJSONObject("ContrastFilter");
                if (jsonObject.has("contrast")) {
                    GPUImageContrastFilter filter = new GPUImageContrastFilter(BigDecimal.valueOf(jsonObject.getDouble("contrast")).floatValue());
                    filters.add(filter);
                } else {
                    GPUImageContrastFilter filter = new GPUImageContrastFilter();
                    filters.add(filter);
                }
            }

            // For filters without parameters only the key's presence matters; its value is never
            // read, so any value, even an empty object, adds the filter.
            if (obj.has("ColorInvertFilter")) {
                GPUImageColorInvertFilter filter = new GPUImageColorInvertFilter();
                filters.add(filter);
            }

            if (obj.has("HueFilter")) {
                jsonObject = obj.getJSONObject("HueFilter");
                if (jsonObject.has("hue")) {
                    GPUImageHueFilter filter = new GPUImageHueFilter(BigDecimal.valueOf(jsonObject.getDouble("hue")).floatValue());
                    filters.add(filter);
                } else {
                    GPUImageHueFilter filter = new GPUImageHueFilter();
                    filters.add(filter);
                }
            }

            if (obj.has("GrayscaleFilter")) {
                GPUImageGrayscaleFilter filter = new GPUImageGrayscaleFilter();
                filters.add(filter);
            }

            if (obj.has("SepiaFilter")) {
                jsonObject = obj.getJSONObject("SepiaFilter");
                if (jsonObject.has("intensity")) {
                    GPUImageSepiaFilter filter = new GPUImageSepiaFilter(BigDecimal.valueOf(jsonObject.getDouble("intensity")).floatValue());
                    filters.add(filter);
                } else {
                    GPUImageSepiaFilter filter = new GPUImageSepiaFilter();
                    filters.add(filter);
                }
            }

            if (obj.has("SharpenFilter")) {
                jsonObject = obj.getJSONObject("SharpenFilter");
                if (jsonObject.has("sharpness")) {
                    GPUImageSharpenFilter filter = new GPUImageSharpenFilter(BigDecimal.valueOf(jsonObject.getDouble("sharpness")).floatValue());
                    filters.add(filter);
                } else {
                    GPUImageSharpenFilter filter = new GPUImageSharpenFilter();
                    filters.add(filter);
                }
            }

            // Starts from the library defaults and applies only the keys present. The file's
            // "size" value is passed to setLineSize.
            if (obj.has("3x3ConvolutionFilter")) {
                jsonObject = obj.getJSONObject("3x3ConvolutionFilter");
                GPUImage3x3ConvolutionFilter gpuImage3x3ConvolutionFilter = new GPUImage3x3ConvolutionFilter();
                if (jsonObject.has("convolutionKernel")) {
                    // The kernel is copied element by element; its length equals the JSON array
                    // length, with no count check here.
                    gpuImage3x3ConvolutionFilter.setConvolutionKernel(getArrayFromJson(jsonObject.getJSONArray("convolutionKernel")));
                }
                if (jsonObject.has("texelWidth")) {
                    gpuImage3x3ConvolutionFilter.setTexelWidth(BigDecimal.valueOf(jsonObject.getDouble("texelWidth")).floatValue());
                }
                if (jsonObject.has("texelHeight")) {
                    gpuImage3x3ConvolutionFilter.setTexelHeight(BigDecimal.valueOf(jsonObject.getDouble("texelHeight")).floatValue());
                }
                if (jsonObject.has("size")) {
                    gpuImage3x3ConvolutionFilter.setLineSize(BigDecimal.valueOf(jsonObject.getDouble("size")).floatValue());
                }
                filters.add(gpuImage3x3ConvolutionFilter);
            }

            if (obj.has("SaturationFilter")) {
                jsonObject = obj.getJSONObject("SaturationFilter");
                if (jsonObject.has("saturation")) {
                    GPUImageSaturationFilter filter = new GPUImageSaturationFilter(BigDecimal.valueOf(jsonObject.getDouble("saturation")).floatValue());
                    filters.add(filter);
                } else {
                    GPUImageSaturationFilter filter = new GPUImageSaturationFilter();
                    filters.add(filter);
                }
            }

            // Each channel setter runs only for a key that is present; an omitted channel keeps
            // the filter's default.
            if (obj.has("RGBFilter")) {
                jsonObject = obj.getJSONObject("RGBFilter");
                GPUImageRGBFilter filter = new GPUImageRGBFilter();
                if (jsonObject.has("red")) {
                    filter.setRed(BigDecimal.valueOf(jsonObject.getDouble("red")).floatValue());
                }
                if (jsonObject.has("blue")) {
                    filter.setBlue(BigDecimal.valueOf(jsonObject.getDouble("blue")).floatValue());
                }
                if (jsonObject.has("green")) {
                    filter.setGreen(BigDecimal.valueOf(jsonObject.getDouble("green")).floatValue());
                }
                filters.add(filter);
            }

            // Pixel size is optional; without it the default pixel size is used.
            if (obj.has("PixelationFilter")) {
                jsonObject = obj.getJSONObject("PixelationFilter");
                GPUImagePixelationFilter filter = new GPUImagePixelationFilter();
                if (jsonObject.has("pixel")) {
                    filter.setPixel(BigDecimal.valueOf(jsonObject.getDouble("pixel")).floatValue());
                }
                filters.add(filter);
            }

            // Only the distance normalization factor is configurable from the file.
            if (obj.has("BilateralFilter")) {
                jsonObject = obj.getJSONObject("BilateralFilter");
                GPUImageBilateralFilter gpuImageBilateralFilter = new GPUImageBilateralFilter();
                if (jsonObject.has("distanceNormalizationFactor")) {
                    gpuImageBilateralFilter.setDistanceNormalizationFactor(BigDecimal.valueOf(jsonObject.getDouble("distanceNormalizationFactor")).floatValue());
                }
                filters.add(gpuImageBilateralFilter);
            }

            // Dot size comes from fractionalWidthOfAPixel when given.
            if (obj.has("HalftoneFilter")) {
                jsonObject = obj.getJSONObject("HalftoneFilter");
                GPUImageHalftoneFilter gpuImageHalftoneFilter = new GPUImageHalftoneFilter();
                if (jsonObject.has("fractionalWidthOfAPixel")) {
                    gpuImageHalftoneFilter.setFractionalWidthOfAPixel(BigDecimal.valueOf(jsonObject.getDouble("fractionalWidthOfAPixel")).floatValue());
                }
                filters.add(gpuImageHalftoneFilter);
            }

            if (obj.has("ColorBalanceFilter")) {
                jsonObject = obj.getJSONObject("ColorBalanceFilter");
                GPUImageColorBalanceFilter gpuImageColorBalanceFilter = new GPUImageColorBalanceFilter();
                // The key is matched exactly as spelled, so JSON files must use "showdows" for
                // this setting to apply.
                if (jsonObject.has("showdows")) {
                    // Each of the three tone ranges takes a float array converted by
                    // getArrayFromJson, and an absent range keeps its default.
                    gpuImageColorBalanceFilter.setShowdows(getArrayFromJson(jsonObject.getJSONArray("showdows")));
                }
                if (jsonObject.has("midtones")) {
                    gpuImageColorBalanceFilter.setMidtones(getArrayFromJson(jsonObject.getJSONArray("midtones")));
                }
                if (jsonObject.has("highlights")) {
                    gpuImageColorBalanceFilter.setHighlights(getArrayFromJson(jsonObject.getJSONArray("highlights")));
                }
                filters.add(gpuImageColorBalanceFilter);
            }

            if (obj.has("FalseColorFilter")) {
                jsonObject = obj.getJSONObject("FalseColorFilter");
                GPUImageFalseColorFilter filter = new GPUImageFalseColorFilter();
                // A colour is set only when all three components are present. For example,
                // firstRed and firstGreen without firstBlue leave the first colour at its default
                // while the second colour can still be set.
                if (jsonObject.has("firstRed") && jsonObject.has("firstGreen") && jsonObject.has("firstBlue")) {
                    float fr = BigDecimal.valueOf(jsonObject.getDouble("firstRed")).floatValue();
                    float fg = BigDecimal.valueOf(jsonObject.getDouble("firstGreen")).floatValue();
                    float fb = BigDecimal.valueOf(jsonObject.getDouble("firstBlue")).floatValue();
                    filter.setFirstColor(new float[]{fr, fg, fb});
                }
                if (jsonObject.has("secondRed") && jsonObject.has("secondGreen") && jsonObject.has("secondBlue")) {
                    float sr = BigDecimal.valueOf(jsonObject.getDouble("secondRed")).floatValue();
                    float sg = BigDecimal.valueOf(jsonObject.getDouble("secondGreen")).floatValue();
                    float sb = BigDecimal.valueOf(jsonObject.getDouble("secondBlue")).floatValue();
                    filter.setSecondColor(new float[]{sr, sg, sb});
                }
                filters.add(filter);
            }

            if (obj.has("WeakPixelInclusionFilter")) {
                GPUImageWeakPixelInclusionFilter filter = new GPUImageWeakPixelInclusionFilter();
                filters.add(filter);
            }

            if (obj.has("SwirlFilter")) {
                jsonObject = obj.getJSONObject("SwirlFilter");
                GPUImageSwirlFilter filter = new GPUImageSwirlFilter();
                // The centre is replaced only when both coordinates are present; one coordinate
                // alone is ignored. The sphere, glass sphere and bulge blocks follow the same
                // rule.
                if (jsonObject.has("PointFx") && jsonObject.has("PointFy")) {
                    float x = BigDecimal.valueOf(jsonObject.getDouble("PointFx")).floatValue();
                    float y = BigDecimal.valueOf(jsonObject.getDouble("PointFy")).floatValue();
                    filter.setCenter(new PointF(x, y));
                }
                if (jsonObject.has("radius")) {
                    // Radius and angle are independent of the centre and of each other, so any
                    // subset can be given.
                    filter.setRadius(BigDecimal.valueOf(jsonObject.getDouble("radius")).floatValue());
                }

                if (jsonObject.has("angle")) {
                    filter.setAngle(BigDecimal.valueOf(jsonObject.getDouble("angle")).floatValue());
                }
                filters.add(filter);
            }

            if (obj.has("SphereRefractionFilter")) {
                jsonObject = obj.getJSONObject("SphereRefractionFilter");
                GPUImageSphereRefractionFilter filter = new GPUImageSphereRefractionFilter();
                if (jsonObject.has("PointFx") && jsonObject.has("PointFy")) {
                    float x = BigDecimal.valueOf(jsonObject.getDouble("PointFx")).floatValue();
                    float y = BigDecimal.valueOf(jsonObject.getDouble("PointFy")).floatValue();
                    filter.setCenter(new PointF(x, y));
                }
                if (jsonObject.has("radius")) {
                    filter.setRadius(BigDecimal.valueOf(jsonObject.getDouble("radius")).floatValue());
                }

                if (jsonObject.has("refractiveIndex")) {
                    // Refractive index is applied separately from centre and radius.
                    filter.setRefractiveIndex(BigDecimal.valueOf(jsonObject.getDouble("refractiveIndex")).floatValue());
                }
                filters.add(filter);
            }

            if (obj.has("GlassSphereFilter")) {
                jsonObject = obj.getJSONObject("GlassSphereFilter");
                GPUImageGlassSphereFilter filter = new GPUImageGlassSphereFilter();
                if (jsonObject.has("PointFx") && jsonObject.has("PointFy")) {
                    float x = BigDecimal.valueOf(jsonObject.getDouble("PointFx")).floatValue();
                    float y = BigDecimal.valueOf(jsonObject.getDouble("PointFy")).floatValue();
                    filter.setCenter(new PointF(x, y));
                }

                if (jsonObject.has("radius")) {
                    filter.setRadius(BigDecimal.valueOf(jsonObject.getDouble("radius")).floatValue());
                }

                if (jsonObject.has("refractiveIndex")) {
                    filter.setRefractiveIndex(BigDecimal.valueOf(jsonObject.getDouble("refractiveIndex")).floatValue());
                }
                filters.add(filter);
            }

            if (obj.has("NonMaximumSuppressionFilter")) {
                GPUImageNonMaximumSuppressionFilter filter = new GPUImageNonMaximumSuppressionFilter();
                filters.add(filter);
            }

            // Unlike the 3x3 convolution block, the kernel here is read from a key with a capital
            // C and goes to the constructor rather than a setter.
            if (obj.has("LaplacianFilter")) {
                jsonObject = obj.getJSONObject("LaplacianFilter");
                if (jsonObject.has("ConvolutionKernel")) {
                    // A non-numeric element makes getDouble throw inside getArrayFromJson, which
                    // ends parsing through the JSONException catch.
                    float[] kernel = getArrayFromJson(jsonObject.getJSONArray("ConvolutionKernel"));
                    GPUImageLaplacianFilter filter = new GPUImageLaplacianFilter(kernel);
                    filters.add(filter);
                } else {
                    GPUImageLaplacianFilter filter = new GPUImageLaplacianFilter();
                    filters.add(filter);
                }
            }

            // Centre, radius and scale are each optional; every omitted one keeps the filter
            // default.
            if (obj.has("BulgeDistortionFilter")) {
                jsonObject = obj.getJSONObject("BulgeDistortionFilter");
                GPUImageBulgeDistortionFilter filter = new GPUImageBulgeDistortionFilter();
                if (jsonObject.has("PointFx") && jsonObject.has("PointFy")) {
                    float x = BigDecimal.valueOf(jsonObject.getDouble("PointFx")).floatValue();
                    float y = BigDecimal.valueOf(jsonObject.getDouble("PointFy")).floatValue();
                    filter.setCenter(new PointF(x, y));
                }

                if (jsonObject.has("radius")) {
                    filter.setRadius(BigDecimal.valueOf(jsonObject.getDouble("radius")).floatValue());
                }

                if (jsonObject.has("scale")) {
                    filter.setScale(BigDecimal.valueOf(jsonObject.getDouble("scale")).floatValue());
                }
                filters.add(filter);
            }

            if (obj.has("SmoothToonFilter")) {
                GPUImageSmoothToonFilter filter = new GPUImageSmoothToonFilter();
                filters.add(filter);
            }

            // Threshold and quantization levels are optional and independent; both are passed as
            // floats.
            if (obj.has("ToonFilter")) {
                jsonObject = obj.getJSONObject("ToonFilter");
                GPUImageToonFilter filter = new GPUImageToonFilter();
                if (jsonObject.has("threshold")) {
                    filter.setThreshold(BigDecimal.valueOf(jsonObject.getDouble("threshold")).floatValue());
                }

                if (jsonObject.has("quantizationLevels")) {
                    filter.setQuantizationLevels(BigDecimal.valueOf(jsonObject.getDouble("quantizationLevels")).floatValue());
                }
                filters.add(filter);
            }

            if (obj.has("RGBDilationFilter")) {
                jsonObject = obj.getJSONObject("RGBDilationFilter");
                if (jsonObject.has("radius")) {
                    // intValue drops the fraction, truncating toward zero: a radius of 2.9 becomes
                    // 2 and -1.5 becomes -1. The Kuwahara, dilation and box blur radii are
                    // converted the same way.
                    GPUImageRGBDilationFilter filter = new GPUImageRGBDilationFilter(BigDecimal.valueOf(jsonObject.getDouble("radius")).intValue());
                    filters.add(filter);
                } else {
                    GPUImageRGBDilationFilter filter = new GPUImageRGBDilationFilter();
                    filters.add(filter);
                }
            }

            if (obj.has("KuwaharaFilter")) {
                jsonObject = obj.getJSONObject("KuwaharaFilter");
                GPUImageKuwaharaFilter filter = new GPUImageKuwaharaFilter();
                if (jsonObject.has("radius")) {
                    // Unlike the dilation filters, the radius is applied by setter after
                    // construction, so the no-argument constructor is always used.
                    filter.setRadius(BigDecimal.valueOf(jsonObject.getDouble("radius")).intValue());
                }
                filters.add(filter);
            }

            if (obj.has("DilationFilter")) {
                jsonObject = obj.getJSONObject("DilationFilter");
                if (jsonObject.has("radius")) {
                    GPUImageDilationFilter filter = new GPUImageDilationFilter(BigDecimal.valueOf(jsonObject.getDouble("radius")).intValue());
                    filters.add(filter);
                } else {
                    GPUImageDilationFilter filter = new GPUImageDilationFilter();
                    filters.add(filter);
                }
            }
            if (obj.has("BoxBlurFilter")) {
                jsonObject = obj.getJSONObject("BoxBlurFilter");
                if (jsonObject.has("radius")) {
                    GPUImageBoxBlurFilter filter = new GPUImageBoxBlurFilter(BigDecimal.valueOf(jsonObject.getDouble("radius")).intValue());
                    filters.add(filter);
                } else {
                    GPUImageBoxBlurFilter filter = new GPUImageBoxBlurFilter();
                    filters.add(filter);
                }
            }

            // Spacing and line width are set independently when present.
            if (obj.has("CrosshatchFilter")) {
                jsonObject = obj.getJSONObject("CrosshatchFilter");
                GPUImageCrosshatchFilter filter = new GPUImageCrosshatchFilter();
                if (jsonObject.has("crossHatchSpacing")) {
                    filter.setCrossHatchSpacing(BigDecimal.valueOf(jsonObject.getDouble("crossHatchSpacing")).floatValue());
                }
                if (jsonObject.has("lineWidth")) {
                    filter.setLineWidth(BigDecimal.valueOf(jsonObject.getDouble("lineWidth")).floatValue());
                }
                filters.add(filter);
            }

            if (obj.has("GaussianBlurFilter")) {
                jsonObject = obj.getJSONObject("GaussianBlurFilter");
                GPUImageGaussianBlurFilter filter = new GPUImageGaussianBlurFilter();
                // blurSize is the only Gaussian parameter read from the file.
                if (jsonObject.has("blurSize")) {
                    filter.setBlurSize(BigDecimal.valueOf(jsonObject.getDouble("blurSize")).floatValue());
                }
                filters.add(filter);
            }

            if (obj.has("WhiteBalanceFilter")) {
                jsonObject = obj.getJSONObject("WhiteBalanceFilter");
                GPUImageWhiteBalanceFilter filter = new GPUImageWhiteBalanceFilter();
                // Temperature and tint are optional; an omitted one keeps its default.
                if (jsonObject.has("temperature")) {
                    filter.setTemperature(BigDecimal.valueOf(jsonObject.getDouble("temperature")).floatValue());
                }
                if (jsonObject.has("tint")) {
                    filter.setTint(BigDecimal.valueOf(jsonObject.getDouble("tint")).floatValue());
                }
                filters.add(filter);
            }

            if (obj.has("ToneCurveFilter")) {
                jsonObject = obj.getJSONObject("ToneCurveFilter");
                GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
                // Curve values are strings such as "(0,0)(0.5,0.6)(1,1)", not JSON arrays. Each of
                // the composite, red, green and blue curves is parsed on its own, and an absent
                // key keeps that curve's default.
                if (jsonObject.has("Rgb")) {
                    PointF[] pointFS = getArrayPointFromJson(jsonObject.getString("Rgb"));
                    filter.setRgbCompositeControlPoints(pointFS);
                }
                if (jsonObject.has("R")) {
                    PointF[] pointFS = getArrayPointFromJson(jsonObject.getString("R"));
                    filter.setRedControlPoints(pointFS);
                }
                if (jsonObject.has("G")) {
                    PointF[] pointFS = getArrayPointFromJson(jsonObject.getString("G"));
                    filter.setGreenControlPoints(pointFS);
                }
                if (jsonObject.has("B")) {
                    PointF[] pointFS = getArrayPointFromJson(jsonObject.getString("B"));
                    filter.setBlueControlPoints(pointFS);
                }
                filters.add(filter);
            }

            if (obj.has("LookupFilter")) {
                jsonObject = obj.getJSONObject("LookupFilter");
                GPUImageLookupFilter filter = new GPUImageLookupFilter();
                if (jsonObject.has("intensity")) {
                    // Intensity is applied whether or not a bitmap is given.
                    filter.setIntensity(BigDecimal.valueOf(jsonObject.getDouble("intensity")).floatValue());
                }
                if (jsonObject.has("bitmap")) {
                    String name = jsonObject.getString("bitmap");
                    // The image name is resolved under the folder held in the lookupconfigpath
                    // string resource: with folder "a" and bitmap "b.png" the asset "a/b.png" is
                    // opened. try-with-resources closes the stream. An IOException from open goes
                    // to the outer catch, so this lookup filter and every later block are skipped.
                    try (InputStream in = context.getAssets().open(context.getString(R.string.lookupconfigpath) + "/" + name)) {
                        // decodeStream returns null when the data can't be decoded, and that
                        // result is passed on unchanged.
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        filter.setBitmap(bitmap);
                    }
                }
                filters.add(filter);
            }

            // Beauty and brightness levels are both optional floats; this block is checked last,
            // so a beauty filter always ends the chain.
            if (obj.has("BeautyFilter")) {
                jsonObject = obj.getJSONObject("BeautyFilter");
                GPUImageBeautyFilter filter = new GPUImageBeautyFilter();
                if (jsonObject.has("beautyLevel")) {
                    filter.setBeautyLevel(BigDecimal.valueOf(jsonObject.getDouble("beautyLevel")).floatValue());
                }
                if (jsonObject.has("brightLevel")) {
                    filter.setBrightLevel(BigDecimal.valueOf(jsonObject.getDouble("brightLevel")).floatValue());
                }
                filters.add(filter);
            }

        } catch (JSONException e) {
            // Parsing stops at the first failing call; filters added before it remain in the list
            // and are still returned.
            e.printStackTrace();
        } catch (IOException e) {
            // Only the lookup bitmap stream can raise this here, since loadJSONFromAsset handles
            // its own IOException.
            e.printStackTrace();
        }
        // Reached on success and after either caught exception, so callers always get a group and
        // never a null.
        return new GPUImageFilterGroup(filters);
    }


    /**
     * Reads a whole asset as UTF-8 text. Returns empty text on IOException, which the JSONObject
     * constructor above rejects with a JSONException, leaving the pass-through filter alone.
     */
    private String loadJSONFromAsset(String path) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(path);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
        return json;
    }

    /**
     * Length matches the JSON array, so [] gives an empty float array. Each element takes the same
     * BigDecimal route as single values, and a non-numeric element makes getDouble throw
     * JSONException to the caller.
     */
    private float[] getArrayFromJson(JSONArray array) throws JSONException {
        float[] ar = new float[array.length()];
        for (int i = 0; i < array.length(); i++) {
            ar[i] = BigDecimal.valueOf(array.getDouble(i)).floatValue();
        }
        return ar;
    }

    // Parses points written as "(x,y)(x,y)..." into PointF objects.
    private PointF[] getArrayPointFromJson(String points) throws JSONException {
        // Traced for "(0, 0)(0.5, 0.7)(1,1)": removing spaces gives "(0,0)(0.5,0.7)(1,1)", joining
        // pairs gives "(0,0,0.5,0.7,1,1)", and stripping parentheses gives "0,0,0.5,0.7,1,1".
        // Splitting yields six tokens, which become three points.
        points = points.replace(" ", "");
        // Must run before the bare parentheses are removed; afterwards the boundary between pairs
        // would no longer be marked and two numbers would run together.
        points = points.replace(")(", ",");
        points = points.replace("(", "");
        points = points.replace(")", "");
        String[] arrs = points.split(",");

        // A token that is not a float literal, such as the single empty token produced by empty
        // input, makes parseFloat throw NumberFormatException. That exception is unchecked, so it
        // is not caught by createFiltreFromJson's catch blocks and reaches its caller.
        float[] arr = StrTofloatarray(arrs);

        // Integer division pairs values in order, so an odd count drops the last value: five
        // numbers give two points.
        PointF[] ar = new PointF[arr.length / 2];
        for (int i = 0; i < arr.length / 2; i++) {
            ar[i] = new PointF(arr[i * 2], arr[i * 2 + 1]);
        }
        return ar;
    }

    /**
     * Parses tokens in their order, keeping position i of the input at position i of the result so
     * consecutive values form x,y pairs.
     */
    private float[] StrTofloatarray(String[] array) {
        float[] fa = new float[array.length];
        int  i=0;
        for( String s  :  array ) {
            fa[i++] = Float.parseFloat( s );
        }
        return fa;
    }
}
