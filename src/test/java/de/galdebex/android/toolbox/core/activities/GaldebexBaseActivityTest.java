/*
 * Checks GaldebexBaseActivity in Robolectric: its layout under a visible action bar, and its
 * isResumed flag through pause and resume. It also checks back-press handling. A first press only
 * shows a toast and a second press finishes the activity. When the fragment back stack holds two
 * entries, a press pops one instead.
 */
package de.galdebex.android.toolbox.core.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import de.galdebex.android.toolbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GaldebexBaseActivityTest
{
    @Test
    public void startShowsMainLayoutUnderActionBarAndTracksResume()
    {
        ActivityController<GaldebexBaseActivity> controller =
                Robolectric.buildActivity(GaldebexBaseActivity.class).setup();
        GaldebexBaseActivity activity = controller.get();

        assertTrue(activity.getSupportActionBar().isShowing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the root of the activity's own layout,
        // expected here to be a FrameLayout.
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
        assertTrue(activity.isResumed);

        // The flag must follow later pause and resume calls, not only the first start.
        controller.pause();
        assertFalse(activity.isResumed);
        controller.resume();
        assertTrue(activity.isResumed);
    }

    @Test
    public void backAsksOnceThenFinishesAndAsksAgainAfterReset()
    {
        GaldebexBaseActivity activity = Robolectric.buildActivity(GaldebexBaseActivity.class).setup().get();

        // A first press only warns with the double_click_to_leave toast and leaves the activity
        // running.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.double_click_to_leave), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Running BackPressResetTask forgets the earlier press, so the next press again only shows
        // a toast and the toast count becomes 2.
        new BackPressResetTask(activity).run();
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        // A second press with no reset in between finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPopsFragmentWhenTwoEntriesAreStacked()
    {
        GaldebexBaseActivity activity = Robolectric.buildActivity(GaldebexBaseActivity.class).setup().get();
        // executePendingTransactions applies each commit at once, so both entries are on the back
        // stack before back is pressed.
        for (String tag : new String[] {"first", "second"})
        {
            activity.getFragmentManager().beginTransaction().add(new Fragment(), tag).addToBackStack(tag).commit();
            activity.getFragmentManager().executePendingTransactions();
        }

        // With two entries stacked, back pops one, leaving 1. It shows no toast and does not
        // finish.
        activity.onBackPressed();
        activity.getFragmentManager().executePendingTransactions();

        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }
}
