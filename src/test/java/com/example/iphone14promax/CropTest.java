/*
 * Starts the uCrop screen the way an app would: a bare host activity calls UCrop.of(...).start,
 * and the screen is then built from the intent the host started for a result. One test clicks
 * Done. It compares the file written at the destination with the bitmap the screen's CropImageView
 * reported before the click, checking the size and the colour on each side of the middle. The
 * other test gives a source that cannot be read and expects the screen to finish with RESULT_ERROR
 * and an error in its result.
 */
package com.example.iphone14promax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.cropper.CropImageView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The crop screen as the home screen starts it: the cropped picture, or the error. */
@RunWith(RobolectricTestRunner.class)
public class CropTest {

    @Before
    public void setUp() {
        TestSupport.resetApp();
    }

    /**
     * Going through a throwaway host keeps the intent, extras and request code exactly as UCrop
     * builds them. The REQUEST_CROP check confirms the started entry is the crop before the screen
     * is built from it.
     */
    private static Activity crop(Uri source, Uri destination) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(Color.DKGRAY);
        UCrop.of(source, destination).withOptions(options).start(host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, started.requestCode);
        return Robolectric.buildActivity(UCropActivity.class, started.intent).setup().get();
    }

    /**
     * Depth-first search for the first CropImageView, returning null if there is none. The loop
     * condition tests instanceof ViewGroup on each pass, so a leaf view ends the search at once.
     */
    private static CropImageView cropView(View view) {
        if (view instanceof CropImageView) {
            return (CropImageView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CropImageView found = cropView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Only red, green and blue are compared, each within 11, and alpha is ignored; the failure
     * message is the actual pixel in hex.
     */
    private static void near(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12 && Math.abs(Color.green(expected) - Color.green(actual)) < 12);
    }

    @Test
    public void doneWritesTheCroppedPictureToTheDestination() throws Exception {
        File out = new File(TestSupport.picture("src.png").getPath() + ".jpg");
        Activity screen = crop(TestSupport.picture("src.png"), Uri.fromFile(out));
        // Read before Done, so the expected size is the default crop the screen would write.
        Bitmap expected = cropView(screen.getWindow().getDecorView()).getCroppedImage();
        TestSupport.clickText(screen, "Done");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(Uri.fromFile(out), UCrop.getOutput(shadowOf(screen).getResultIntent()));
        Bitmap written = BitmapFactory.decodeFile(out.getPath());
        assertEquals(expected.getWidth(), written.getWidth());
        assertEquals(expected.getHeight(), written.getHeight());
        // the source is red on its left half and blue on its right half
        int w = written.getWidth(), y = written.getHeight() / 2;
        // Sampling 4 pixels either side of the centre, for example at 396 and 404 for an 800-wide
        // output, keeps off the boundary where the two halves meet.
        near(Color.RED, written.getPixel(w / 2 - 4, y));
        near(Color.BLUE, written.getPixel(w / 2 + 4, y));
    }

    @Test
    public void unreadableSourceReturnsTheError() {
        // Both paths lie under a directory that does not exist, so the screen fails while loading
        // the source and finishes without any click.
        Activity screen = crop(Uri.fromFile(new File("/nonexistent/picture.png")), Uri.fromFile(new File("/nonexistent/out.jpg")));
        assertEquals(UCrop.RESULT_ERROR, shadowOf(screen).getResultCode());
        assertNotNull(UCrop.getError(shadowOf(screen).getResultIntent()));
        assertTrue(screen.isFinishing());
    }
}
