/*
 * Checks that DateObject parses text with a given pattern and input locale into the expected
 * instant and names calendar fields in the output locale. It also checks that a blank pattern,
 * blank text or unparseable text gives null from both parse and getFieldName.
 */
package de.galdebex.android.toolbox.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateObjectTest
{
    /**
     * Midnight of the day both inputs name, in the default time zone. Calendar months are
     * zero-based, hence the DECEMBER constant.
     */
    private final long december16 = new GregorianCalendar(2026, Calendar.DECEMBER, 16).getTimeInMillis();

    @Test
    public void parsesAndNamesFieldsInTheGivenLocales()
    {
        DateObject date = DateObjectFactory.create("16.12.2026").setInputFormat("dd.MM.yyyy");
        assertEquals(december16, date.parse().getTime());
        assertEquals("Wednesday", date.setOutputLocale(Locale.ENGLISH).getFieldName(Calendar.DAY_OF_WEEK));
        assertEquals("Mittwoch", date.setOutputLocale(Locale.GERMAN).getFieldName(Calendar.DAY_OF_WEEK));

        // Parsing a German month name with MMMM needs the German input locale. The result must be
        // the same instant as the numeric form.
        DateObject german = DateObjectFactory.create("16. Dezember 2026").setInputFormat("d. MMMM yyyy")
                .setInputLocale(Locale.GERMAN);
        assertEquals(december16, german.parse().getTime());
    }

    @Test
    public void invalidInputGivesNull()
    {
        DateObject[] invalid = {
                DateObjectFactory.create("16.12.2026").setInputFormat(" "),
                DateObjectFactory.create(" ").setInputFormat("dd.MM.yyyy"),
                DateObjectFactory.create("sixteenth").setInputFormat("dd.MM.yyyy")};
        for (DateObject date : invalid)
        {
            assertNull(date.parse());
            assertNull(date.getFieldName(Calendar.DAY_OF_WEEK));
        }
        // Even a valid date gives null for Calendar.YEAR.
        assertNull(DateObjectFactory.create("16.12.2026").setInputFormat("dd.MM.yyyy").getFieldName(Calendar.YEAR));
    }
}
