/*
 * Tests SplashActivity against a local AdConfigServer serving a configuration built by
 * TestSupport: loading it with its interstitial and native ad, an image ad, an unknown ad type
 * without an image, a device with no mobile network, and a request that fails. The tests wait
 * through runUntil on static state the screen sets, namely SplashActivity.example,
 * SplashActivity.ads_bool and CustomInterstitialAds.interstitialAd, and check that no loading
 * dialog is left showing. tearDown stops whichever server a test started.
 */
package com.example.iphone14promax;

import static com.example.iphone14promax.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.iphone14promax.activity.MainActivity;
import com.example.iphone14promax.activity.RetrofitClientInstance;
import com.example.iphone14promax.activity.SaveActivity;
import com.example.iphone14promax.activity.SplashActivity;

import adconfig.AdConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The start screen: configuration, its interstitial, native or image ad, and Start. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * Set only by tests that serve a configuration; it stays null in the failed-request test, so
     * tearDown checks for null before stopping it.
     */
    private AdConfigServer server;

    @Before
    public void setUp() {
        TestSupport.resetApp();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Fails if any dialog Robolectric recorded as shown is still showing, so every loader must
     * have been dismissed.
     */
    private static void noDialogShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void configurationLoadsInterstitialAndNativeAdThenStartShowsIt() throws Exception {
        server = TestSupport.server(TestSupport.config("facebook"));
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits first for the parsed configuration, then for the interstitial to finish loading.
        runUntil(() -> SplashActivity.example != null);
        runUntil(() -> CustomInterstitialAds.interstitialAd != null && CustomInterstitialAds.interstitialAd.isAdLoaded());
        assertEquals("stub-fb-interstitial", SplashActivity.example.getFbInterstitial());
        noDialogShowing();
        ViewGroup slot = activity.findViewById(R.id.native_ad_container);
        // The native ad has been added as the only child of its container.
        assertEquals(1, slot.getChildCount());

        activity.findViewById(R.id.start_btn_text).performClick();
        // Pressing Start with a loaded interstitial uses it up, so it is no longer loaded, and
        // MainActivity is launched next.
        assertFalse(CustomInterstitialAds.interstitialAd.isAdLoaded());
        TestSupport.launchNext(activity, MainActivity.class);
    }

    @Test
    public void imageAdLoadsIntoItsViewAndHidesTheSpinner() throws Exception {
        String image = TestSupport.picture("ad.png").toString();
        // The served config is edited by plain string replacement to point image at a local file
        // and set a redirect URL, so the replaced text must match TestSupport.config's output
        // character for character.
        server = TestSupport.server(TestSupport.config("facebook")
                .replace("\"image\": \"No image\"", "\"image\": \"" + image + "\"")
                .replace("\"redirect_url\": \"\"", "\"redirect_url\": \"http://127.0.0.1/go\""));
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View prg = activity.findViewById(R.id.prg);
        // The spinner turning invisible marks the image load as done; the ad shows red at its top
        // left and blue at its top right, and no native ad is added.
        runUntil(() -> prg.getVisibility() == View.INVISIBLE);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_ad)).getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(0, 0));
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() - 1, 0));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount());
    }

    @Test
    public void unknownAdTypeWithoutImageClosesTheLoader() throws Exception {
        // Removing the image entry together with its trailing comma keeps the JSON valid, so
        // getImage is null; after 200 ms more, every loader must be closed.
        server = TestSupport.server(TestSupport.config("other").replace("\"image\": \"No image\",", ""));
        Robolectric.buildActivity(SplashActivity.class).setup();
        runUntil(() -> SplashActivity.example != null);
        TestSupport.run(200);
        assertNull(SplashActivity.example.getImage());
        noDialogShowing();
    }

    @Test
    public void screensOpenWithoutAMobileRadio() throws Exception {
        server = TestSupport.server(TestSupport.config("facebook"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The mobile network entry is removed and a connected Wi-Fi entry is set, so a query for
        // TYPE_MOBILE gets null; the test passes if all three screens set up without throwing.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildActivity(SplashActivity.class).setup();
        runUntil(() -> SplashActivity.example != null);
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent saved = new Intent().putExtra("picture_path", TestSupport.picture("saved.png").getPath());
        Robolectric.buildActivity(SaveActivity.class, saved).setup();
    }

    @Test
    public void failedRequestClosesLoadersAndStartOpensHomeAtOnce() {
        // Nothing normally listens on port 1 of the loopback address, so the request fails; once
        // ads_bool turns false and 200 ms more have run, no loader may be showing and Start must
        // open MainActivity straight away.
        System.setProperty(RetrofitClientInstance.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runUntil(() -> !SplashActivity.ads_bool);
        TestSupport.run(200);
        noDialogShowing();
        activity.findViewById(R.id.start_btn_text).performClick();
        TestSupport.launchNext(activity, MainActivity.class);
    }
}
