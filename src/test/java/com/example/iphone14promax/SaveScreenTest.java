/*
 * Drives SaveActivity opened on a saved test picture: it shows the picture, shares it through a
 * chooser, opens the rate dialog and records a refusal in the static rate_type, and its home and
 * back buttons open MainActivity and finish the screen. Each test builds a fresh activity in
 * setUp, and click idles the main looper after each press so posted work runs before the checks.
 */
package com.example.iphone14promax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.example.iphone14promax.activity.MainActivity;
import com.example.iphone14promax.activity.SaveActivity;
import com.github.martarodriguezm.rateme.RateMeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The save screen: the picture, share, rate, back and home. */
@RunWith(RobolectricTestRunner.class)
public class SaveScreenTest {
    private SaveActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        // The picture's file path is passed in the picture_path extra.
        Intent intent = new Intent().putExtra("picture_path", TestSupport.picture("saved.png").getPath());
        activity = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
    }

    /**
     * Clicks the view with this id, then idles the main looper so anything the click posted has
     * run.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsThePictureAndSharesIt() {
        // The shown bitmap is the whole 200 pixel wide picture: red at x 10 and blue at x 190 on
        // row 50.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.picture)).getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(10, 50));
        assertEquals(Color.BLUE, shown.getPixel(190, 50));

        click(R.id.activity_save_share_content_imageV);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void rateDialogRefusedSetsRateTypeToMinusOne() {
        click(R.id.activity_save_rate_app_imageV);
        FragmentManager fm = activity.getFragmentManager();
        fm.executePendingTransactions();
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag("custom-dialog");
        assertTrue(dialog instanceof RateMeDialog);
        assertTrue(dialog.getDialog().isShowing());
        // rate_type is 1 while the dialog is up.
        assertEquals(1, SaveActivity.rate_type);
        // Backing out of the dialog counts as refusing, which sets rate_type to -1 once the looper
        // has run.
        dialog.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, SaveActivity.rate_type);
    }

    @Test
    public void backClosesAndHomeOpensMainActivity() {
        click(R.id.activity_save_home_img);
        // Home starts MainActivity, which TestSupport.launchNext checks; back then finishes the
        // save screen.
        TestSupport.launchNext(activity, MainActivity.class);
        click(R.id.activity_save_back_img);
        assertTrue(activity.isFinishing());
    }
}
