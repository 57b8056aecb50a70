package de.galdebex.android.toolbox.core.util;

public class StringUtils
{
    /**
     * @return true for a non-null String that is not empty after trimming, false otherwise.
     */
    public static boolean isValid(final String text)
    {
        return text != null && !text.trim().isEmpty();
    }
}
