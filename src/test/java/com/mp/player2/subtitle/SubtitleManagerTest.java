/*
 * Feeds TTML text to a SubtitleManager and checks which cue text shows at given times and which
 * listener events fire. setUp builds a new manager per test with a listener that records each
 * event as a short string, and shownAt moves the manager to a time and reads the text of its
 * subtitle view.
 */
package com.mp.player2.subtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SubtitleManagerTest {
    private final List<String> events = new ArrayList<>();
    private SubtitleManager manager;

    @Before
    public void setUp() {
        manager = new SubtitleManager(3, null);
        manager.setListener(new ISubtitleListener() {
            public void onInitializePrefetchReady(SubtitleManager m) { events.add("ready"); }
            public void onProcessSubtitleFailed(SubtitleManager m, int code) { events.add("failed:" + code); }
            public void onShowSubtitle(SubtitleManager m, Subtitle s) { events.add("show"); }
            public void onHideSubtitle(SubtitleManager m, Subtitle s) { events.add("hide"); }
        });
    }

    private String shownAt(long time) {
        manager.updateSubtitleAt(time);
        return manager.getSubtitleTextView().getText().toString();
    }

    @Test
    public void showsTheTtmlCueOfEachTime() {
        // Only this test gives the manager a container; the failing test never shows text.
        manager.setSubtitleContainer(new FrameLayout(RuntimeEnvironment.getApplication()));
        manager.setSubtitleSource("<tt xmlns=\"http://www.w3.org/ns/ttml\"><body><div>"
                + "<p begin=\"00:00:01\" end=\"00:00:03\">Hello</p>"
                + "<p begin=\"5s\" end=\"7.5s\">Good<br/>bye</p></div></body></tt>", "");
        manager.loadSubtitles();

        // Cues are half-open: 1000 to 2999 ms show Hello and 4000 is past it; 7500 ms, the end of
        // "7.5s", already shows nothing.
        assertEquals("", shownAt(500));
        assertEquals("Hello", shownAt(1000));
        assertEquals("Hello", shownAt(2999));
        assertEquals("", shownAt(4000));
        assertEquals("Goodbye", shownAt(7000));
        assertEquals("", shownAt(7500));
        assertNull(manager.getCurrentSubtitle());
        // The duration is the last cue's end, 7.5 s = 7500 ms.
        assertEquals(7500, manager.getDuration());
        // Each cue gives one show and one hide, all after a single ready.
        assertEquals("[ready, show, hide, show, hide]", events.toString());
    }

    @Test
    public void aTimeWithoutSecondsFailsTheWholeFile() {
        // "00:01" lacks a seconds part; the test expects one failed:0 event, no ready, and
        // duration 0, so no cue is kept.
        manager.setSubtitleSource("<tt><body><p begin=\"00:01\" end=\"00:02\">Hi</p></body></tt>", "");
        manager.loadSubtitles();

        assertEquals("[failed:0]", events.toString());
        assertEquals(0, manager.getDuration());
    }
}
