/*
 * Checks how MainActivity opens other screens: the search field and a tapped hashtag, both from
 * the popular-hashtag extra's list, the one-time "keyword" extra, and the settings menu item. Each
 * test launches a fresh screen and reads its queue of started intents through nextStarted.
 * nextStarted passes over the permission request the screen makes when it starts.
 */
package com.privizo.encoderm;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static ActivityController<MainActivity> launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The next activity the screen starts, past its request for coarse location (left ungranted). */
    private static Intent nextStarted(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        // The permission request is skipped at most once; when nothing else was started, the
        // result is null.
        return next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()) ? shadowOf(main).getNextStartedActivity() : next;
    }

    @Test
    public void searchActionAndHashtagTapOpenTheEventList() {
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.POPULAR_HASHTAG_EXTRA, new String[]{"#Marathon", "#Jazz", "#Sports"})).get();
        EditText search = (EditText) main.findViewById(R.id.et_search);

        // The field is still empty here, so the search action must start nothing.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull("a blank term starts no search", nextStarted(main));

        search.setText("Marathon");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent list = nextStarted(main);
        assertEquals(EventListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Marathon", list.getStringExtra(EventListActivity.QUERY_EXTRA));

        RecyclerView tags = (RecyclerView) main.findViewById(R.id.hash_tag_recycler_view);
        // Three tags in the extra give three children, and index 1 holding "#Jazz" shows the
        // extra's order is kept.
        assertEquals(3, tags.getChildCount());
        TextView jazz = (TextView) tags.getChildAt(1);
        assertEquals("#Jazz", jazz.getText().toString());
        jazz.performClick();
        // The tag goes to the list with its "#".
        assertEquals("#Jazz", nextStarted(main).getStringExtra(EventListActivity.QUERY_EXTRA));
    }

    @Test
    public void keywordExtraSearchesOnceAndMenuOpensSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("keyword", "Jazz");
        ActivityController<MainActivity> controller = launch(intent);
        MainActivity main = controller.get();
        assertEquals("Jazz", nextStarted(main).getStringExtra(EventListActivity.QUERY_EXTRA));
        // Pausing and resuming runs onResume again; a null result then shows the keyword was not
        // searched a second time.
        controller.pause().resume();
        assertNull("the keyword is used once", nextStarted(main));

        shadowOf(main).clickMenuItem(R.id.settings);
        // Idling lets any work the menu click posted run before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
