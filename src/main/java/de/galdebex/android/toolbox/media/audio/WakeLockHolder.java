package de.galdebex.android.toolbox.media.audio;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds a partial wake lock, so the CPU keeps running while audio plays and the screen is off.
 */
public class WakeLockHolder
{
    private final PowerManager.WakeLock wakeLock;

    public WakeLockHolder(Context context)
    {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AudioPlayer");
    }

    public void acquire()
    {
        if (!wakeLock.isHeld())
        {
            wakeLock.acquire();
        }
    }

    public void release()
    {
        if (wakeLock.isHeld())
        {
            wakeLock.release();
        }
    }
}
