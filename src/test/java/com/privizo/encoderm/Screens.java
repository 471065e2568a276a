package com.privizo.encoderm;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the screen tests: the stand-in server, bounded waits on the main looper, dialogs. */
public final class Screens {
    static final long TIMEOUT_MS = 15000;

    private Screens() {
    }

    /**
     * Runs the main looper (and its clock, by the time waited) until the condition holds: Volley,
     * the validator and the player report from their own threads through it.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The next of its own activities the app starts, waited for; a request for a permission is passed over. */
    public static Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        return next[0];
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The dialog fragment shown under tag, waited for. */
    static DialogFragment dialog(final FragmentActivity activity, final String tag) throws Exception {
        waitFor(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void press(DialogFragment fragment, int button) {
        ((AlertDialog) fragment.getDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in server's event with that ref, as the app gets it. */
    static JSONObject event(StubServer server, String ref) throws JSONException {
        JSONArray events = server.data().getJSONArray("events");
        for (int i = 0; i < events.length(); i++) {
            if (ref.equals(events.getJSONObject(i).getString("event_ref"))) {
                return events.getJSONObject(i);
            }
        }
        throw new AssertionError("no event " + ref);
    }
}
