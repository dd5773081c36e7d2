/*
 * Robolectric tests that run EditActivity on a 200x100 picture made by TestSupport.picture, red on
 * the left half and blue on the right, started the way another screen would start it. Each test
 * taps bottom tabs, list items, seek bars and sticker controls, then checks the views, filters and
 * bitmaps that result, including the PNG written on save. The helpers pair every user action with
 * looper time: tab waits before its click, and pick and seekAsUser run 300 ms after theirs. setUp
 * resets the app's statics and opens a fresh editor, so origBitmap and the ad flags start the same
 * in every test.
 */
package com.example.iphone14promax.activity;

import static com.example.iphone14promax.TestSupport.run;
import static com.example.iphone14promax.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.example.iphone14promax.R;
import com.example.iphone14promax.TestSupport;
import com.example.iphone14promax.customview.ClipArt;
import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The editor on a cropped picture: stickers, fx, light, overlay, frames, saving, layout fit. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Editor opened for the running test; setUp replaces it before each test.
     */
    private EditActivity editor;

    @Before
    public void setUp() throws Exception {
        // Statics are put back first so values left by an earlier test, such as origBitmap or the
        // ad flags, do not reach this editor.
        TestSupport.resetApp();
        editor = open(TestSupport.picture("edit.png"));
    }

    /**
     * Starts a plain host activity, lets EditActivity.startWithUri record its start intent from
     * it, then launches that intent as Android would; launchNext throws AssertionError if the
     * recorded start is not EditActivity.
     */
    private static EditActivity open(Uri picture) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        EditActivity.startWithUri(home, picture);
        EditActivity editor = TestSupport.launchNext(home, EditActivity.class).get();
        // Setup finishes in the background, so the light list's adapter and utils must both exist
        // before any tab or list is used; runUntil gives up with AssertionError after 400 rounds.
        runUntil(() -> editor.hl_light.getAdapter() != null && editor.utils != null);
        return editor;
    }

    private Bitmap shown() {
        // Throws ClassCastException if the gesture view shows anything but a BitmapDrawable.
        return ((BitmapDrawable) editor.iv_gestureView.getDrawable()).getBitmap();
    }

    /** Taps a bottom tab, past the one-second guard between tab taps. */
    private static void tab(View tab) {
        // run(1000) steps t from 0 to 1000 inclusive, so the looper clock moves 11 steps of 100
        // ms, 1100 ms in all, which is more than the guard needs.
        run(1000);
        tab.performClick();
    }

    private static void pick(AdapterView<?> list, int position) {
        // There is no row view, so null is passed and the position doubles as the id; the 300 ms
        // let the selection's posted work finish.
        list.performItemClick(null, position, position);
        run(300);
    }

    /**
     * setProgress alone reports fromUser as false, so the listener is also called by hand with
     * true and then told the drag ended, as a real drag and release would do.
     */
    private static void seekAsUser(SeekBar bar, int step) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        bar.setProgress(step);
        listener.onProgressChanged(bar, step, true);
        listener.onStopTrackingTouch(bar);
        run(300);
    }

    private static Bitmap asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            // Returns null when the asset does not decode, which fails the test later at its first
            // pixel read.
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Counts pixels whose ARGB value equals color exactly; every pixel is read, so on a 200x100
     * bitmap that is 20000 reads.
     */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                n += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Adds the first sticker of category 1; the sticker image is set after the click, so the
     * helper waits for its drawable.
     */
    private void addSticker() {
        tab(editor.rl_sticker);
        pick(editor.hl_sticker_category, 1);
        pick(editor.hl_stickers, 0);
        ImageView image = editor.rl_add_sticker.getChildAt(0).findViewById(R.id.stikerimage);
        runUntil(() -> image.getDrawable() != null);
    }

    @Test
    public void opensTheCroppedPicture() {
        // origBitmap keeps the picture's 200x100 size, and the shown bitmap keeps both halves: x =
        // 50 lies in the red half and x = 150 in the blue half.
        assertEquals(200, EditActivity.origBitmap.getWidth());
        assertEquals(100, EditActivity.origBitmap.getHeight());
        assertEquals(200, shown().getWidth());
        assertEquals(Color.RED, shown().getPixel(50, 50));
        assertEquals(Color.BLUE, shown().getPixel(150, 50));
    }

    @Test
    public void stickerIsAddedFlippedTintedAndDeleted() {
        tab(editor.rl_sticker);
        assertEquals(View.VISIBLE, editor.layout_stickers.getVisibility());
        pick(editor.hl_sticker_category, 1);
        assertEquals(View.VISIBLE, editor.hl_stickers.getVisibility());
        // Category 1 fills the sticker list from stickers_2, one row per entry.
        assertEquals(editor.stickers_2.length, editor.hl_stickers.getAdapter().getCount());
        pick(editor.hl_stickers, 0);
        assertEquals(1, editor.rl_add_sticker.getChildCount());
        ClipArt clip = (ClipArt) editor.rl_add_sticker.getChildAt(0);
        ImageView image = clip.findViewById(R.id.stikerimage);
        runUntil(() -> image.getDrawable() != null);

        // Flip mirrors the sticker by turning its image 180 degrees about the Y axis.
        clip.findViewById(R.id.flip).performClick();
        assertEquals(180f, image.getRotationY(), 0f);

        clip.findViewById(R.id.edit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View wheel = shadowOf(dialog).getView();
        // right of the wheel's centre: hue 0 at full saturation, red
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.getWidth() + 10, wheel.getHeight() / 2f, 0));
        // The colour reaches the entity only after the positive button; the short run lets the
        // dialog's posted work finish.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(100);
        assertEquals("#FFFF0000", clip.getClipArtEntity().getColor());
        // The tint is read from the drawable drawn into a new bitmap the size of the image view;
        // the centre pixel must have full red with equal green and blue.
        Bitmap drawn = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.getDrawable().draw(new Canvas(drawn));
        int tinted = drawn.getPixel(image.getWidth() / 2, image.getHeight() / 2);
        assertEquals(255, Color.red(tinted));
        assertEquals(Color.green(tinted), Color.blue(tinted));

        // Close removes the clip view, leaving the sticker layer empty.
        clip.findViewById(R.id.close).performClick();
        assertEquals(0, editor.rl_add_sticker.getChildCount());
    }

    @Test
    public void fxAppliesItsConfigAndPositionZeroRemovesIt() {
        tab(editor.rl_fx);
        assertEquals(View.VISIBLE, editor.layout_fx.getVisibility());
        // Position 1 loads the fx config named in the comment below.
        pick(editor.hl_fx, 1);
        // config/fx_1_bright.json: {"BrightnessFilter": {"brightness": 0.15}, "ContrastFilter": {"contrast": 1.3}}
        List<GPUImageFilter> filters = editor.fx_filters.getFilters();
        // Three filters: index 0 is not checked, and the config's two filters follow at 1 and 2 in
        // the order they are written.
        assertEquals(3, filters.size());
        assertEquals(0.15f, ((GPUImageBrightnessFilter) filters.get(1)).getBrightness(), 1e-6);
        assertEquals(1.3f, ((GPUImageContrastFilter) filters.get(2)).getContrast(), 1e-6);
        // Position 0 clears the fx filter group to null.
        pick(editor.hl_fx, 0);
        assertNull(editor.fx_filters);
    }

    @Test
    public void lightAndOverlayWithTheirSeekBars() {
        tab(editor.rl_texture);
        assertEquals(View.VISIBLE, editor.layout_light.getVisibility());
        pick(editor.hl_light, 1);
        // The light layer is sized to the picture, 200x100, whatever the size of its source.
        assertEquals(200, editor.lightBitmap.getWidth());
        assertEquals(100, editor.lightBitmap.getHeight());
        assertEquals(View.VISIBLE, editor.seekOpacity.getVisibility());
        // 200 is the alpha the step table below gives for step 4, so the layer starts at that
        // level before any seek.
        assertEquals(200, Color.alpha(editor.lightBitmap.getPixel(100, 50)));
        // Step 6 raises the centre pixel's alpha to 255.
        seekAsUser(editor.seekbarOpacity, 6);
        assertEquals(255, Color.alpha(editor.lightBitmap.getPixel(100, 50)));
        pick(editor.hl_light, 0);
        assertNull(editor.lightBitmap);
        assertNotEquals(View.VISIBLE, editor.seekOpacity.getVisibility());

        tab(editor.rl_overlays);
        assertEquals(View.VISIBLE, editor.layout_overlay.getVisibility());
        pick(editor.hl_overlays, 1);
        assertEquals(200, editor.overlayBitmap.getWidth());
        assertEquals(100, editor.overlayBitmap.getHeight());
        assertEquals(View.VISIBLE, editor.seekOverlay.getVisibility());
        // Overlay step 2 gives alpha 100, the second entry of the same table.
        seekAsUser(editor.seekbarOverlay, 2);
        assertEquals(100, Color.alpha(editor.overlayBitmap.getPixel(100, 50)));
        pick(editor.hl_overlays, 0);
        assertNull(editor.overlayBitmap);
        assertNotEquals(View.VISIBLE, editor.seekOverlay.getVisibility());
    }

    @Test
    public void seekStepsMapToTheLayerOpacity() {
        // Step n reads entry n - 1: step 1 gives alpha 20, step 6 gives 255.
        int[] light = {20, 100, 170, 200, 225, 255};
        int[] overlay = {20, 100, 170, 200, 225, 255};
        tab(editor.rl_texture);
        pick(editor.hl_light, 1);
        for (int step = 1; step <= 6; step++) {
            seekAsUser(editor.seekbarOpacity, step);
            assertEquals(light[step - 1], Color.alpha(editor.lightBitmap.getPixel(100, 50)));
        }
        // a change the code makes is not reapplied on release
        editor.seekbarOpacity.setProgress(1);
        // Only onStopTrackingTouch is called, with no user progress change first, so the alpha
        // stays at 255 from step 6.
        shadowOf(editor.seekbarOpacity).getOnSeekBarChangeListener().onStopTrackingTouch(editor.seekbarOpacity);
        run(300);
        assertEquals(255, Color.alpha(editor.lightBitmap.getPixel(100, 50)));
        tab(editor.rl_overlays);
        pick(editor.hl_overlays, 1);
        for (int step = 1; step <= 6; step++) {
            seekAsUser(editor.seekbarOverlay, step);
            assertEquals(overlay[step - 1], Color.alpha(editor.overlayBitmap.getPixel(100, 50)));
        }
    }

    @Test
    public void frameIsDrawnOverThePictureAndPositionZeroRemovesIt() throws Exception {
        // The expected frame pixels come from the asset file itself, entry 1 of frameArray in the
        // frames folder.
        Bitmap frame = asset("frames/" + editor.frameArray[1]);
        tab(editor.rl_frame);
        assertEquals(View.VISIBLE, editor.layout_frame.getVisibility());
        pick(editor.hl_frame, 1);
        // The shown picture's corners take the frame's pixels (0,0) and (63,63), while the sample
        // points at x = 50 and x = 150 keep red and blue.
        assertEquals(frame.getPixel(0, 0), shown().getPixel(0, 0));
        assertEquals(frame.getPixel(63, 63), shown().getPixel(199, 99));
        assertEquals(Color.RED, shown().getPixel(50, 50));
        assertEquals(Color.BLUE, shown().getPixel(150, 50));
        // Position 0 drops frmBmp, and the corners show the picture's own red and blue again.
        pick(editor.hl_frame, 0);
        assertNull(editor.frmBmp);
        assertEquals(Color.RED, shown().getPixel(0, 0));
        assertEquals(Color.BLUE, shown().getPixel(199, 99));
    }

    @Test
    public void doneWithTheFrameOrFxPanelOpenOnlyClosesIt() {
        // The same check runs for both panels; done only hides them here and starts no activity.
        for (View tab : new View[]{editor.rl_frame, editor.rl_fx}) {
            tab(tab);
            editor.iv_done.performClick();
            run(300);
            assertEquals(View.GONE, editor.layout_frame.getVisibility());
            assertEquals(View.GONE, editor.layout_fx.getVisibility());
            assertNull(shadowOf(editor).getNextStartedActivity());
        }
    }

    @Test
    public void doneSavesThePictureWithStickerAndTextAndOpensTheSaveScreen() throws Exception {
        // resetApp sets ads_bool back to true before the next test.
        SplashActivity.ads_bool = false;
        addSticker();
        // Expected sticker pixels come from the asset folder named by the sticker_2 string and the
        // first entry of stickers_2.
        Bitmap sticker = asset(editor.getString(R.string.sticker_2) + "/" + editor.stickers_2[0]);
        tab(editor.rl_text);
        run(300);
        editor.iv_done.performClick();
        runUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        // The first start after done is the Dexter library's permission screen, not the save
        // screen.
        Activity dexter = TestSupport.launchNext(editor, DexterActivity.class).get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(dexter).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // Permissions are granted in the shadow app before the result is sent; new int[n] is all
        // zeros, which equals PackageManager.PERMISSION_GRANTED for each one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // the picture is written in the background: the main thread stays still until that is done
        CountDownLatch drawn = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this countDown runs only after
        // AsyncTasks queued before it; await fails the test after 20 seconds.
        AsyncTask.SERIAL_EXECUTOR.execute(drawn::countDown);
        assertTrue(drawn.await(20, TimeUnit.SECONDS));
        runUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        // The save screen gets the written file's path in the picture_path extra.
        File saved = new File(next.getStringExtra("picture_path"));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        assertEquals(new File(dir, editor.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The saved PNG has the size of resize_layout on screen, not the picture's 200x100.
        assertEquals(editor.resize_layout.getWidth(), picture.getWidth());
        assertEquals(editor.resize_layout.getHeight(), picture.getHeight());
        // x = 2 and width - 2 sit inside the red and blue halves near the edges, away from the
        // sticker and the text.
        assertEquals(Color.RED, picture.getPixel(2, picture.getHeight() / 2));
        assertEquals(Color.BLUE, picture.getPixel(picture.getWidth() - 2, picture.getHeight() / 2));
        // More than 100 pixels must exactly match the sticker asset's pixel (32, 32), which shows
        // the sticker was drawn into the file.
        assertTrue(count(picture, sticker.getPixel(32, 32)) > 100);
        // the text is white
        assertTrue(count(picture, Color.WHITE) > 10);
    }

    @Test
    public void saveAfterARefusalAsksAgain() {
        for (String permission : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            // Rationale is flagged for both storage permissions, as after an earlier refusal, yet
            // done still leads to Dexter's request screen.
            shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        editor.iv_done.performClick();
        runUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Activity dexter = TestSupport.launchNext(editor, DexterActivity.class).get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(dexter).getNextStartedActivity().getAction());
        // refused again, which ends the request
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED for both permissions; the test passes if
        // delivering the refusal throws nothing.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
    }

    @Test
    public void unreadablePictureOpensTheEditorEmpty() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.png");
        // The file holds text bytes, so decoding it gives no bitmap.
        Files.write(file.toPath(), "not a picture".getBytes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).setData(Uri.fromFile(file));
        Robolectric.buildActivity(EditActivity.class, intent).setup();
        run(300);
        // Setup must finish without throwing and leave origBitmap null.
        assertNull(EditActivity.origBitmap);
    }

    @Test
    public void textAddedAfterTheStickerGridResizedThePictureUsesTheNewSize() {
        addSticker();
        tab(editor.rl_text);
        // Text added after the sticker grid takes the current size of resize_layout, read again
        // rather than kept from before.
        assertEquals(editor.resize_layout.getWidth(), editor.utils.getLayoutWidth());
        assertEquals(editor.resize_layout.getHeight(), editor.utils.getLayoutHeight());
    }

    @Test
    public void layoutFitKeepsTheAspectRatio() throws Exception {
        // main_layout size is read once and reused for both pictures; the tall case relies on
        // main_layout being taller than half its width.
        int mw = editor.main_layout.getWidth();
        int mh = editor.main_layout.getHeight();
        run(300);
        // 200x100 in a taller main_layout takes its width
        assertEquals(mw, editor.resize_layout.getWidth());
        // A 2:1 picture fills main_layout's width, so its height is mw / 2.
        assertEquals(mw / 2, editor.resize_layout.getHeight());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tall.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditActivity tall = open(Uri.fromFile(file));
        run(300);
        // A 1:2 picture fills the height instead: width mh / 2, height mh.
        assertEquals(mh / 2, tall.resize_layout.getWidth());
        assertEquals(mh, tall.resize_layout.getHeight());

        // The same fit for 100x300 gives width mh / 3 at full height mh.
        editor.setGPULayout(Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888));
        assertEquals(mh / 3, editor.width);
        assertEquals(mh, editor.height);
        editor.addLayout(2, EditActivity.origBitmap);
        // addLayout's first argument sets margin: 2 gives 40 + 3 * 60 = 220, and 4 gives 30 + 5 *
        // 40 = 230.
        assertEquals(40 + 3 * 60, editor.margin);
        editor.addLayout(4, EditActivity.origBitmap);
        assertEquals(30 + 5 * 40, editor.margin);
    }
}
