/*
 * Robolectric tests that drive the ClipArt and TextArtView stickers with synthetic touches, then
 * check the margins, width, rotation, parent and colour they end up with. setUp gives each test a
 * fresh host activity whose content is the RelativeLayout every sticker is added to, plus a Utils
 * instance. clipArt() builds a loaded, laid-out ClipArt whose close callback removes it from that
 * layout. Each check sends MotionEvents through touch() straight to a handle view and reads the
 * sticker's RelativeLayout.LayoutParams, which the handles change in place, so one params object
 * fetched before a gesture shows the result after it.
 */
package com.example.iphone14promax.customview;

import static com.example.iphone14promax.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.iphone14promax.TestSupport;
import com.example.iphone14promax.utils.JSONResponse;
import com.example.iphone14promax.utils.Utils;
import com.flask.colorpicker.ColorPickerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** ClipArt and TextArtView on a 1000x1000 parent, their image layout 700 wide. */
@RunWith(RobolectricTestRunner.class)
public class StickerViewsTest {
    private RelativeLayout parent;
    private Utils utils;

    @Before
    public void setUp() {
        TestSupport.resetApp();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new RelativeLayout(host);
        host.setContentView(parent, new ViewGroup.LayoutParams(1000, 1000));
        // The second array's 700 is the layout width behind the resize limits: 700/7 = 100 and
        // 700*5/4 = 875.
        utils = Utils.getInstance(host, new int[]{1000, 1000}, new int[]{700, 700});
        // ImageLoader throws if used before init, so it is set up before any sticker can load a
        // picture through it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(host));
    }

    private ClipArt clipArt() throws Exception {
        ClipArt clip = new ClipArt(parent.getContext(), utils);
        clip.setClipArtEntity(JSONResponse.getDefaultClipArt(TestSupport.picture("sticker.png").toString()));
        parent.addView(clip);
        // The tests that press btndel on a ClipArt rely on this onClosed removing the view to see
        // getParent() become null.
        clip.setOnClipArtListner(new ClipArt.ClipArtListner() {
            @Override
            public void onClosed(View view) {
                parent.removeView(view);
            }

            @Override
            public void onEditClicked(String uri, View view) {
            }

            @Override
            public void onSingleTaped(View view) {
            }

            @Override
            public void onDoubleTapped(View view) {
            }
        });
        // The picture loads asynchronously, so wait for the drawable, then let the posted layout
        // run so getWidth() and the margins hold real values.
        runUntil(() -> clip.image.getDrawable() != null);
        idle();
        return clip;
    }

    @Test
    public void clipArtDragStopsWhenHalfWouldLeaveTheParent() throws Exception {
        assertDragBounds(clipArt().image);
    }

    @Test
    public void textArtDragsLikeClipArtAndItsDeleteRemovesIt() {
        TextArtView text = new TextArtView(parent.getContext(), utils);
        text.setTextArtEntity(JSONResponse.getDefaultTextArt(null));
        parent.addView(text);
        idle();
        assertDragBounds(text.textView);
        // No listener is set on this TextArtView, yet the delete must still detach it.
        text.btndel.performClick();
        assertNull(text.getParent());
    }

    @Test
    public void resizeKeepsWidthBetweenASeventhAndFiveQuartersOfTheLayout() throws Exception {
        ClipArt clip = clipArt();
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) clip.getLayoutParams();
        int width = clip.getWidth(), height = p.height, left = p.leftMargin;
        touch(clip.btnscl, MotionEvent.ACTION_DOWN, 0, 0);
        // dragging d outward adds 2d: 2*300 more passes 700*5/4, 2*110 less goes under 700/7
        touch(clip.btnscl, MotionEvent.ACTION_MOVE, 300, 0);
        // An out-of-range size is dropped, not clamped: the width stays as it was rather than
        // becoming 875.
        assertEquals(width, p.width);
        // No move has been accepted yet, so this offset also counts from the DOWN at 0: 220
        // narrower would go under 100, so it is dropped.
        touch(clip.btnscl, MotionEvent.ACTION_MOVE, -110, 0);
        assertEquals(width, p.width);
        touch(clip.btnscl, MotionEvent.ACTION_MOVE, 50, 0);
        assertEquals(width + 100, p.width);
        // Only the width changes, and leftMargin drops by 50, half of the 100 growth, so the
        // sticker widens equally on both sides.
        assertEquals(height, p.height);
        assertEquals(left - 50, p.leftMargin);
    }

    @Test
    public void rotateAddsTheTurnedAngleModulo360() throws Exception {
        ClipArt clip = clipArt();
        // Starting at 300 degrees makes the first turn wrap past 360.
        clip.rotate(300);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) clip.getLayoutParams();
        int[] at = new int[2];
        parent.getLocationOnScreen(at);
        // The sticker's centre in screen coordinates, which is the point the angles are measured
        // about.
        int x = at[0] + p.leftMargin + clip.getWidth() / 2, y = at[1] + p.topMargin + clip.getHeight() / 2;
        touch(clip.btnrot, MotionEvent.ACTION_DOWN, x + 100, y);
        touch(clip.btnrot, MotionEvent.ACTION_MOVE, x, y + 100);
        // DOWN lay 100 to the right of the centre (0 degrees). This move is 100 below it, which is
        // +90 degrees because screen y grows downward: 300 + 90 = 390, which wraps to 30.
        assertEquals(30f, clip.getRotation(), 0.01f);
        touch(clip.btnrot, MotionEvent.ACTION_MOVE, x, y - 100);
        // This point is -90 degrees from where the DOWN lay: 300 - 90 = 210, the same as turning
        // 180 back from 30.
        assertEquals(210f, clip.getRotation(), 0.01f);
    }

    @Test
    public void frozenClipArtNeitherMovesNorDeletes() throws Exception {
        ClipArt clip = clipArt();
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) clip.getLayoutParams();
        int left = p.leftMargin, top = p.topMargin;
        clip.setFreeze(true);
        // Unfrozen, a 50 by 50 move would shift both margins by 50, as the drag checks show.
        touch(clip.image, MotionEvent.ACTION_DOWN, 500, 500);
        touch(clip.image, MotionEvent.ACTION_MOVE, 550, 550);
        assertEquals(left, p.leftMargin);
        assertEquals(top, p.topMargin);
        clip.btndel.performClick();
        assertSame(parent, clip.getParent());
        clip.setFreeze(false);
        // Unfrozen, the delete goes through, and the listener from clipArt() removes the sticker.
        clip.btndel.performClick();
        assertNull(clip.getParent());
    }

    @Test
    public void pickedColourIsKeptAsAStringThatReadsBack() throws Exception {
        ClipArt clip = clipArt();
        clip.btnedit.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        idle();
        // AlertDialog puts a view given to setView into its android.R.id.custom frame, so the
        // picker is that frame's first child.
        ColorPickerView wheel = (ColorPickerView) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        // The right edge at mid-height lies at 0 degrees and a full radius out, so the stub wheel
        // picks hue 0 at full saturation, not its starting white.
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, wheel.getHeight() / 2f);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        int picked = wheel.getSelectedColor();
        assertNotEquals(Color.WHITE, picked);
        assertEquals(picked, clip.image.getTag());
        assertEquals(picked, Color.parseColor(clip.getClipArtEntity().getColor()));
        // a faint colour with leading zero digits keeps its alpha too
        clip.setColor(0x0A00B0C0);
        // This holds only if the string keeps all eight hex digits. Color.parseColor takes just
        // six or eight after the #, so a form that dropped the leading zeros would not read back.
        assertEquals(0x0A00B0C0, Color.parseColor(clip.getClipArtEntity().getColor()));
    }

    /** From a touch, a move leaving half of the view inside is taken, one past that keeps the margins. */
    private void assertDragBounds(View handle) {
        View sticker = (View) handle.getParent();
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        // Each new margin = old margin + (touch - 500), the offset from the DOWN below.
        int left = p.leftMargin, top = p.topMargin, half = sticker.getWidth() / 2;
        touch(handle, MotionEvent.ACTION_DOWN, 500, 500);
        // leftMargin becomes -half + 1, so half - 1 pixels stick out on the left: the move is
        // taken, along with the 30 down.
        touch(handle, MotionEvent.ACTION_MOVE, 500 - left - half + 1, 530);
        assertEquals(-half + 1, p.leftMargin);
        assertEquals(top + 30, p.topMargin);
        // Exactly half out on the left and the top at 1000, wholly below the parent: both axes are
        // refused and keep their last values.
        touch(handle, MotionEvent.ACTION_MOVE, 500 - left - half, 500 - top + 1000);
        assertEquals(-half + 1, p.leftMargin);
        assertEquals(top + 30, p.topMargin);
        // Each axis is judged alone. leftMargin would be 1000 - half, exactly half out on the
        // right, so it stays. topMargin 1000 - h/2 - 1 keeps h/2 + 1 inside, so it is taken.
        touch(handle, MotionEvent.ACTION_MOVE, 500 - left + 1000 - half, 500 - top + 1000 - sticker.getHeight() / 2 - 1);
        assertEquals(-half + 1, p.leftMargin);
        assertEquals(1000 - sticker.getHeight() / 2 - 1, p.topMargin);
    }

    private static void touch(View view, int action, float x, float y) {
        // An obtained event reports the given x and y as both its local and raw coordinates, and
        // sending it straight to the view leaves them unshifted by any parent.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle() {
        // Runs every task already queued on the main looper, such as posted layout passes and the
        // showing of a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
