/*
 * Turns the action string of each start intent into one call on the shared AudioPlayer, which lets
 * the notification's pending intents control playback with no bound client.
 */
package de.galdebex.android.toolbox.media.audio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the actions of the {@link AudioNotification} buttons, and of swiping it away, on the shared
 * {@link AudioPlayer}.
 */
public class AudioPlayerService extends Service
{
    private static final String PREFIX = "de.galdebex.android.toolbox.media.audio.AudioPlayerService.";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        String action = intent.getAction();
        AudioPlayer player = AudioPlayer.getInstance();

        // Each action name is PREFIX plus a suffix, so the sender must build exactly the same
        // string. Calling equals on the constant keeps a null action from throwing. An unknown
        // action matches no branch and does nothing.
        if ((PREFIX + "ACTION_PLAY").equals(action))
        {
            player.resume();
        }
        else if ((PREFIX + "ACTION_PAUSE").equals(action))
        {
            player.pause();
        }
        else if ((PREFIX + "ACTION_STOP").equals(action))
        {
            player.stop();
        }
        else if ((PREFIX + "ACTION_NEXT").equals(action))
        {
            player.next();
        }
        else if ((PREFIX + "ACTION_PREV").equals(action))
        {
            player.previous();
        }
        // START_NOT_STICKY tells the system not to recreate the service after killing it unless
        // new intents are pending.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null refuses binding, so the service can only be started.
        return null;
    }
}
