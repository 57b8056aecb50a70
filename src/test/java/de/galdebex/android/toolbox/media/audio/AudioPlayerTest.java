/*
 * Tests AudioPlayer on Robolectric's MediaPlayer. start reports preparing at once and begins
 * playing once the main looper runs, while holding a wake lock and posting the notification. Each
 * control call reports one event in order. Stop, completion and errors all end playback and
 * release the wake lock. The RecordingListener's ordered list is how each test checks the sequence
 * of events.
 */
package de.galdebex.android.toolbox.media.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import de.galdebex.android.toolbox.R;
import de.galdebex.android.toolbox.core.activities.GaldebexBaseActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest
{
    /**
     * setUp registers this path with a 1000 ms duration and no preparation delay.
     */
    private static final String SONG = "/music/song.mp3";

    private final RecordingListener listener = new RecordingListener();
    private ShadowNotificationManager notifications;
    private AudioPlayer player;

    @Before
    public void setUp()
    {
        Activity activity = Robolectric.buildActivity(GaldebexBaseActivity.class).setup().get();
        notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioNotification notification = new AudioNotification().setActivity(activity).setTitle("Song")
                .setContent("Artist").setIcon(R.drawable.ic_play_arrow_white_18dp);
        // A new AudioPlayer is built here rather than the shared instance, so each test starts
        // from its own player.
        player = new AudioPlayer().setContext(activity).setListener(listener).setNotification(notification)
                .setDataSource(SONG);
    }

    /**
     * idleFor advances the main looper's clock by millis and runs every task that comes due. With
     * 0 it runs only the tasks already due.
     */
    private void idle(long millis)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private boolean wakeLockHeld()
    {
        // Reads the most recently created wake lock, taken here to be the one the player made.
        return ShadowPowerManager.getLatestWakeLock().isHeld();
    }

    @Test
    public void playsWithNotificationAndWakeLockUntilStopped()
    {
        // start returns true and reports preparing at once. started follows only after the looper
        // runs.
        assertTrue(player.start());
        assertEquals(Arrays.asList("preparing"), listener.events);
        idle(0);
        assertTrue(player.mediaPlayer.isPlaying());
        assertTrue(wakeLockHeld());
        assertEquals("Song", notifications.getNotification(AudioNotification.notificationId)
                .extras.getString("android.title"));

        player.pause();
        assertFalse(player.mediaPlayer.isPlaying());
        player.resume();
        assertTrue(player.mediaPlayer.isPlaying());
        player.next();
        player.previous();
        player.stop();

        // Each control call adds exactly one event, in call order, between started and stopped.
        assertEquals(Arrays.asList("preparing", "started", "paused", "resumed", "next", "previous", "stopped"),
                listener.events);
        assertEquals(0, notifications.size());
        // After stop the MediaPlayer reference is null, the wake lock is released and isActive is
        // false.
        assertNull(player.mediaPlayer);
        assertFalse(wakeLockHeld());
        assertFalse(player.isActive());
    }

    @Test
    public void playerErrorAndCompletionEndPlayback()
    {
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(1000, 0);
        // The error is scheduled 500 ms into a 1000 ms source, so idling 600 ms reaches it before
        // playback could complete.
        failing.scheduleErrorAtOffset(500, 1, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/broken.mp3"), failing);
        player.setDataSource("/music/broken.mp3").start();
        idle(600);
        assertTrue(listener.events.contains("error"));
        assertFalse(wakeLockHeld());
        assertFalse(player.isActive());

        listener.events.clear();
        // The same player is reused after the error. Idling 1100 ms passes the 1000 ms duration,
        // so completion ends playback and reports stopped with no error event.
        player.setDataSource(SONG).start();
        idle(1100);
        assertEquals(Arrays.asList("preparing", "started", "stopped"), listener.events);
        assertFalse(wakeLockHeld());
        assertEquals(0, notifications.size());
    }

    @Test
    public void unreadablePathFailsToStart()
    {
        // addException makes setting this data source throw an IOException. start then returns
        // false before reporting any event, not even preparing.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/music/missing.mp3"), new IOException("missing"));
        assertFalse(player.setDataSource("/music/missing.mp3").start());
        assertTrue(listener.events.isEmpty());
    }
}
