/*
 * Walks the app screen by screen under Robolectric against a StubServer, starting from the
 * package's launch intent. Each pass builds the next activity, moves the previous one through
 * pause, stop and, if finishing, destroy, then polls the main looper until the new screen starts
 * another activity of the app or SCREEN_MILLIS runs out. show then renders that screen to a PNG
 * and prints its visible text, with collect supplying the text. The walk ends after MAX_SCREENS
 * screens or when a screen starts nothing in the app. Last, it prints the server's recorded
 * requests.
 */
package com.privizo.encoderm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start command, not a test (surefire's default includes leave it out):
 * mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * It starts the stand-in server, then the app the way its launcher does, under Robolectric with
 * the real manifest: MainApplication, the launcher activity, and each activity the app's own code
 * starts. For each screen it writes target/screens/N-Activity.png and prints the visible text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35)
public class AppStart {

    /** Real time a screen is given to move on by itself (network included). */
    private static final long SCREEN_MILLIS = Long.getLong("app.screen.millis", 15000);
    /**
     * Caps the walk so an app whose screens keep starting each other still ends.
     */
    private static final int MAX_SCREENS = 10;

    @Test
    public void start() throws Exception {
        // The server runs before the app starts so the first requests reach it, and the finally
        // block stops it even when a screen fails.
        StubServer server = StubServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            File dir = new File("target/screens");
            dir.mkdirs();
            // With no launcher activity this is null, the loop never runs, and only the request
            // log is printed.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<? extends Activity> previous = null;
            for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
                // asSubclass throws ClassCastException if the named class is not an Activity.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // The previous screen is paused before the new one is built and stopped only after
                // it is set up, which follows the platform's order when one activity starts
                // another.
                if (previous != null) {
                    previous.pause();
                }
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                if (previous != null) {
                    previous.stop();
                    // A previous screen that did not finish is left stopped, as if it were still
                    // on the back stack.
                    if (previous.get().isFinishing()) {
                        previous.destroy();
                    }
                }
                // Cleared so the wait below runs; if nothing of the app starts before the
                // deadline, it stays null and ends the outer loop.
                intent = null;
                List<String> outside = new ArrayList<>();
                // With the default 15000 ms the deadline is 15,000,000,000 ns from now; the
                // app.screen.millis property overrides it.
                long end = System.nanoTime() + SCREEN_MILLIS * 1000000L;
                while (intent == null && System.nanoTime() < end) {
                    // The real sleep gives network threads time to answer, and idleFor advances
                    // the looper clock 100 ms per pass so delayed messages also fire.
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Intent started = shadowOf(app).getNextStartedActivity();
                    ComponentName component = started == null ? null : started.resolveActivity(app.getPackageManager());
                    // Only an intent resolving into the app's own package becomes the next screen;
                    // setComponent pins the resolved class for the next pass.
                    if (component != null && app.getPackageName().equals(component.getPackageName())) {
                        intent = started.setComponent(component);
                    } else if (started != null) {
                        // Intents for other packages are kept and printed after this screen's
                        // text.
                        outside.add("-- started outside the app: " + started);
                    }
                }
                // The screen is captured after the wait, so it shows its state when it started the
                // next screen or when time ran out.
                show(n, controller.get(), new File(dir, n + "-" + type.getSimpleName() + ".png"));
                for (String line : outside) {
                    System.out.println(line);
                }
                previous = controller;
            }
            System.out.println("== requests to the stand-in server");
            for (String request : server.requests()) {
                System.out.println(request);
            }
        } finally {
            server.stop();
        }
    }

    private static void show(int n, Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A decor view that was never laid out has zero size, which Bitmap.createBitmap rejects,
        // so it is measured and laid out at the display's full pixel size.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + n + " " + activity.getClass().getSimpleName() + " (" + png.getPath() + ")");
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        // Only the most recent dialog is checked, and only if it is showing and owned by this
        // activity, so a dialog from an earlier screen is not printed again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            texts.add("-- dialog:");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        for (String text : texts) {
            System.out.println(text);
        }
    }

    /** The text of the visible TextViews, in tree order; an empty field shows its hint in []. */
    private static void collect(View view, List<String> texts) {
        // Returning here skips the whole subtree, so children of an invisible or gone view add
        // nothing even if they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Non-empty text wins; an empty TextView that is not an EditText adds nothing.
            if (textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            } else if (view instanceof EditText && textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, giving a depth-first, pre-order listing.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
