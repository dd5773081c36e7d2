/*
 * Drives LiveCamera and checks the effect on its CameraGLSurfaceView. The filter list sets a
 * lookup-table config, and releasing the beauty slider appends a beautify step. The adjust and
 * filter panels hide each other, and the camera buttons switch lens, fit and flash. Capture
 * returns a saved JPEG path, and home finishes the screen. setUp waits until the filter list has
 * an adapter before any test taps its rows, and keeps the camera view for inspection.
 */
package com.example.iphone14promax;

import static com.example.iphone14promax.TestSupport.run;
import static com.example.iphone14promax.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.example.iphone14promax.activity.LiveCamera;
import com.example.iphone14promax.customlibs.HorizontalListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.CameraGLSurfaceView;

/** The live camera: filter list, beauty slider, panels, camera controls, capture and home. */
@RunWith(RobolectricTestRunner.class)
public class LiveCameraTest {
    private LiveCamera activity;
    private CameraGLSurfaceView camera;

    @Before
    public void setUp() {
        TestSupport.resetApp();
        activity = Robolectric.buildActivity(LiveCamera.class).setup().get();
        runUntil(() -> activity.hl_fx.getAdapter() != null);
        camera = activity.mCameraView;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // run(300) lets work posted by the click finish before the assertions.
        run(300);
    }

    /**
     * Builds a single-pointer event with the same time for down and event time, dispatches it as a
     * real touch, and then recycles it.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Presses the row's centre in the list's coordinates, since a child's left and top are
     * relative to its parent. The list's gesture handling turns this into an item click, and
     * run(400) lets the filter apply.
     */
    private static void tap(View list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        run(400);
    }

    @Test
    public void filterListSetsTheLookupConfig() {
        click(R.id.button_filter);
        HorizontalListView list = activity.hl_fx;
        View row = list.getChildAt(1);
        List<String> asked = new ArrayList<>();
        // Wraps the activity's loader to record each requested name followed by whether a bitmap
        // came back, which proves the LUT asset actually loaded.
        CGENativeLibrary.setLoadImageCallback(new CGENativeLibrary.LoadImageCallback() {
            public Bitmap loadImage(String name, Object arg) {
                Bitmap bmp = activity.mLoadImageCallback.loadImage(name, arg);
                asked.add(name + (bmp != null));
                return bmp;
            }

            public void loadImageOK(Bitmap bmp, Object arg) {
            }
        }, null);
        tap(list, row);
        String lut = "lookup/" + activity.lookupFilterArray[1];
        // Row 1 maps to lookupFilterArray[1] and gives the config "@adjust lut lookup/<name> ",
        // including the trailing space.
        assertEquals("@adjust lut " + lut + " ", camera.getFilterConfig());
        assertEquals("[" + lut + "true]", asked.toString());

        // Row 0 clears both the activity's current config and the camera's config.
        tap(list, list.getChildAt(0));
        assertEquals("", activity.mCurrentConfig);
        assertEquals("", camera.getFilterConfig());

        // the shipped assets give no row past the LUT list, so the list's click comes straight
        int past = activity.lookupFilterArray.length;
        // A position equal to the array length is one past the last filter, for example 10 for 10
        // entries. It gives the loading-problem toast and leaves the config empty.
        list.performItemClick(null, past, 0);
        run(100);
        assertEquals("Problem for loading the filter " + past, ShadowToast.getTextOfLatestToast());
        assertEquals("", camera.getFilterConfig());
    }

    @Test
    public void beautySliderReleaseBuildsTheBeautyConfig() {
        click(R.id.button_adjust);
        SeekBar bar = activity.findViewById(R.id.bar_smooth);
        // The midpoint of the track between the paddings, which maps to progress 50.
        float mid = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        float y = bar.getHeight() / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, mid, y);
        touch(bar, MotionEvent.ACTION_UP, mid, y);
        assertEquals(50, bar.getProgress());
        // Progress 50 becomes intensity 5.0, which is progress divided by 10, followed by 900 900
        // and appended to the current lookup config.
        assertEquals(activity.mLookupConfig + " @beautify face 5.0 900 900", camera.getFilterConfig());

        // Releasing at x 0 drops the progress to 0, which removes the beautify part and leaves
        // only the lookup config.
        touch(bar, MotionEvent.ACTION_DOWN, 0, y);
        touch(bar, MotionEvent.ACTION_UP, 0, y);
        assertEquals(0, bar.getProgress());
        assertEquals(activity.mLookupConfig, camera.getFilterConfig());
    }

    @Test
    public void tapOnTheBeautyThumbLeavesTheConfig() {
        click(R.id.button_adjust);
        SeekBar bar = activity.findViewById(R.id.bar_smooth);
        float x = bar.getPaddingLeft();
        // at progress 0 the thumb sits at the left end: the tap changes nothing
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
        assertEquals(0, bar.getProgress());
        // With the progress unchanged at 0, the camera config stays empty.
        assertEquals("", camera.getFilterConfig());
    }

    @Test
    public void panelsToggleEachOther() {
        View adjust = activity.findViewById(R.id.layout_adjust);
        View filter = activity.findViewById(R.id.layout_filter);
        View bottom = activity.findViewById(R.id.bottomly);
        // Adjust opens its panel and keeps the bottom bar. Filter opens its own panel, closes
        // adjust and hides the bottom bar. Pressing the same button again closes its panel.
        click(R.id.button_adjust);
        assertEquals(View.VISIBLE, adjust.getVisibility());
        assertEquals(View.GONE, filter.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        click(R.id.button_filter);
        assertEquals(View.GONE, adjust.getVisibility());
        assertEquals(View.VISIBLE, filter.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
        click(R.id.button_filter);
        assertEquals(View.GONE, filter.getVisibility());
        click(R.id.button_adjust);
        assertEquals(View.VISIBLE, adjust.getVisibility());
        click(R.id.button_adjust);
        assertEquals(View.GONE, adjust.getVisibility());
    }

    @Test
    public void cameraControls() {
        assertFalse(camera.isCameraFront());
        // The camera starts on the back lens, and one switch moves it to the front.
        click(R.id.img_switch_camera);
        assertTrue(camera.isCameraFront());
        click(R.id.fit_button);
        assertTrue(camera.isFitFullView());
        click(R.id.fit_button);
        assertFalse(camera.isFitFullView());
        // loading set "off"; the taps go on from there
        assertEquals("off", camera.getFlashLightMode());
        StringBuilder modes = new StringBuilder();
        // Starting from "off", four taps give on, off, auto, on, so the cycle is on, off, auto.
        for (int i = 0; i < 4; i++) {
            click(R.id.flash_button);
            modes.append(camera.getFlashLightMode()).append(' ');
        }
        assertEquals("on off auto on ", modes.toString());
    }

    @Test
    public void captureReturnsTheSavedPicture() {
        click(R.id.button_capture);
        // Capture ends by finishing the activity, so the test waits for that before reading the
        // "path" extra from the result.
        runUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("path");
        assertTrue(new File(path).isFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, which is enough for the MIME type without
        // decoding any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        assertEquals("image/jpeg", options.outMimeType);
    }

    @Test
    public void homeCloses() {
        click(R.id.home_button);
        assertTrue(activity.isFinishing());
    }
}
