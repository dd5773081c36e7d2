/*
 * Covers MainActivity's three picture sources. Gallery starts a chooser with request code 24,
 * Camera starts ACTION_IMAGE_CAPTURE with 31, and Live Camera starts LiveCamera, also with 31.
 * Each test feeds a result back through receiveResult. cropThenEdit then runs the UCropActivity
 * the home screen started, clicks Done, returns its result and looks for EditActivity opened on
 * the cropped file. The remaining tests cover a missing camera, crop errors, denied or absent
 * permissions, and the toasts onActivityResult shows for bad results. Permissions are granted on
 * the application before the activity is built, so each test picks its own set.
 */
package com.example.iphone14promax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.iphone14promax.activity.EditActivity;
import com.example.iphone14promax.activity.LiveCamera;
import com.example.iphone14promax.activity.MainActivity;
import com.karumi.dexter.DexterActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** The home screen: gallery, system camera and live camera each through the crop screen to the editor. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.resetApp();
    }

    /**
     * Granting before setup means MainActivity sees the permissions from its first check. With no
     * arguments, nothing is granted.
     */
    private void home(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Storage read and write plus the camera, which covers everything the three sources ask for.
     */
    private static final String[] ALL = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /** Clicks a source button and returns what the home screen started for a result. */
    private ShadowActivity.IntentForResult choose(String button) {
        TestSupport.clickText(main, button);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Runs the crop screen the home screen started, clicks Done, and checks the editor gets the cropped picture. */
    private void cropThenEdit() {
        // The crop must be the next activity started for a result. UCropActivity is built from
        // that same intent, so it gets the source and destination the home screen chose.
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Activity screen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        TestSupport.clickText(screen, "Done");
        // The crop screen's own result code and data are handed back, which is what the home
        // screen's REQUEST_CROP branch reads.
        shadowOf(main).receiveResult(crop.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Pops started intents in order, skipping those with no component or another class. It
        // fails only if the queue empties before EditActivity appears.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(EditActivity.class.getName())) {
                assertEquals(UCrop.getOutput(shadowOf(screen).getResultIntent()), next.getData());
                int pixel = BitmapFactory.decodeFile(next.getData().getPath()).getPixel(0, 0);
                // The top-left pixel must be close to pure red, with loose bounds (red above 240,
                // blue below 15) rather than an exact value.
                assertTrue(Color.red(pixel) > 240 && Color.blue(pixel) < 15);
                return;
            }
        }
        throw new AssertionError("EditActivity not started");
    }

    /** The last thing started was the permission request, and nothing before it. */
    private void onlyAsked() {
        // getNextStartedActivity removes what it returns. So the first call must give the
        // permission request, and the second must find nothing, meaning no source activity was
        // started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void galleryPickReachesCropAndEditor() throws Exception {
        home(ALL);
        ShadowActivity.IntentForResult pick = choose("Gallery");
        // Request code 24 marks the gallery pick; resultRules passes the same number straight to
        // onActivityResult.
        assertEquals(24, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(TestSupport.picture("g.png")));
        cropThenEdit();
    }

    @Test
    public void systemCameraPhotoReachesCropAndEditor() throws Exception {
        home(ALL);
        // Registering camera info gives the device a camera. noCameraAndCropErrorAreTold leaves it
        // out and gets the connection failure instead.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowActivity.IntentForResult shot = choose("Camera");
        assertEquals(31, shot.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the picture where the capture intent asked, in the files directory under the
        // output URI's last path segment. The result that follows carries null data, so the crop
        // can only come from this file.
        Files.copy(new File(TestSupport.picture("c.png").getPath()).toPath(), new File(main.getFilesDir(), out.getLastPathSegment()).toPath());
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK, null);
        cropThenEdit();
    }

    @Test
    public void liveCameraPathReachesCropAndEditor() throws Exception {
        home(ALL);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowActivity.IntentForResult live = choose("Live Camera");
        assertEquals(31, live.requestCode);
        assertEquals(LiveCamera.class.getName(), live.intent.getComponent().getClassName());
        // LiveCamera returns the saved file's path in the "path" extra rather than as the intent's
        // data, as LiveCameraTest also shows.
        shadowOf(main).receiveResult(live.intent, Activity.RESULT_OK, new Intent().putExtra("path", TestSupport.picture("l.png").getPath()));
        cropThenEdit();
    }

    @Test
    public void noCameraAndCropErrorAreTold() throws Exception {
        home(ALL);
        // No camera info was added here, so the live camera cannot open and only a toast results.
        TestSupport.clickText(main, "Live Camera");
        assertEquals("Failed to connect to camera", ShadowToast.getTextOfLatestToast());

        ShadowActivity.IntentForResult pick = choose("Gallery");
        // The file in the cache directory was never written, so the crop screen built next fails
        // on load and finishes with an error without a click.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(main.getCacheDir(), "none.png"))));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // The error is read from the crop result first, so the toast can be matched to its exact
        // message.
        Throwable error = UCrop.getError(shadowOf(screen).getResultIntent());
        shadowOf(main).receiveResult(crop.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(ShadowToast.showedToast(error.getMessage()));
    }

    @Test
    public void cameraPermissionDeniedInDexterIsTold() {
        home(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        TestSupport.clickText(main, "Camera");
        Activity dexter = TestSupport.launchNext(main, DexterActivity.class).get();
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The denial is delivered to DexterActivity directly. run(100) then lets its callbacks
        // reach the home screen and post the toast.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        TestSupport.run(100);
        assertEquals("Permission denied!", ShadowToast.getTextOfLatestToast());
        onlyAsked();
    }

    @Test
    public void withoutStoragePermissionItAsksAndGoesNoFurther() {
        home();
        TestSupport.clickText(main, "Gallery");
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The permission request reuses 24, the gallery's request code.
        assertEquals(24, asked.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        onlyAsked();
    }

    @Test
    public void resultRules() throws Exception {
        home(ALL);
        Uri picture = TestSupport.picture("r.png");
        // a pick before any permission callback prepared the crop starts nothing
        main.onActivityResult(24, Activity.RESULT_OK, new Intent().setData(picture));
        assertNull(shadowOf(main).getNextStartedActivity());
        // A pick result with a null intent is answered with the unsupported-format toast.
        main.onActivityResult(24, Activity.RESULT_OK, null);
        assertEquals("Unsupported Image Format! Please try again", ShadowToast.getTextOfLatestToast());
        // A crop result with no output gives "error crop image", and RESULT_ERROR with an empty
        // intent gives "error". Neither starts the editor.
        main.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent());
        assertEquals("error crop image", ShadowToast.getTextOfLatestToast());
        main.onActivityResult(UCrop.REQUEST_CROP, UCrop.RESULT_ERROR, new Intent());
        assertEquals("error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // a prepared pick that comes back without a picture is told
        choose("Gallery");
        // After the Gallery click with permissions granted, an intent with no data reaches the
        // cannot-retrieve toast instead of being ignored.
        main.onActivityResult(24, Activity.RESULT_OK, new Intent());
        assertEquals(main.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
    }
}
