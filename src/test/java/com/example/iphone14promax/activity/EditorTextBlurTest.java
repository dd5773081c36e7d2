/*
 * Robolectric tests that build EditActivity straight from an intent carrying the red and blue
 * picture, then drive the text tool, oval blur, smoothing slider, whitening, hold-to-compare
 * button and the back levels. Clicks on panel buttons are mostly spaced by run(1000) so each lands
 * past the editor's one-second guard between taps. Helpers give single touch events, colour-wheel
 * picks with OK, and depth-first view searches by type or shown text. Colour and blur checks read
 * the bitmap the image views show and the editor's fields globalImage, globalOvalBlurBmp and
 * frmBmp.
 */
package com.example.iphone14promax.activity;

import static com.example.iphone14promax.TestSupport.run;
import static com.example.iphone14promax.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.iphone14promax.R;
import com.example.iphone14promax.TestSupport;
import com.example.iphone14promax.customview.TextArtView;
import com.flask.colorpicker.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The editor's text, oval blur, skin smoothing and whitening, hold to compare and back levels. */
@RunWith(RobolectricTestRunner.class)
public class EditorTextBlurTest {
    private EditActivity editor;

    @Before
    public void setUp() throws Exception {
        // Statics are put back first so earlier tests leave nothing behind, such as origBitmap.
        TestSupport.resetApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).setData(TestSupport.picture("edit.png"));
        editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // Waits until both fontArray and utils are set by the editor's background setup before any
        // panel is used.
        runUntil(() -> editor.fontArray != null && editor.utils != null);
    }

    @Test
    public void textIsAddedTypedStyledAndNeedsASelection() {
        // Opening the text tab adds a text view to the sticker layer right away, with no item
        // pick.
        editor.rl_text.performClick();
        assertEquals(View.VISIBLE, editor.layout_text.getVisibility());
        assertEquals(1, editor.rl_add_sticker.getChildCount());
        TextArtView art = (TextArtView) editor.rl_add_sticker.getChildAt(0);
        TextView text = find(art, TextView.class);
        // The first typeface is kept to show that picking font 1 sets a different Typeface object.
        Typeface first = text.getTypeface();
        run(1000);
        editor.ll_addtext.performClick();
        assertTrue(editor.hl_font.isShown());

        find(art, "Edit").performClick();
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's EditText is found by type, as it has no id the test uses.
        find(edit.getWindow().getDecorView(), EditText.class).setText("Hello");
        ok(edit);
        assertEquals("Hello", text.getText().toString());

        editor.hl_font.performItemClick(null, 1, 1);
        assertNotSame(first, text.getTypeface());

        run(1000);
        editor.ll_textcolor.performClick();
        int color = pick();
        assertEquals(color, text.getCurrentTextColor());
        run(1000);
        editor.ll_textbgcolor.performClick();
        int background = pick();
        // The background colour is read from a ColorDrawable; any other background type throws
        // ClassCastException.
        assertEquals(background, ((ColorDrawable) text.getBackground()).getColor());

        run(1000);
        editor.ll_textalignment.performClick();
        assertEquals(View.VISIBLE, editor.ll_alignment_layout.getVisibility());
        // Left, centre and right buttons map to these gravities in the same order.
        int[] gravities = {Gravity.CENTER_VERTICAL | Gravity.LEFT, Gravity.CENTER, Gravity.CENTER_VERTICAL | Gravity.RIGHT};
        View[] buttons = {editor.ll_alignleft, editor.ll_aligncenter, editor.ll_alignright};
        for (int i = 0; i < 3; i++) {
            run(1000);
            buttons[i].performClick();
            assertEquals(gravities[i], text.getGravity());
        }

        // A touch on the picture outside the text clears the selection, so the next colour tap
        // only shows the toast.
        touch(editor.iv_gestureView, MotionEvent.ACTION_DOWN, 10, 10);
        run(1000);
        editor.ll_textcolor.performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.texttoast);
        assertEquals("Text Not Selected.", toast.getText().toString());
        // the font list's opening closed only the text panel's own sub-panels
        run(1000);
        // The light list opening shows the texture tab still works after the font list was open.
        editor.rl_texture.performClick();
        assertTrue(editor.hl_light.isShown());
    }

    @Test
    public void ovalBlurFollowsTheTouchAndResets() {
        editor.rl_blur_oval.performClick();
        assertEquals(View.VISIBLE, editor.layout_blur_oval.getVisibility());
        run(1000);
        // Picking a size alone makes no blur bitmap; it is made on the first touch.
        editor.ll_oval_m.performClick();
        assertNull(editor.globalOvalBlurBmp);
        // The touch at (100, 80) sets the apply flag, and the gesture view shows the blur bitmap
        // object itself.
        touch(editor.iv_gestureView, MotionEvent.ACTION_DOWN, 100, 80);
        assertTrue(editor.blurOvalApplyFlag);
        assertSame(editor.globalOvalBlurBmp, shown(editor.iv_gestureView));

        run(1000);
        editor.ll_oval_reset.performClick();
        // Reset restores globalImage in the view asynchronously, so the test waits for that exact
        // bitmap object.
        runUntil(() -> editor.globalImage != null && shown(editor.iv_gestureView) == editor.globalImage);
        assertFalse(editor.blurOvalApplyFlag);
        assertNull(editor.globalOvalBlurBmp);

        // a size picked with no touch blurs nothing when a frame is set
        run(1000);
        editor.ll_oval_s.performClick();
        run(1000);
        editor.rl_frame.performClick();
        editor.hl_frame.performItemClick(null, 1, 1);
        runUntil(() -> editor.frmBmp != null);
        run(300);
        // With no touch since the reset, the frame leaves no blur bitmap and the view shows
        // globalImage.
        assertNull(editor.globalOvalBlurBmp);
        assertSame(editor.globalImage, shown(editor.iv_gestureView));
    }

    @Test
    public void smoothingSliderBlendsEdgesAndWhiteningLightens() {
        editor.rl_fx.performClick();
        run(200);
        SeekBar slider = editor.seek_smooth;
        int w = slider.getWidth();
        // The drag runs through real touch events from the middle to the last pixel, so the seek
        // bar reports a user change and a release.
        touch(slider, MotionEvent.ACTION_DOWN, w / 2f, 5);
        touch(slider, MotionEvent.ACTION_MOVE, w - 1, 5);
        touch(slider, MotionEvent.ACTION_UP, w - 1, 5);
        runUntil(() -> editor.globalImage != null && shown(editor.iv_gestureView) == editor.globalImage);
        // x = 99 is the last red column, next to the blue half at x = 100.
        int edge = editor.globalImage.getPixel(99, 50);
        // red left of the edge, blue right of it: smoothing mixes them
        assertTrue(Color.red(edge) < 250 && Color.blue(edge) > 5);

        Bitmap before = shown(editor.iv_gestureView);
        // onWhiteChanged is called directly with level 5, with no seek bar involved.
        editor.onWhiteChanged(5);
        runUntil(() -> shown(editor.iv_gestureView) != before);
        int red = shown(editor.iv_gestureView).getPixel(10, 50);
        // At (10, 50), deep in the red half, red stays 255 while green and blue rise above 100.
        assertEquals(255, Color.red(red));
        assertTrue(Color.green(red) > 100 && Color.blue(red) > 100);
        // whitening keeps the smoothing and comes through the layers
        assertSame(editor.globalImage, shown(editor.iv_gestureView));
        assertTrue(Color.red(editor.globalImage.getPixel(99, 50)) < 250);
    }

    @Test
    public void holdingShowsTheOriginal() {
        // A down touch shows the original view over the edit, holding origBitmap itself; the up
        // touch hides it again.
        touch(editor.iv_originalImage, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.VISIBLE, editor.iv_gestureViewOriginal.getVisibility());
        assertSame(EditActivity.origBitmap, shown(editor.iv_gestureViewOriginal));
        touch(editor.iv_originalImage, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.GONE, editor.iv_gestureViewOriginal.getVisibility());
    }

    @Test
    public void backClosesSubPanelThenPanelThenEditor() {
        editor.rl_text.performClick();
        run(1000);
        editor.ll_addtext.performClick();
        assertEquals(View.VISIBLE, editor.hl_font.getVisibility());
        // Each back press closes one level: first the font list, then the text panel, and only the
        // third finishes the activity.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.hl_font.getVisibility());
        assertEquals(View.VISIBLE, editor.layout_text.getVisibility());
        editor.onBackPressed();
        assertEquals(View.GONE, editor.layout_text.getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    /** Touches the colour wheel of the picker just shown away from its centre, then OK. */
    private int pick() {
        // Reads the dialog the last colour tap opened; the run lets its wheel lay out before the
        // touch.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        run(100);
        ColorPickerView wheel = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        // x = 1 at half height is the wheel's left edge, away from its centre.
        touch(wheel, MotionEvent.ACTION_DOWN, 1, wheel.getHeight() / 2f);
        ok(dialog);
        // Fails if the selection stayed white; the chosen colour is returned for the caller's
        // check.
        assertNotEquals(Color.WHITE, wheel.getSelectedColor());
        return wheel.getSelectedColor();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // a pending layout holds back the dialog's messages until a frame runs
        run(100);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event times are 0 with no meta state; the event is recycled once dispatch
        // returns.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static Bitmap shown(ImageView view) {
        // Throws ClassCastException if the view shows anything but a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        return find(root, v -> type.isInstance(v));
    }

    private static <T extends View> T find(View root, String text) {
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, java.util.function.Predicate<View> match) {
        // Depth-first in child order, testing the root itself first; returns the first match or
        // null, and the unchecked cast fails only where the caller uses the result.
        if (match.test(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
