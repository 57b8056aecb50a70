package de.galdebex.android.toolbox.core.util;

public class DateObjectFactory
{

    /**
     * Creates a DateObject for the given date string.
     * 
     * @param dateString
     * @return a new DateObject
     */
    public static DateObject create(final String dateString)
    {
        // The DateObject constructor is package-private, so code outside this package creates
        // instances through this method.
        return new DateObject(dateString);
    }
}
