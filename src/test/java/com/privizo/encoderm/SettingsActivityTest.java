/*
 * Checks SettingsActivity: its rows come from R.array.settings_items, row 1 starts a mail intent,
 * and other rows open a WebPageFragment tagged with the row's title. Up returns to
 * SettingsFragment, and with no network a page shows WebViewErrorDialog. tapRow clicks the
 * RecyclerView child at an index, then idles the main looper so the click's fragment change or
 * activity start has run before the test checks it.
 */
package com.privizo.encoderm;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.privizo.encoderm.callbacks.WebViewErrorDialog;
import com.privizo.encoderm.screens.SettingsFragment;
import com.privizo.encoderm.screens.WebPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsActivity launch() {
        return Screens.launch(SettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
    }

    private static void tapRow(SettingsActivity settings, int index) {
        ((RecyclerView) settings.findViewById(R.id.recycler_view)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheRowsAndRowOneSendsAMail() {
        // a mail app to answer mailto:
        ComponentName mailApp = new ComponentName("org.example.mail", "org.example.mail.Compose");
        // Registering this component and filter in the shadow package manager gives the mailto
        // intent an activity to resolve to.
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mailApp, mailto);

        SettingsActivity settings = launch();
        assertEquals(settings.getString(R.string.settings_title), settings.getSupportActionBar().getTitle());
        assertEquals("Version 1.0.4", ((TextView) settings.findViewById(R.id.version)).getText().toString());
        RecyclerView rows = (RecyclerView) settings.findViewById(R.id.recycler_view);
        String[] items = settings.getResources().getStringArray(R.array.settings_items);
        // One row per array item.
        assertEquals(items.length, rows.getChildCount());
        assertEquals(items[1], ((TextView) rows.getChildAt(1)).getText().toString());

        tapRow(settings, 1);
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The data is a bare mailto:, and the address travels in EXTRA_EMAIL.
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"support@service.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void otherRowsOpenTheirPageAndUpComesBack() {
        SettingsActivity settings = launch();
        String[] items = settings.getResources().getStringArray(R.array.settings_items);

        tapRow(settings, 2);
        // The page fragment is found by the row's title used as its tag.
        WebPageFragment page = (WebPageFragment) settings.getSupportFragmentManager().findFragmentByTag(items[2]);
        // The fragment's root view is the WebView, and its shadow records the last URL it loaded.
        assertEquals("http://www.service.example/terms", shadowOf((WebView) page.getView()).getLastLoadedUrl());
        assertEquals(items[2], settings.getSupportActionBar().getTitle());
        // With Robolectric's default connectivity there is a network, so no error dialog appears.
        assertNull(settings.getSupportFragmentManager().findFragmentByTag(WebViewErrorDialog.TAG));

        // android.R.id.home is the Up button; after idling, the container holds SettingsFragment
        // again and the title is restored.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
        assertEquals(settings.getString(R.string.settings_title), settings.getSupportActionBar().getTitle());
    }

    @Test
    public void withoutNetworkAPageShowsTheErrorDialog() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline before the screen launches.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SettingsActivity settings = launch();

        tapRow(settings, 0);
        Screens.press(Screens.dialog(settings, WebViewErrorDialog.TAG), DialogInterface.BUTTON_POSITIVE);
        // Pressing OK must leave the page and put SettingsFragment back in the container.
        assertTrue("OK leaves the page", settings.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
    }
}
