package de.galdebex.android.toolbox.media.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * This is a facade for the android {@link MediaPlayer}
 * You need a dataSource (= url or url to a file) and may set an
 * {@link AudioNotification} instance
 * 
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener
{
    public AudioEventListener listener = null;
    public MediaPlayer mediaPlayer;

    private AudioNotification notification;
    private String dataSource;

    private WakeLockHolder wakeLockHolder;

    private boolean active = false;

    private static AudioPlayer instance;

    public static AudioPlayer getInstance()
    {
        if (instance == null)
        {
            instance = new AudioPlayer();
        }

        return instance;
    }

    /**
     * Initialize the WakeLockHolder for this Instance
     * by using the given context.
     * See {@link WakeLockHolder} for more information
     * 
     * @param context
     * @return this
     */
    public AudioPlayer setContext(Context context)
    {
        // Only the first context is used, and later calls keep the existing WakeLockHolder.
        if (wakeLockHolder == null)
        {
            wakeLockHolder = new WakeLockHolder(context);
        }
        return this;
    }

    public AudioPlayer setListener(AudioEventListener listener)
    {
        this.listener = listener;
        return this;
    }

    public AudioPlayer setDataSource(String dataSource)
    {
        this.dataSource = dataSource;
        return this;
    }

    public AudioPlayer setNotification(AudioNotification notification)
    {
        this.notification = notification;
        return this;
    }

    public AudioPlayer setNotificationAndShow(AudioNotification notification) {
        this.notification = notification;
        if (this.notification != null) {
            notification.show();
        }
        return this;
    }

    /**
     * Start the MediaPlayer and set the audiostream type to music.
     * It sets up any listeners!
     */
    public boolean start()
    {
        // The previous player is released first, so start() can run again for a new dataSource.
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
        }

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        // active turns true as soon as preparation is requested, before any audio plays, and
        // false again if the request fails.
        active = true;

        // Restart the AudioPlayer with new datasource
        try
        {
            mediaPlayer.setDataSource(dataSource);
            // Preparation is asynchronous and playback starts in onPrepared. listener must be
            // non-null here, since it is called without a check.
            mediaPlayer.prepareAsync();
            listener.onAudioPreparing();
            return true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        active = false;
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer player)
    {
        // Ok now it is save to acquire the WakeLock and show
        // the notification...
        acquireWakeLock();

        mediaPlayer.start();

        if (notification != null)
        {
            notification.show();
        }

        listener.onAudioStarted();
    }

    public void pause()
    {
        // The listener is told about the pause even when nothing was playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying())
        {
            mediaPlayer.pause();
        }
        listener.onAudioPaused();
    }

    public void resume()
    {
        if (mediaPlayer != null && !mediaPlayer.isPlaying())
        {
            mediaPlayer.start();
        }
        listener.onAudioResumed();
    }

    public void next()
    {
        listener.onAudioNext();
    }

    public void previous()
    {
        listener.onAudioPrevious();
    }

    /**
     * Cancels the notification and releases the player and the wake lock. Because mediaPlayer is
     * set to null, repeated calls skip the player steps.
     */
    public void stop()
    {
        if (notification == null)
        {
            // The shared instance is used so that a notification shown through it can still be
            // cancelled here.
            notification = AudioNotification.getInstance();
        }
        // Does nothing when that notification has no activity set.
        notification.cancel();

        active = false;

        if (mediaPlayer != null)
        {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Only stop() checks listener for null. The other callbacks require it to be set.
        if (listener != null)
        {
            listener.onAudioStopped();
        }
        releaseWakeLock();
    }

    /**
     * Try to get the Wakelock to be able to play the audio until complete,
     * even if the device sleeps
     */
    public void acquireWakeLock()
    {
        if (wakeLockHolder != null)
        {
            wakeLockHolder.acquire();
        }
    }

    /**
     * Release the wakelock
     */
    public void releaseWakeLock()
    {
        if (wakeLockHolder != null)
        {
            wakeLockHolder.release();
        }
    }

    /**
     * Check if the Player is active
     * 
     * @return true if active, false otherwise
     */
    public boolean isActive()
    {
        return active;
    }

    /**
     * Returning false makes MediaPlayer call onCompletion next, and that stops the player and
     * releases it.
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra)
    {
        Log.d("AudioModule", "Mediaplayer error code: " + what + "; Extra: " + extra);
        active = false;
        releaseWakeLock();
        listener.onAudioError();
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer player)
    {
        if (notification == null)
        {
            notification = AudioNotification.getInstance();
        }
        notification.cancel();

        // mediaPlayer is already null if stop() ran first.
        if (mediaPlayer != null)
        {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        active = false;
        releaseWakeLock();
        listener.onAudioStopped();
    }

    public String getDataSource()
    {
        return dataSource;
    }
}
