/*
 * Feeds RemoteMessage objects to FcmService and reads back what it posts through Robolectric's
 * shadow NotificationManager. The tests check that title and text are chosen between the data and
 * notification payloads. They also check the tap intent, which must open SplashActivity with
 * FLAG_ACTIVITY_CLEAR_TASK and carry the keyword of a deeplink url. The tests run under a plain
 * Application, so the app's Application class does not run.
 */
package com.privizo.encoderm.firebase.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.privizo.encoderm.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FcmServiceTest {

    /**
     * Returns every notification currently posted, as recorded by Robolectric's shadow of the
     * system NotificationManager.
     */
    private static List<Notification> posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * Sets up a fresh service for each call and requires exactly one posted notification
     * afterwards, so it fits only tests that receive a single message.
     */
    private Notification receive(RemoteMessage message) {
        Robolectric.setupService(FcmService.class).onMessageReceived(message);
        List<Notification> posted = posted();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    private static Intent tapOf(Notification notification) {
        // The content intent is a PendingIntent; its shadow returns the Intent it was built from,
        // so the extras can be read without firing it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        return tap;
    }

    @Test
    public void deepLinkPushOpensSplashWithItsKeyword() {
        Map<String, String> data = new HashMap<>();
        // The data payload's title is blank, so the notification payload's title is expected to
        // take its place.
        data.put("title", " ");
        data.put("body", "Tonight on stage");
        data.put("action", "deeplink");
        // The keyword is padded with encoded spaces and is expected on the tap intent trimmed as
        // "Jazz".
        data.put("url", "https://www.service.example/share?action_type=2&page=search&keyword=%20Jazz%20");

        // The second and third arguments are the notification payload's title and body. The body
        // loses to the data payload's body, while the title fills the blank one.
        Notification notification = receive(new RemoteMessage(data, "Jazz is live", "unused body"));

        // the data payload wins; the notification payload fills the blank title
        assertEquals("Jazz is live", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Tonight on stage", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Jazz", tapOf(notification).getStringExtra(DeeplinkParser.KEY_KEYWORD));
    }

    @Test
    public void pushWithoutDeepLinkOpensSplashWithoutKeyword() {
        Map<String, String> data = new HashMap<>();
        // action is deeplink but no url is given. The tap therefore carries no keyword, and title
        // and text come from the notification payload.
        data.put("action", "deeplink");

        Notification notification = receive(new RemoteMessage(data, "News", "Something new"));

        assertEquals("News", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Something new", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertFalse(tapOf(notification).hasExtra(DeeplinkParser.KEY_KEYWORD));
    }

    @Test
    public void eachPushOpensItsOwnKeyword() {
        FcmService service = Robolectric.setupService(FcmService.class);
        // The second query spells Keyword with a capital K and is still expected to be read as the
        // keyword. substring(8) drops the 8 characters of "keyword=" or "Keyword=", so the titles
        // become Jazz and Blues.
        for (String query : new String[]{"keyword=Jazz", "Keyword=Blues"}) {
            Map<String, String> data = new HashMap<>();
            data.put("action", "deeplink");
            data.put("url", "https://www.service.example/share?action_type=2&page=search&" + query);
            service.onMessageReceived(new RemoteMessage(data, query.substring(8), "Tonight"));
            // the next message comes a millisecond later
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }

        List<Notification> posted = posted();
        // Two posted notifications show that the second did not replace the first.
        assertEquals(2, posted.size());
        for (Notification notification : posted) {
            // Matching each title with its own tap's keyword shows that the later message did not
            // overwrite the extras of the earlier tap intent.
            assertEquals(notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString(),
                    tapOf(notification).getStringExtra(DeeplinkParser.KEY_KEYWORD));
        }
    }
}
