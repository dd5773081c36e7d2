/*
 * Tests splash_main_activity, the first screen. It requests the ad configuration from an
 * AdConfigServer at the address RetrofitClientInstance uses, then loads and shows the matching
 * interstitial. About three seconds later it opens SplashActivity and finishes. The tests follow
 * progress through the activity's static fields (example, ads, ads_bool, ginterstitialAd), so each
 * test starts with TestSupport.resetApp and stops its server in tearDown. Offline, the screen asks
 * the user to check the connection; a failed request toasts its message and turns ads off.
 */
package com.example.iphone14promax;

import static com.example.iphone14promax.TestSupport.run;
import static com.example.iphone14promax.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.example.iphone14promax.activity.RetrofitClientInstance;
import com.example.iphone14promax.activity.SplashActivity;

import adconfig.AdConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The launch screen: configuration request, its interstitial, the hand-off, offline and failure. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private AdConfigServer server;

    @Before
    public void setUp() {
        TestSupport.resetApp();
    }

    @After
    public void tearDown() {
        // Null when a test started no server.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void fetchesConfigurationShowsInterstitialAndHandsOff() throws Exception {
        server = TestSupport.server(TestSupport.config("facebook"));
        splash_main_activity activity = Robolectric.buildActivity(splash_main_activity.class).setup().get();
        // example is set once the configuration response arrives. The server then holds the
        // package name that the request sent.
        runUntil(() -> splash_main_activity.example != null);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), server.lastPackageName());
        runUntil(() -> activity.interstitialAd != null);
        // 500 ms gives the loaded ad time to be shown before the checks.
        run(500);
        // loaded, then shown at once: a shown interstitial is used up
        assertTrue(splash_main_activity.ads);
        assertFalse(activity.interstitialAd.isAdLoaded());
        // After 3 more seconds, SplashActivity must be the next activity started.
        run(3000);
        TestSupport.launchNext(activity, SplashActivity.class);
        assertTrue(activity.isFinishing());
        // the start screen is opened once
        run(3000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void admobConfigurationLoadsItsInterstitial() throws Exception {
        server = TestSupport.server(TestSupport.config("admob"));
        Robolectric.buildActivity(splash_main_activity.class).setup();
        // An admob configuration fills the static ginterstitialAd rather than the activity's
        // interstitialAd, and after being shown it reports not loaded.
        runUntil(() -> splash_main_activity.ginterstitialAd != null);
        run(500);
        assertTrue(splash_main_activity.ads);
        assertFalse(splash_main_activity.ginterstitialAd.isLoaded());
    }

    @Test
    public void offlineAsksAndTryAgainChecksAgain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi and mobile are both reported disconnected, so the screen finds no network.
        NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, off);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
        Robolectric.buildActivity(splash_main_activity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Please Check Your Internet Connection", shadowOf(dialog).getMessage().toString());
        // The neutral button retries. The network is still off, so a new dialog must be showing,
        // not the old one.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
    }

    @Test
    public void failedRequestShowsItsMessageAndTurnsAdsOff() {
        // With nothing normally listening on port 1 of the loopback address, the request fails,
        // and the toasted message names the host.
        System.setProperty(RetrofitClientInstance.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        splash_main_activity activity = Robolectric.buildActivity(splash_main_activity.class).setup().get();
        runUntil(() -> ShadowToast.getLatestToast() != null);
        assertFalse(splash_main_activity.ads_bool);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        // Even after the failure, the start screen still opens after 3 seconds.
        run(3000);
        TestSupport.launchNext(activity, SplashActivity.class);
    }
}
