/*
 * Timer task that, when it runs, sets the given activity's back-press counter to zero, closing the
 * double-press window.
 */
package de.galdebex.android.toolbox.core.activities;

import java.util.TimerTask;

class BackPressResetTask extends TimerTask
{
    final GaldebexBaseActivity activity;

    BackPressResetTask(final GaldebexBaseActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void run()
    {
        this.activity.backPressCount = 0;
    }
}
