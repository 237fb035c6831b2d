/*
 * Drives the app under Robolectric with native graphics and walks a chain of up to five screens,
 * starting from the launcher intent or a named activity. For each screen, show lets background
 * work settle, prints the visible view tree through print and idName, and writes a PNG of the
 * decor view. start then polls for the next activity the screen launched and repeats with it.
 */
package com.android.browser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start: opens the app as the launcher would (or the activity named by
 * -Dactivity=CLASS), follows each activity it starts, prints what each screen shows and saves a
 * screenshot of it under target/screens/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // An empty property selects the launcher intent; getLaunchIntentForPackage may return
        // null, which ends the loop before any screen is shown.
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        }
        // The five-screen cap stops a chain of screens that keep launching each other from running
        // forever.
        for (int screen = 0; intent != null && screen < 5; screen++) {
            // The intent must name an explicit component whose class extends Activity; asSubclass
            // throws otherwise.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("== screen " + screen + ": " + type.getName());
            show(activity);
            intent = null;
            // Polls every 100 ms for up to 3 seconds, which is 30 tries, running pending
            // main-looper tasks so that posted startActivity calls take effect.
            for (int waited = 0; intent == null && waited < 3000; waited += 100) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                intent = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            if (intent != null) {
                System.out.println("started " + intent);
            }
        }
    }

    static void show(Activity activity) throws Exception {
        // Lets what the screen loads in the background (a server's answer, images) arrive.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // Width and height are floored at 1 because Bitmap.createBitmap rejects a zero size, which
        // the root has if it was never laid out.
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named after the activity's simple class name, so a later screen of the same
        // class overwrites the earlier image.
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + file.getAbsolutePath());
    }

    /**
     * Prints one line per visible view, indented two spaces per level of depth; a view that is not
     * VISIBLE is skipped together with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 && view.getResources() != null ? idName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * Ids without a resource entry make the lookup throw; that exception gives an empty name
     * instead of stopping the dump.
     */
    private static String idName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
