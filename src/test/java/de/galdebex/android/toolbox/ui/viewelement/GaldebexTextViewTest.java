/*
 * Checks GaldebexTextView's defaults for each constructor. The context-only constructor pads 10 dp
 * on every side. An empty attribute set gives 5 dp bottom padding and 12 sp text, and an explicit
 * padding attribute overrides the defaults. The test also checks that blank or null text hides the
 * view and keeps the previous text.
 */
package de.galdebex.android.toolbox.ui.viewelement;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GaldebexTextViewTest
{
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Converts the dp values in the assertions to pixels for the emulated screen.
     */
    private final float density = context.getResources().getDisplayMetrics().density;

    private void assertPadding(GaldebexTextView view, int left, int top, int right, int bottom)
    {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 5 dp at density
        // 1.5 gives 7.5 + 0.5 = 8.
        assertEquals((int) (left * density + 0.5f), view.getPaddingLeft());
        assertEquals((int) (top * density + 0.5f), view.getPaddingTop());
        assertEquals((int) (right * density + 0.5f), view.getPaddingRight());
        assertEquals((int) (bottom * density + 0.5f), view.getPaddingBottom());
    }

    @Test
    public void paddingAndTextSizeDependOnHowTheViewIsMade()
    {
        assertPadding(new GaldebexTextView(context), 10, 10, 10, 10);

        GaldebexTextView plain = new GaldebexTextView(context, Robolectric.buildAttributeSet().build());
        assertPadding(plain, 0, 0, 0, 5);
        // 12 sp scaled by scaledDensity is the expected text size in pixels, compared within 0.01.
        assertEquals(12 * context.getResources().getDisplayMetrics().scaledDensity, plain.getTextSize(), 0.01f);

        GaldebexTextView padded = new GaldebexTextView(context,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.padding, "20dp").build());
        assertPadding(padded, 20, 20, 20, 20);
    }

    @Test
    public void blankTextHidesTheViewAndKeepsTheOldText()
    {
        GaldebexTextView view = new GaldebexTextView(context);

        view.setText("Hello");
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("Hello", view.getText().toString());

        // Null text and whitespace-only text both set the visibility to GONE.
        view.setText((String) null);
        assertEquals(View.GONE, view.getVisibility());
        view.setText("   ");
        assertEquals(View.GONE, view.getVisibility());
        // The hidden view still holds the earlier text, so blank input does not replace it.
        assertEquals("Hello", view.getText().toString());
    }
}
