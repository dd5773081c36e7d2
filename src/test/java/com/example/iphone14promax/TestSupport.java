package com.example.iphone14promax;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.iphone14promax.activity.MainActivity;
import com.example.iphone14promax.activity.RetrofitClientInstance;
import com.example.iphone14promax.activity.SaveActivity;
import com.example.iphone14promax.activity.SplashActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import adconfig.AdConfigServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the tests: the host's part (looper, started activities, files, server). */
public final class TestSupport {

    private TestSupport() {
    }

    /** Statics the app keeps across screens, back to their first values. */
    public static void resetApp() {
        // These statics outlive a single test, so every test must start from the same values.
        // Destroying ImageLoader lets the next screen initialise it again.
        SplashActivity.example = null;
        SplashActivity.ads_bool = true;
        SplashActivity.ads = true;
        splash_main_activity.example = null;
        splash_main_activity.ads_bool = true;
        splash_main_activity.ads = true;
        CustomInterstitialAds.interstitialAd = null;
        CustomInterstitialAds.ginterstitialAd = null;
        CustomInterstitialAds.ads = true;
        MainActivity.exit_int = 0;
        SaveActivity.rate_type = 1;
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /** Runs the main looper for millis of its clock, letting background work finish between steps. */
    public static void run(long millis) {
        // Each round sleeps 10 ms of real time so background threads can post their results, then
        // idles 100 ms of looper clock. The bound is inclusive: run(1000) makes 11 rounds, or 1100
        // ms of clock, and run(0) still idles once.
        for (long t = 0; t <= millis; t += 100) {
            sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the main looper until the condition holds (background threads and network included). */
    public static void runUntil(BooleanSupplier condition) {
        // At most 400 rounds, which is about 10 s of real sleep and 20 s of looper clock. The
        // condition is checked again after the loop, so one met in the last round still passes.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the ad-configuration stand-in on this machine with the given answer, and points the app at it. */
    public static AdConfigServer server(String json) throws IOException {
        File file = File.createTempFile("adconfig", ".json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        AdConfigServer server = AdConfigServer.start(file);
        System.setProperty(RetrofitClientInstance.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /** The stand-in server's own answer file with the given ad type. */
    public static String config(String adtype) throws IOException {
        // The path is read relative to the working directory. The replace only matches this exact
        // spacing; if the file is written otherwise, the answer keeps the facebook type.
        String json = new String(Files.readAllBytes(new File("stubs/server/adconfig.json").toPath()), StandardCharsets.UTF_8);
        return json.replace("\"adtype\": \"facebook\"", "\"adtype\": \"" + adtype + "\"");
    }

    /** Launches the activity the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launchNext(Activity from, Class<T> expected) {
        // Robolectric removes the intent it returns, so a second call sees the next start or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " to be started, was " + next);
        }
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** A picture file on this machine: a 200x100 image, red on the left half and blue on the right. */
    public static Uri picture(String name) throws IOException {
        // Columns 0 to 99 are red and 100 to 199 are blue. PNG keeps these colours exact, so tests
        // can compare whole colour values.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Clicks the view of the activity that shows the given text (a button without an id). */
    public static void clickText(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
    }

    private static View withText(View view, String text) {
        // This searches depth first in child order, and the first view whose text matches wins.
        // contentEquals also matches styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
