/*
 * Tests AudioNotification against Robolectric's notification manager. show posts nothing when the
 * icon or title is missing, and the buttons come out in a fixed order whatever order their setters
 * run in. The pause button and the delete intent travel through AudioPlayerService to the shared
 * AudioPlayer. The send helper plays the system's part when a button is tapped or the notification
 * is swiped away.
 */
package de.galdebex.android.toolbox.media.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import de.galdebex.android.toolbox.R;
import de.galdebex.android.toolbox.core.activities.GaldebexBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioNotificationTest
{
    /**
     * setUp assigns both fields again before each test, so tests share no activity or notification
     * state.
     */
    private Activity activity;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp()
    {
        activity = Robolectric.buildActivity(GaldebexBaseActivity.class).setup().get();
        notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Returns a new notification with activity, title, content and icon set. Tests add buttons on
     * top or unset a field to make it incomplete.
     */
    private AudioNotification complete()
    {
        return new AudioNotification().setActivity(activity).setTitle("Song").setContent("Artist")
                .setIcon(R.drawable.ic_play_arrow_white_18dp);
    }

    /**
     * Every show posts under AudioNotification.notificationId, so this returns whichever
     * notification was shown last.
     */
    private Notification posted()
    {
        return notifications.getNotification(AudioNotification.notificationId);
    }

    private static String[] labels(Notification notification)
    {
        String[] labels = new String[notification.actions.length];
        for (int i = 0; i < labels.length; i++)
        {
            labels[i] = notification.actions[i].title.toString();
        }
        return labels;
    }

    /** Does the system's part: resolves the service intent and runs the service with it. */
    private void send(PendingIntent pendingIntent)
    {
        Intent intent = shadowOf(pendingIntent).getSavedIntent();
        // Resolving through the package manager checks that the manifest routes the intent to
        // AudioPlayerService, not just that an intent was built.
        assertEquals(AudioPlayerService.class.getName(),
                activity.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        // create() runs onCreate before startCommand delivers the intent with flags 0 and start id
        // 1.
        Robolectric.buildService(AudioPlayerService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void missingFieldPostsNothingAndCancelRemoves()
    {
        // This notification has no icon, so show returns false.
        assertFalse(new AudioNotification().setActivity(activity).setTitle("Song").setContent("Artist").show());
        assertFalse(complete().setTitle(null).show());
        assertEquals(0, notifications.size());

        AudioNotification notification = complete();
        assertTrue(notification.show());
        // Exactly one notification is posted. cancel returns true and removes it.
        assertEquals(1, notifications.size());
        assertTrue(notification.cancel());
        assertEquals(0, notifications.size());
    }

    @Test
    public void buttonsAppearInOrderOnlyWhenTurnedOn()
    {
        // The setters run in scrambled order, yet the labels come out as Previous, Play, Pause,
        // Stop, Next.
        complete().setNextButton(true, "Next").setStopButton(true, "Stop").setPauseButton(true, "Pause")
                .setPlayButton(true, "Play").setPreviousButton(true, "Previous").show();
        assertArrayEquals(new String[] {"Previous", "Play", "Pause", "Stop", "Next"}, labels(posted()));

        // The second show replaces the first under the same id, so only its two buttons remain.
        complete().setPlayButton(true, "Play").setStopButton(true, "Stop").show();
        assertArrayEquals(new String[] {"Play", "Stop"}, labels(posted()));
    }

    @Test
    public void pauseButtonAndDismissReachTheSharedPlayer()
    {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/song.mp3"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        RecordingListener listener = new RecordingListener();
        // getInstance is used because the service reaches the player through
        // AudioPlayer.getInstance(). A separately created player would never receive the actions.
        AudioPlayer player = AudioPlayer.getInstance().setContext(activity).setListener(listener)
                .setNotification(complete().setPauseButton(true, "Pause")).setDataSource("/music/song.mp3");
        player.start();
        // Idling lets playback begin and the notification be posted before its actions are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Pause is the only button turned on, so it is actions[0].
        send(posted().actions[0].actionIntent);
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals("paused", listener.events.get(listener.events.size() - 1));

        // The delete intent, sent when the notification is swiped away, stops the player. That
        // reports stopped and removes the notification.
        send(posted().deleteIntent);
        assertEquals("stopped", listener.events.get(listener.events.size() - 1));
        assertEquals(0, notifications.size());
    }
}
