/*
 * Resolves the app's launcher activity from the manifest and starts it in Robolectric. It then
 * adds a GaldebexTextView that names the weekday of a date and plays an audio path through the
 * shared AudioPlayer with a notification. Results are printed to standard output rather than
 * asserted. The date and audio system properties choose the inputs.
 */
package de.galdebex.android.toolbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import de.galdebex.android.toolbox.core.util.DateObjectFactory;
import de.galdebex.android.toolbox.media.audio.AudioEventListener;
import de.galdebex.android.toolbox.media.audio.AudioNotification;
import de.galdebex.android.toolbox.media.audio.AudioPlayer;
import de.galdebex.android.toolbox.ui.viewelement.GaldebexTextView;

import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app as its launcher would and uses the toolbox on the started activity. A run, not a
 * test: mvn -q test -Dtest=Example [-Ddate=yyyy-MM-dd] [-Daudio=path]
 */
@RunWith(RobolectricTestRunner.class)
public class Example
{
    @Test
    public void run() throws Exception
    {
        // The launcher's part: find the MAIN/LAUNCHER activity of the manifest and start it.
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The class name comes from the manifest's MAIN/LAUNCHER entry, so the run starts whatever
        // activity the app declares and not a fixed class.
        String name = context.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        // setup() drives the activity through create, start and resume, so it is showing before
        // views are added to it.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println("activity: " + activity.getClass().getName() + ", title: " + activity.getTitle());

        GaldebexTextView weekday = new GaldebexTextView(activity);
        // The default is today's date in ISO form, which matches the yyyy-MM-dd input format. The
        // weekday is named in English whatever the device locale is.
        weekday.setText(DateObjectFactory.create(System.getProperty("date", LocalDate.now().toString()))
                .setInputFormat("yyyy-MM-dd").setOutputLocale(Locale.ENGLISH).getFieldName(Calendar.DAY_OF_WEEK));
        // -2 is WRAP_CONTENT for both width and height.
        activity.addContentView(weekday, new ViewGroup.LayoutParams(-2, -2));
        System.out.println("text view: " + weekday.getText());

        // The host's part: make the audio path known to Robolectric's MediaPlayer, 3 s long.
        String audio = System.getProperty("audio", "/sdcard/Music/example.mp3");
        // Robolectric's MediaPlayer can only play data sources registered this way. The info gives
        // a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // A dynamic proxy implements all eight listener methods at once and prints the name of
        // each event. Returning null suits their void results.
        AudioEventListener listener = (AudioEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AudioEventListener.class}, (proxy, method, args) ->
                {
                    System.out.println("event: " + method.getName());
                    return null;
                });
        AudioNotification notification = new AudioNotification().setActivity(activity).setTitle("Now playing")
                .setContent(audio).setIcon(R.drawable.ic_play_arrow_white_18dp).setPlayButton(true, "Play")
                .setPauseButton(true, "Pause").setStopButton(true, "Stop");
        AudioPlayer player = AudioPlayer.getInstance().setContext(activity).setListener(listener)
                .setNotification(notification).setDataSource(audio);
        // start only begins playback. Idling the main looper runs the queued callbacks, so
        // playback has begun and the notification is posted before it is read below.
        player.start();
        shadowOf(Looper.getMainLooper()).idle();

        // AudioNotification posts under one shared id, so this lookup finds the notification the
        // player just showed.
        Notification shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(AudioNotification.notificationId);
        System.out.println("notification: " + shown.extras.getString(Notification.EXTRA_TITLE));
        for (Notification.Action action : shown.actions)
        {
            System.out.println("button: " + action.title);
        }
        // Stopping ends playback and removes the notification, so nothing stays active after the
        // run.
        player.stop();
    }
}
