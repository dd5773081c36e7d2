/*
 * Runs the app's start against a local ad configuration server and records what appears: the
 * launch screen after half a second, then, 3.5 seconds later, whichever activity the launch screen
 * started, built from that same intent. For each one, show prints the class name and every visible
 * non-empty text, and draws the decor view into a PNG under target/screens. The server's base URL
 * reaches RetrofitClientInstance through a system property before any activity is built, and the
 * finally block stops the server even when a step throws.
 */
package com.example.iphone14promax;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.iphone14promax.activity.RetrofitClientInstance;

import adconfig.AdConfigServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, with Robolectric as the Android host: the launch screen, then the start screen
 * it hands off to, each printed and saved as target/screens/NAME.png. Run with
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AdConfigServer server = AdConfigServer.start(new File("stubs/server/adconfig.json"));
        // Set before the launch activity is built, so its requests go to the local server.
        System.setProperty(RetrofitClientInstance.BASE_URL_PROPERTY, server.baseUrl());
        try {
            Activity launch = Robolectric.buildActivity(splash_main_activity.class).setup().get();
            runMainLooper(500);
            show(launch);
            runMainLooper(3500);
            Intent next = shadowOf(launch).getNextStartedActivity();
            // The next activity's class comes from the component of the intent the launch screen
            // started, and that intent is passed on so its extras arrive.
            Activity start = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            runMainLooper(1500);
            show(start);
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper for the given time, letting network answers arrive between steps. */
    private static void runMainLooper(long millis) throws InterruptedException {
        // Each step sleeps 20 ms of real time so background network threads can deliver, then
        // advances the looper's clock by 100 ms; 3500 ms takes 35 steps.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; if either side were 0, createBitmap
        // would throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
