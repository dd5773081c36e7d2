/*
 * Tests MainActivity's exit path. Back opens a confirmation dialog and Cancel keeps the screen.
 * With SplashActivity.ads_bool false, OK goes straight to Exit_End_Activity; otherwise it first
 * shows a loaded interstitial. Exit_End_Activity finishes itself about three seconds after
 * starting. The ad test serves a "facebook" configuration from an AdConfigServer and waits on the
 * static CustomInterstitialAds.interstitialAd, which the splash screen loads.
 */
package com.example.iphone14promax;

import static com.example.iphone14promax.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.example.iphone14promax.activity.Exit_End_Activity;
import com.example.iphone14promax.activity.MainActivity;
import com.example.iphone14promax.activity.SplashActivity;

import adconfig.AdConfigServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Leaving from the home screen: the question, the exit interstitial, and the closing screen. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Before
    public void setUp() {
        TestSupport.resetApp();
    }

    /**
     * The back press raises the dialog. The message check makes sure the latest dialog is the exit
     * question and not another one.
     */
    private static AlertDialog askExit(MainActivity main) {
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure you want exit!!", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void okShowsTheLoadedInterstitialThenTheExitScreen() throws Exception {
        AdConfigServer server = TestSupport.server(TestSupport.config("facebook"));
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The test waits for the static interstitial to load before clicking start, because
            // every later step reads that same field.
            runUntil(() -> CustomInterstitialAds.interstitialAd != null && CustomInterstitialAds.interstitialAd.isAdLoaded());
            splash.findViewById(R.id.start_btn_text).performClick();
            MainActivity main = TestSupport.launchNext(splash, MainActivity.class).get();
            // the start interstitial closes and the next one loads
            runUntil(() -> CustomInterstitialAds.interstitialAd.isAdLoaded());

            askExit(main).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // step until the ad is shown: the exit screen comes only after it closes
            for (int i = 0; i < 50 && CustomInterstitialAds.interstitialAd.isAdLoaded(); i++) {
                // Single tasks, capped at 50, stop the moment the ad is no longer loaded. Idling
                // the whole looper here would also run the ad's close and skip the state being
                // checked.
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertFalse(CustomInterstitialAds.interstitialAd.isAdLoaded());
            // While the ad is up nothing has started. Only after the looper idles does the exit
            // screen appear.
            assertNull(shadowOf(main).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idle();
            TestSupport.launchNext(main, Exit_End_Activity.class);
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running into the
            // next test.
            server.stop();
        }
    }

    @Test
    public void cancelStaysAndWithAdsOffOkLeavesAtOnce() {
        // With ads off, OK has no interstitial to wait for.
        SplashActivity.ads_bool = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = askExit(main);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        askExit(main).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.launchNext(main, Exit_End_Activity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitScreenClosesTheTaskAfterThreeSeconds() {
        Exit_End_Activity end = Robolectric.buildActivity(Exit_End_Activity.class).setup().get();
        // Idling 2900 ms and then 100 more pins the finish to between 2.9 and 3 seconds after
        // setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(end.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(end.isFinishing());
    }
}
