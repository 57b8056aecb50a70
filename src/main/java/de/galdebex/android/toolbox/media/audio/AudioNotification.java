/*
 * Builds and posts a media-control system notification through a lazily created shared instance.
 * Callers chain setters for the activity, title, content, icon, ongoing flag and up to five
 * optional buttons, then call show(). show() validates the required fields, builds the
 * notification with a tap intent that reopens the activity and service intents for each enabled
 * button, and posts it under notificationId. cancel() removes it using the same activity and id.
 * Settings stay on the instance between calls, so a later show() reuses earlier values unless they
 * are changed.
 */
package de.galdebex.android.toolbox.media.audio;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import de.galdebex.android.toolbox.R;

/**
 * Generate an System Notification which contains buttons and Information about
 * the Audioplayer.
 * You need an Activity to show this Notification <code>setActivity()</code>
 */
public class AudioNotification
{
    /**
     * Created on the first getInstance call; every caller of getInstance then shares the same
     * settings.
     */
    private static AudioNotification instance;
    private static String tag = "AudioNotification";

    /**
     * show() and cancel() use the same id, so each show() replaces the previous notification and
     * cancel() removes it.
     */
    public static int notificationId = 13374488;

    // Basics
    private Activity activity;
    private String title = null;
    private String content = null;
    /**
     * -1 means no icon was set; checkRequiredFields rejects it.
     */
    private int icon = -1;
    /**
     * When false, show() makes the notification dismiss itself when tapped; when true, it stays
     * until cancel() or the delete path removes it.
     */
    private boolean ongoing = false;

    /**
     * Each button appears only while its flag is true; its label defaults to an empty string.
     */
    private boolean showPlay = false;
    private String playLabel = "";

    private boolean showPause = false;
    private String pauseLabel = "";

    private boolean showStop = false;
    private String stopLabel = "";

    private boolean showPrevious = false;
    private String previousLabel = "";

    private boolean showNext = false;
    private String nextLabel = "";

    public static AudioNotification getInstance()
    {
        if (instance == null)
        {
            instance = new AudioNotification();
        }

        return instance;
    }

    public AudioNotification setActivity(Activity activity)
    {
        // Used as the Context for the NotificationManager and for every PendingIntent, so both
        // show() and cancel() return false until it is set.
        this.activity = activity;
        return this;
    }

    /**
     * Show the Notification
     * 
     * @return true if success, false otherwise
     */
    public boolean show()
    {
        // Posts nothing if the activity, title, content or icon is missing.
        if (!checkRequiredFields())
        {
            Log.e(tag, "Cant display the AudioNotification");
            return false;
        }

        NotificationManager notificationManager = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Build notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity)
                .setSmallIcon(icon).setContentTitle(title).setContentText(content);

        if (!ongoing)
        {
            builder.setAutoCancel(true);
        }

        // Back to the activity
        Intent resultIntent = new Intent(activity, activity.getClass());
        resultIntent.setAction(Intent.ACTION_MAIN);
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching pending intent and
        // creates a new one on each show().
        PendingIntent resultPendingIntent = PendingIntent.getActivity(activity, 0, resultIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        builder.setContentIntent(resultPendingIntent);


        // Add actions

        // Previous
        if (showPrevious)
        {
            // Button intents carry only an action string and no component, and are delivered to a
            // service. Their differing actions keep each PendingIntent distinct despite the shared
            // request code 0.
            Intent previousIntent = new Intent("de.galdebex.android.toolbox.media.audio.AudioPlayerService.ACTION_PREV");
            PendingIntent pendingPreviousIntent = PendingIntent.getService(activity, 0,
                    previousIntent, 0);

            // Buttons are added in the order previous, play, pause, stop, next, and that order is
            // how they are shown.
            builder.addAction(R.drawable.ic_skip_previous_white_18dp, previousLabel,
                    pendingPreviousIntent);
        }
        // Play
        if (showPlay)
        {
            Intent playIntent = new Intent("de.galdebex.android.toolbox.media.audio.AudioPlayerService.ACTION_PLAY");
            PendingIntent pendingPlayIntent = PendingIntent.getService(activity, 0, playIntent, 0);

            builder.addAction(R.drawable.ic_play_arrow_white_18dp, playLabel, pendingPlayIntent);
        }
        // Pause
        if (showPause)
        {
            Intent pauseIntent = new Intent("de.galdebex.android.toolbox.media.audio.AudioPlayerService.ACTION_PAUSE");
            PendingIntent pendingPauseIntent = PendingIntent.getService(activity, 0, pauseIntent, 0);

            builder.addAction(R.drawable.ic_pause_white_18dp, pauseLabel, pendingPauseIntent);
        }
        // Stop
        if (showStop)
        {
            Intent stopIntent = new Intent("de.galdebex.android.toolbox.media.audio.AudioPlayerService.ACTION_STOP");
            PendingIntent pendingStopIntent = PendingIntent.getService(activity, 0, stopIntent, 0);
            builder.addAction(R.drawable.ic_stop_white_18dp, stopLabel, pendingStopIntent);
        }

        // Next
        if (showNext)
        {
            Intent nextIntent = new Intent("de.galdebex.android.toolbox.media.audio.AudioPlayerService.ACTION_NEXT");
            PendingIntent pendingNextIntent = PendingIntent.getService(activity, 0, nextIntent, 0);
            builder.addAction(R.drawable.ic_skip_next_white_18dp, nextLabel, pendingNextIntent);
        }



        // Delete
        Intent deleteIntent = new Intent("de.galdebex.android.toolbox.media.audio.AudioPlayerService.ACTION_STOP");
        // Clearing the notification sends the same stop action as the Stop button, even when that
        // button is hidden.
        PendingIntent pendingDeleteIntent = PendingIntent.getService(activity, 0, deleteIntent, 0);
        builder.setDeleteIntent(pendingDeleteIntent);

        // Build it
        notificationManager.notify(notificationId, builder.build());

        return true;
    }

    /**
     * Cancel the Notification
     * 
     * @return true if success, false otherwise
     */
    public boolean cancel()
    {
        // Without an activity there is no Context to reach the NotificationManager, so nothing is
        // canceled.
        if (activity == null)
        {
            return false;
        }

        NotificationManager notificationManager = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Removes whatever is posted under the current value of notificationId.
        notificationManager.cancel(notificationId);

        return true;
    }

    /**
     * Checks the fields in order and logs only the first one missing. For example, with the
     * activity set but both title and content null, only the title error is logged and false is
     * returned.
     */
    private boolean checkRequiredFields()
    {
        if (activity == null)
        {
            Log.e(tag, "Notification failed: activity is needed, but was null");
        }
        else if (title == null)
        {
            Log.e(tag, "Notification failed: notificationTitle is needed, but was null");
        }
        else if (content == null)
        {
            Log.e(tag, "Notification failed: notificationContent is needed, but was null");
        }
        else if (icon == -1)
        {
            Log.e(tag, "Notification failed: notificationIcon is needed, but was -1");
        }
        else
        {
            return true;
        }
        return false;
    }

    public AudioNotification setTitle(String title)
    {
        this.title = title;
        return this;
    }

    public AudioNotification setContent(String content)
    {
        this.content = content;
        return this;
    }

    /**
     * Expects a drawable resource id for the small icon; passing -1 leaves it counted as unset.
     */
    public AudioNotification setIcon(int drawableIconId)
    {
        this.icon = drawableIconId;
        return this;
    }

    public AudioNotification setOngoing(boolean ongoing)
    {
        this.ongoing = ongoing;
        return this;
    }

    /**
     * Each button setter stores its flag and label together; the label is used only when show is
     * true.
     */
    public AudioNotification setPreviousButton(boolean show, String label)
    {
        this.showPrevious = show;
        this.previousLabel = label;
        return this;
    }

    public AudioNotification setPlayButton(boolean show, String label)
    {
        this.showPlay = show;
        this.playLabel = label;
        return this;
    }

    public AudioNotification setPauseButton(boolean show, String label)
    {
        this.showPause = show;
        this.pauseLabel = label;
        return this;
    }

    public AudioNotification setStopButton(boolean show, String label)
    {
        this.showStop = show;
        this.stopLabel = label;
        return this;
    }

    public AudioNotification setNextButton(boolean show, String label)
    {
        this.showNext = show;
        this.nextLabel = label;
        return this;
    }
}
