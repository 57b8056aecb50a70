/*
 * Base activity that shows a fixed layout, tracks whether it is resumed, and needs two back
 * presses to leave. When the fragment back stack has at most one entry, the first press shows a
 * toast, sets backPressCount to 1 and schedules a BackPressResetTask for two seconds later. A
 * second press before that task runs finishes the activity. After the reset, the next press starts
 * the cycle again.
 */
package de.galdebex.android.toolbox.core.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import de.galdebex.android.toolbox.R;

import java.util.Timer;

public class GaldebexBaseActivity extends AppCompatActivity
{
    private GaldebexBaseActivity activityRef;
    /**
     * Volatile because BackPressResetTask writes it on the Timer's thread while onBackPressed
     * reads it on the UI thread.
     */
    volatile int backPressCount = 0;

    /**
     * True while the activity is resumed, false after it was paused.
     */
    public boolean isResumed;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        isResumed = true;
        activityRef = this;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        isResumed = false;
    }


    private int getLayoutId()
    {
        return R.layout.activity_main;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // With two or more back-stack entries, back pops one fragment. The last entry is never
        // popped here and falls through to the double-press logic.
        if (getFragmentManager().getBackStackEntryCount() > 1)
        {
            getFragmentManager().popBackStack();
        }
        else
        {
            if (backPressCount == 0) { // decide what to do
                Toast.makeText(this, getString(R.string.double_click_to_leave), Toast.LENGTH_SHORT).show();
                backPressCount++;
                // Each press that opens a window starts a new Timer, which runs the reset after
                // 2000 ms.
                new Timer().schedule(new BackPressResetTask(this), 2000);
            } else {
                finish();
            }

        }

    }
}
