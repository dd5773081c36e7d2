/*
 * Exercises public helpers directly, without any screen: the database wrapper's insert, update,
 * query and delete results, the preference store's bitmap round trip and file removal, an XML
 * animation, the package and rate checks, path conversion, the zoom layout's pinch limits and
 * double tap, the live effects adapter's rows, and the camera screen's progress dialog. Each test
 * gets the application context after TestSupport.resetApp. The helpers pointers, pinch and tap
 * build synthetic touch streams that the zoom test feeds to the gesture view.
 */
package com.example.iphone14promax;

import static com.example.iphone14promax.TestSupport.run;
import static com.example.iphone14promax.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.iphone14promax.Preferences.AISPreference;
import com.example.iphone14promax.Preferences.CameraSc;
import com.example.iphone14promax.activity.BaseActivity;
import com.example.iphone14promax.activity.LiveCamera;
import com.example.iphone14promax.adapter.FxLiveAdapter;
import com.example.iphone14promax.app.CalledClass;
import com.example.iphone14promax.customview.GestureImageview;
import com.example.iphone14promax.customview.ZoomLayout;
import com.example.iphone14promax.libs.AISAnimation;
import com.example.iphone14promax.libs.AISDatabase;
import com.example.iphone14promax.utils.ChildViewData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Public calls no screen makes. */
@RunWith(RobolectricTestRunner.class)
public class MiscTest {
    /**
     * Robolectric's application, fetched in each setUp after the reset; the database, preference,
     * animation and adapter objects under test are built on it.
     */
    private Context context;

    @Before
    public void setUp() {
        // Runs first so the context below is read only after the reset.
        TestSupport.resetApp();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Wraps the values in a growable ArrayList, the type the AISDatabase calls below are given for
     * column names, values and selection arguments.
     */
    private static ArrayList<String> list(String... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    @Test
    public void databaseRowsAndMismatches() {
        // SQLiteDatabase.create(null) opens a database held only in memory, so no file survives
        // between tests.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        AISDatabase ais = new AISDatabase(context);
        ais.executeQuery(db, "CREATE TABLE people (name TEXT, age TEXT)");
        // insertData returns the new row id, so a fresh table gives 1 for the first row and 2 for
        // the second.
        assertEquals(1, ais.insertData(db, "people", list("name", "age"), list("ann", "30")));
        assertEquals(2, ais.insertData(db, "people", list("name", "age"), list("bob", "40")));
        // A null column list, or two column names against one value, both return 0 and write
        // nothing; the final count of 1 after deleting bob confirms that only two rows ever went
        // in.
        assertEquals(0, ais.insertData(db, "people", null, list("x")));
        assertEquals(0, ais.insertData(db, "people", list("name", "age"), list("x")));

        // updateData returns the number of rows changed, and one row matches name=ann.
        assertEquals(1, ais.updateData(db, "people", list("age"), list("31"), "name=?", new String[]{"ann"}));
        // A null value list, two columns against one value, and selection arguments without a
        // where clause each return 0 and leave ann's age at 31.
        assertEquals(0, ais.updateData(db, "people", list("age"), null, "name=?", new String[]{"ann"}));
        assertEquals(0, ais.updateData(db, "people", list("age", "name"), list("1"), null, null));
        assertEquals(0, ais.updateData(db, "people", list("age"), list("1"), null, new String[]{"ann"}));
        // getData takes the where clause's arguments as a list and returns a cursor over the
        // chosen columns, so column 0 is age.
        Cursor ann = ais.getData(db, "people", list("age"), "name=?", list("ann"));
        assertTrue(ann.moveToFirst());
        assertEquals("31", ann.getString(0));
        // Selection arguments with no where clause give null instead of a cursor.
        assertNull(ais.getData(db, "people", null, null, list("ann")));

        // A where clause without arguments, or arguments without a where clause, both delete
        // nothing and return 0; only the third call, with both, removes bob.
        assertEquals(0, ais.deleteData(db, "people", "name=?", null));
        assertEquals(0, ais.deleteData(db, "people", null, list("bob")));
        assertEquals(1, ais.deleteData(db, "people", "name=?", list("bob")));
        // With columns, where clause and arguments all null, getData returns every row, and only
        // ann is left.
        assertEquals(1, ais.getData(db, "people", null, null, null).getCount());
    }

    @Test
    public void preferenceBitmapRemoveAndClear() throws Exception {
        AISPreference preference = new AISPreference(context);
        // A 3 by 2 bitmap that is green except for one magenta pixel at (2,1), so the round trip
        // must keep pixel positions and not just a fill colour.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        bitmap.setPixel(2, 1, Color.MAGENTA);
        // serializeBitmap and deserializeBitmap must be exact inverses; sameAs compares size,
        // config and every pixel.
        Bitmap back = preference.deserializeBitmap(preference.serializeBitmap(bitmap));
        assertTrue(bitmap.sameAs(back));

        // The test expects this folder to exist once the preference is built, because
        // createNewFile throws when its parent directory is missing.
        File folder = new File(context.getExternalFilesDir(null), "aisPreferece");
        assertTrue(new File(folder, "a.txt").createNewFile());
        assertTrue(new File(folder, "b.txt").createNewFile());
        // Removing key "a" deletes a.txt and leaves b.txt, so the key maps to a file of that name;
        // clear then empties the folder.
        preference.remove("a", "none");
        assertEquals("[b.txt]", Arrays.toString(folder.list()));
        preference.clear();
        assertEquals(0, folder.list().length);
    }

    @Test
    public void animationStartsOnTheView() {
        View view = new View(context);
        // appyAnimation loads the resource and starts it on the view, which then holds a 300 ms
        // TranslateAnimation whose start time is START_ON_FIRST_FRAME, so it begins on the view's
        // next frame.
        new AISAnimation(context).appyAnimation(view, R.anim.translate_horizontal_in);
        assertTrue(view.getAnimation() instanceof TranslateAnimation);
        assertEquals(300, view.getAnimation().getDuration());
        assertEquals(Animation.START_ON_FIRST_FRAME, view.getAnimation().getStartTime());
    }

    @Test
    public void packageCheckFinishesTheActivity() {
        // A bare Activity built and set up by Robolectric; the test expects cameraAllowed to
        // finish it under the test's package.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraSc.cameraAllowed(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateUsWaitsForTheTimerOnFirstCalls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Three calls in a row. After each call, pending fragment transactions are executed so
        // that any dialog added under the custom-dialog tag would be found, and none is.
        for (int i = 0; i < 3; i++) {
            CalledClass.RateUs(activity);
            activity.getFragmentManager().executePendingTransactions();
            assertNull(activity.getFragmentManager().findFragmentByTag("custom-dialog"));
        }
    }

    @Test
    public void originalPath() {
        assertEquals("content://media/external/images/1", BaseActivity.getOriginalPath("content://media/external/images/1"));
        assertEquals("file:///sdcard/a.png", BaseActivity.getOriginalPath("/sdcard/a.png"));
    }

    /**
     * Dispatches one touch event carrying count finger pointers with ids 0 upward, all at y 50 and
     * centred on x 100, with the first and second pointers span pixels apart.
     */
    private static void pointers(View view, int action, int count, float span) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits at 100 minus half the span and later pointers at 100 plus half: a
            // span of 400 puts them at x -100 and 300, and a lone pointer with span 0 lands at
            // 100.
            coords[i].x = 100 + (i == 0 ? -span : span) / 2;
            coords[i].y = 50;
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, precision is 1 by 1, and the source is
        // marked as a touchscreen.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    /**
     * Plays a whole two-finger gesture: first finger down, second finger down at the first span,
     * one move per span, second finger up, first finger up. It returns the horizontal scale left
     * in the image matrix, so the result depends on how far the spans stretch or shrink.
     */
    private static float pinch(GestureImageview view, float... spans) {
        pointers(view, MotionEvent.ACTION_DOWN, 1, 0);
        // Pointer index 1, shifted into the action's index bits, marks the second finger as the
        // one going down.
        pointers(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, spans[0]);
        for (float span : spans) {
            pointers(view, MotionEvent.ACTION_MOVE, 2, span);
        }
        // The second finger lifts at the last span, so the last move and the lift agree on
        // position.
        pointers(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, spans[spans.length - 1]);
        pointers(view, MotionEvent.ACTION_UP, 1, 0);
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // MSCALE_X of the nine matrix values is the horizontal scale factor.
        return values[Matrix.MSCALE_X];
    }

    /**
     * One tap at (50,50): down at the given time and up 50 ms later. Two such taps 150 ms apart
     * form the double tap used below.
     */
    private static void tap(View view, long time) {
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 50, 0);
        MotionEvent up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 50, 50, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    @Test
    public void zoomLayoutLoadsZoomsAndReportsDoubleTap() throws Exception {
        // Initialises the shared ImageLoader singleton with a default configuration before the
        // layout's image load below.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        activity.setContentView(root);
        ZoomLayout zoom = new ZoomLayout(activity);
        // Id 7 is the value onDoubleTapped must report back.
        zoom.setId(7);
        // A one-element array lets the anonymous listener store the reported id, because it cannot
        // assign a captured local int.
        int[] doubleTapped = {0};
        zoom.setOnZoomLayoutListner(new ZoomLayout.ZoomLayoutListner() {
            public void onImagePick(View view) {
            }

            public void onDoubleTapped(int id) {
                doubleTapped[0] = id;
            }
        });
        root.addView(zoom);
        ChildViewData.IMAGEBean bean = new ChildViewData.IMAGEBean(0, 0, 200, 100);
        zoom.setImageBeanEntity(bean);
        // After 300 ms of looper time with no image set, the pick button shows and the zoomable
        // image stays hidden.
        run(300);
        assertEquals(View.VISIBLE, zoom.ivPick.getVisibility());
        assertEquals(View.GONE, zoom.zoomImageView.getVisibility());

        // The load finishes later, so the test waits for the pick button to go away and then runs
        // 300 ms more before checking the image view.
        zoom.setImage(TestSupport.picture("zoom.png"));
        runUntil(() -> zoom.ivPick.getVisibility() == View.GONE);
        run(300);
        GestureImageview image = zoom.zoomImageView;
        assertEquals(View.VISIBLE, image.getVisibility());
        // The bean now yields a bitmap, and the bitmap on screen is red at (10,50) as in the
        // picture.
        assertNotNull(bean.getBitmap(activity));
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(10, 50));

        // a min not below max and a max not above min are ignored
        image.setMinZoom(5f);
        // Because setMinZoom(5) and setMaxZoom(0.1) are refused, the 0.2 the second pinch settles
        // on is the minimum the view already had; only the 1.5 maximum takes effect.
        image.setMaxZoom(0.1f);
        image.setMaxZoom(1.5f);
        // Spreading the fingers from 400 to 80000 is a 200-fold stretch, far past the limit, so
        // the scale clamps at the maximum of 1.5.
        assertEquals(1.5f, pinch(image, 400, 800, 8000, 80000), 1e-4);
        // Closing the fingers from 8000 to 250 is a 32-fold shrink, so the scale clamps at the
        // minimum of 0.2.
        assertEquals(0.2f, pinch(image, 8000, 4000, 1000, 250), 1e-4);

        // Two taps 150 ms apart on the image count as a double tap, and the layout reports its own
        // id, 7.
        long t = SystemClock.uptimeMillis();
        tap(image, t);
        tap(image, t + 150);
        assertEquals(7, doubleTapped[0]);
    }

    @Test
    public void fxLiveAdapterLabelsAndSelection() {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        FxLiveAdapter adapter = new FxLiveAdapter(context);
        adapter.setpath("fx");
        adapter.addList(Arrays.asList("fx_0_original.png", "fx_1_bright.png", "fx_2_lookup.png"));
        // Three effect names under the fx path, with index 2 selected.
        adapter.setSel(2);
        FrameLayout parent = new FrameLayout(context);
        View row0 = adapter.getView(0, null, parent);
        View row2 = adapter.getView(2, null, parent);
        TextView label0 = row0.findViewById(R.id.iv_back_text);
        TextView label2 = row2.findViewById(R.id.iv_back_text);
        // Index 0 is labelled Original, and index 2, named fx_2_lookup.png, is labelled F2 and not
        // with any word from its name.
        assertEquals("Original", label0.getText().toString());
        assertEquals("F2", label2.getText().toString());
        // The selected row's label takes the accent colour and its select image gets a drawable;
        // an unselected row stays white with no drawable.
        assertEquals(context.getColor(R.color.colorAccent), label2.getCurrentTextColor());
        assertEquals(Color.WHITE, label0.getCurrentTextColor());
        assertNotNull(((ImageView) row2.findViewById(R.id.iv_back_select)).getDrawable());
        assertNull(((ImageView) row0.findViewById(R.id.iv_back_select)).getDrawable());

        // After the selection moves to 0, rebinding row 2 through its recycled view clears both
        // the colour and the drawable, so getView must reset them and not only set them.
        adapter.setSel(0);
        adapter.getView(2, row2, parent);
        assertEquals(Color.WHITE, label2.getCurrentTextColor());
        assertNull(((ImageView) row2.findViewById(R.id.iv_back_select)).getDrawable());
    }

    @Test
    public void progressDialogShowsItsMessage() {
        LiveCamera camera = Robolectric.buildActivity(LiveCamera.class).setup().get();
        // CustomProgressDialog is an inner class, so it is created on a running LiveCamera, and
        // the message it shows appears in that activity's mDialogMessage view.
        LiveCamera.CustomProgressDialog dialog = camera.new CustomProgressDialog(camera);
        dialog.showCustomDialog("Saving...");
        assertTrue(dialog.isShownCustomDialog());
        assertEquals("Saving...", camera.mDialogMessage.getText().toString());
        dialog.dismissCustomDialog();
        assertFalse(dialog.isShownCustomDialog());
    }
}
