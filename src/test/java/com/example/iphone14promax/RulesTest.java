/*
 * Checks rules the screens depend on, without opening them: FilterFromJson turns a config asset
 * into a list of GPU filters, the effect and frame adapters bind rows and selection, and Gson maps
 * configuration JSON onto Example. In each list checked, the effect's own filters start at index 1
 * after one leading filter, and the original effect yields only a plain GPUImageFilter. A lookup
 * config whose image cannot be found keeps the filters built before it, and a config that does not
 * exist leaves a single filter.
 */
package com.example.iphone14promax;

import static com.example.iphone14promax.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.iphone14promax.activity.example.Example;
import com.example.iphone14promax.adapter.FrameAdapter;
import com.example.iphone14promax.adapter.FxAdapter;
import com.example.iphone14promax.utils.Filters.FilterFromJson;
import com.example.iphone14promax.utils.Filters.GPUImageBeautyFilter;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules the screens rest on: filter configs, adapters' rows, the configuration's JSON names. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private Context context;

    @Before
    public void setUp() {
        TestSupport.resetApp();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds the filter list for one file under the config/ asset folder; the context is a
     * parameter so a test can pass one with altered resources.
     */
    private List<GPUImageFilter> filters(Context context, String config) {
        return new FilterFromJson(context, "config/" + config).createFiltreFromJson().getFilters();
    }

    @Test
    public void filterConfigsReachTheirFilters() {
        // The original effect is exactly one filter whose class is GPUImageFilter itself, not a
        // subclass.
        List<GPUImageFilter> plain = filters(context, "fx_0_original.json");
        assertEquals(1, plain.size());
        assertEquals(GPUImageFilter.class, plain.get(0).getClass());

        // After the leading filter come brightness 0.15 and contrast 1.3, in that order; a delta
        // of 0 demands exact float values.
        List<GPUImageFilter> bright = filters(context, "fx_1_bright.json");
        assertEquals(3, bright.size());
        assertEquals(0.15f, ((GPUImageBrightnessFilter) bright.get(1)).getBrightness(), 0);
        assertEquals(1.3f, ((GPUImageContrastFilter) bright.get(2)).getContrast(), 0);

        // The curve's RGB composite control points come out as three PointF in order, on a 0 to
        // 255 scale.
        GPUImageToneCurveFilter curve = (GPUImageToneCurveFilter) filters(context, "fx_3_curve.json").get(1);
        assertEquals("[PointF(0.0, 0.0), PointF(128.0, 150.0), PointF(255.0, 255.0)]",
                Arrays.toString(curve.getRgbCompositeControlPoints()));

        // A beauty entry becomes a GPUImageBeautyFilter group whose first member is a bilateral
        // filter with distance factor 0.6 and whose second is a brightness filter of 0.4.
        GPUImageBeautyFilter beauty = (GPUImageBeautyFilter) filters(context, "fx_4_beauty.json").get(1);
        assertEquals(0.6f, ((GPUImageBilateralFilter) beauty.getFilters().get(0)).getDistanceNormalizationFactor(), 0);
        assertEquals(0.4f, ((GPUImageBrightnessFilter) beauty.getFilters().get(1)).getBrightness(), 0);

        // The sepia config gives sepia at intensity 0.8, then a lookup filter at intensity 0.5
        // whose image is 64 pixels wide.
        List<GPUImageFilter> lookup = filters(context, "fx_5_sepia.json");
        assertEquals(3, lookup.size());
        assertEquals(0.8f, ((GPUImageSepiaFilter) lookup.get(1)).getIntensity(), 0);
        GPUImageLookupFilter lut = (GPUImageLookupFilter) lookup.get(2);
        assertEquals(0.5f, lut.getIntensity(), 0);
        assertEquals(64, lut.getBitmap().getWidth());
    }

    @Test
    public void missingLookupImageKeepsTheFiltersBeforeIt() {
        // the lookup image folder read through a context that names a folder with no such image
        Context noLuts = new ContextWrapper(context) {
            // Resources on the real assets, display metrics and configuration that change only
            // lookupconfigpath, to "lookup"; every other string id falls through to the real
            // value.
            final Resources res = new Resources(context.getAssets(), context.getResources().getDisplayMetrics(), context.getResources().getConfiguration()) {
                @Override
                public String getString(int id) {
                    return id == R.string.lookupconfigpath ? "lookup" : super.getString(id);
                }
            };

            // Returns the altered Resources, so any string lookup through this context sees the
            // changed folder name.
            @Override
            public Resources getResources() {
                return res;
            }
        };
        // With no lookup image, the list stops before the lookup filter: the leading filter and
        // sepia remain, two instead of three.
        List<GPUImageFilter> kept = filters(noLuts, "fx_5_sepia.json");
        assertEquals(2, kept.size());
        assertTrue(kept.get(1) instanceof GPUImageSepiaFilter);
        // a config that is missing leaves the pass-through filter alone
        assertEquals(1, filters(context, "none.json").size());
    }

    @Test
    public void adaptersCountsThumbnailsAndSelection() {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        FrameLayout parent = new FrameLayout(context);
        FxAdapter fx = new FxAdapter(context);
        // Three names give a count of 2, so FxAdapter reports one fewer row than the list it
        // holds.
        fx.addList(Arrays.asList("a", "b", "c"));
        assertEquals(2, fx.getCount());

        FrameAdapter frames = new FrameAdapter(context);
        // Frame thumbnails are read from the folder named by framethumbimgpath.
        frames.setpath(context.getString(R.string.framethumbimgpath));
        frames.addList(Arrays.asList("frame_0.png", "frame_1.png"));
        frames.setSel(1);
        View row0 = frames.getView(0, null, parent);
        View row1 = frames.getView(1, null, parent);
        ImageView thumb = row1.findViewById(R.id.iv_back_item);
        // only frames_thumb/thumb_frame_1.png exists, so the thumbnail shows only when the name is mapped
        runUntil(() -> thumb.getDrawable() != null);
        assertNotNull(((ImageView) row1.findViewById(R.id.iv_back_select)).getDrawable());
        assertNull(((ImageView) row0.findViewById(R.id.iv_back_select)).getDrawable());
        // Rebinding row 1 through its recycled view after the selection moves to 0 must clear its
        // select image.
        frames.setSel(0);
        frames.getView(1, row1, parent);
        assertNull(((ImageView) row1.findViewById(R.id.iv_back_select)).getDrawable());
    }

    @Test
    public void configurationJsonNames() {
        // Gson maps keys through Example's fields: "Message" with a capital M fills getMessage
        // while lower-case "message" is ignored, redirect_url and native_key reach their getters,
        // and the absent success stays null.
        Example example = new Gson().fromJson(
                "{\"Message\":\"hello\",\"redirect_url\":\"http://127.0.0.1/x\",\"native_key\":\"nk\",\"message\":\"no\"}", Example.class);
        assertEquals("hello", example.getMessage());
        assertEquals("http://127.0.0.1/x", example.getRedirectUrl());
        assertEquals("nk", example.getNativeKey());
        assertNull(example.getSuccess());
    }
}
