package com.privizo.encoderm.firebase.notification;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.privizo.encoderm.EventListActivity;
import com.privizo.encoderm.MainActivity;
import com.privizo.encoderm.R;
import com.privizo.encoderm.Screens;
import com.privizo.encoderm.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Deep links through the app's own screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkSearchTest {

    /**
     * Each test appends its own keyword. action_type=2 and page=search are what make this a search
     * link; the second test uses action_type=1 and gets no keyword.
     */
    private static final String LINK = "https://www.service.example/share?action_type=2&page=search&keyword=";

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** SplashActivity opened by the link; returns what it started, after checking it is MainActivity. */
    private static Intent openLink(String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolving through the package manager checks that the manifest's intent filter sends a
        // plain VIEW of this URL to SplashActivity. This way the test covers the filter and not
        // only the activity.
        assertEquals(SplashActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        // setup() takes the activity through create, start and resume, so its start-up work,
        // including starting MainActivity, has run by the next line.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        Intent main = Screens.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return main;
    }

    @Test
    public void searchLinkEndsOnEventListWithTheServersEvents() throws Exception {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        // Only what this test adds is checked, so the list sizes before the link are kept as
        // offsets for the subList calls below.
        int screensBefore = analytics.getScreens().size();
        int eventsBefore = analytics.getEvents().size();

        Intent main = openLink(LINK + "Jazz");
        assertEquals("Jazz", main.getStringExtra(DeeplinkParser.KEY_KEYWORD));
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent list = Screens.nextStarted();
        assertEquals(EventListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Jazz", list.getStringExtra(EventListActivity.QUERY_EXTRA));

        EventListActivity eventList = Robolectric.buildActivity(EventListActivity.class, list).setup().get();
        RecyclerView rows = (RecyclerView) eventList.findViewById(R.id.recycler_view);
        // The search answer arrives after setup, so the test waits until the RecyclerView has laid
        // out at least one row before reading it.
        Screens.waitFor("search results", () -> rows.getChildCount() > 0);
        // Exactly one event in the server's data is expected to match Jazz.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Harbour Jazz Night", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // the screens and the search reach the analytics stand-in
        List<String> screens = analytics.getScreens().subList(screensBefore, analytics.getScreens().size());
        // Screens are checked by position: splash is first, search appears somewhere in between,
        // and search result is last.
        assertEquals(eventList.getString(R.string.page_splash), screens.get(0));
        assertTrue(screens.contains(eventList.getString(R.string.page_search)));
        assertEquals(eventList.getString(R.string.page_search_result), screens.get(screens.size() - 1));
        List<FirebaseAnalytics.LoggedEvent> events = analytics.getEvents().subList(eventsBefore, analytics.getEvents().size());
        // Exactly one event is logged, the keyword search, and its search-term parameter holds the
        // keyword.
        assertEquals(1, events.size());
        assertEquals(eventList.getString(R.string.name_search_keyword), events.get(0).name);
        Bundle params = events.get(0).params;
        assertEquals("Jazz", params.getString(eventList.getString(R.string.param_search_term)));
    }

    @Test
    public void linkWithAWrongPartEndsOnMainWithoutSearch() throws Exception {
        // action_type=1 instead of 2 makes the link no search: Splash still opens MainActivity,
        // but without the keyword extra.
        Intent main = openLink("https://www.service.example/share?action_type=1&page=search&keyword=Jazz");
        assertFalse(main.hasExtra(DeeplinkParser.KEY_KEYWORD));

        Robolectric.buildActivity(MainActivity.class, main).setup();
        // Idling the main looper for a second lets any posted or delayed start run before the
        // started intents are drained.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started;
        // Drains every intent started on the application. Each must have a null component, so none
        // of them is an explicit EventListActivity intent.
        while ((started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // MainActivity asks for location; nothing opens the event list
            assertNull(started.toString(), started.getComponent());
        }
    }
}
