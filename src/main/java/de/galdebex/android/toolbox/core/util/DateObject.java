package de.galdebex.android.toolbox.core.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Holds one date string. parse() reads it with inputFormat and inputLocale, and getFieldName()
 * names a calendar field of the result in outputLocale.
 */
public final class DateObject
{
    private Date parsedDate = null;

    private String dateString = null;
    private String inputFormat = null;
    private String outputFormat = null;

    /**
     * Both locales take the device default at the moment the object is built.
     */
    private Locale inputLocale = Locale.getDefault();
    private Locale outputLocale = Locale.getDefault();

    private String pendingName = null;
    private String pendingValue = null;

    DateObject(final String dateString)
    {
        this.dateString = dateString;
    }

    public DateObject setInputFormat(final String inputFormat)
    {
        this.inputFormat = inputFormat;
        return this;
    }

    public DateObject setInputLocale(final Locale inputLocale)
    {
        this.inputLocale = inputLocale;
        return this;
    }

    public DateObject setOutputLocale(final Locale outputLocale)
    {
        this.outputLocale = outputLocale;
        return this;
    }

    /**
     * Parses the Date. If a call to this method fails, it returns null and
     * exports an error log.
     * 
     * @return a valid (parsed) Date or null if failed.
     */
    public Date parse()
    {
        Date returnDate = null;

        // The format is checked before the date string, so when both are invalid only the format
        // error is logged.
        if (!StringUtils.isValid(inputFormat))
        {
            Log.e("DateUtils", "Error while building DateObject. mInputFormat is invalid: "
                    + inputFormat);
        }
        else if (!StringUtils.isValid(this.dateString))
        {
            Log.e("DateUtils", "Error while building DateObject. mDateString is invalid: "
                    + this.dateString);
        }
        else
        {
            // fine! we can simply start
            final SimpleDateFormat format = new SimpleDateFormat(this.inputFormat, this.inputLocale);

            try
            {
                // parsedDate is only assigned on success, so a failed parse leaves any earlier
                // result in the field.
                this.parsedDate = format.parse(this.dateString);
            }
            catch (final ParseException e)
            {
                Log.e("DateUtils",
                        "Error while building DateObject. Parsing mDateString to SDF failed");
                return returnDate;
            }

            returnDate = this.parsedDate;
        }

        return returnDate;
    }

    /**
     * Gets (and tries to parse) an non-null String that represents the name of
     * the given unit field (e.g. DAY_OF_WEEK)
     * 
     * @return a valid (non-null) String or, if something went wrong, null. null
     *         will be exported as an error log
     */
    public String getFieldName(final int unit)
    {
        final Date finalDate;

        // A successful parse is cached, and later calls reuse it without parsing again.
        if (this.parsedDate != null)
        {
            finalDate = this.parsedDate;
        }
        else
        {
            finalDate = this.parse();
        }

        if (finalDate == null)
        {
            Log.e("DateUtils", "Error while building fieldname. Could not get a valid Date object");
            return null;
        }

        // The Calendar uses the default time zone, and only the display name below uses
        // outputLocale.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(finalDate);

        // Gives null for fields with no text form, such as Calendar.YEAR. LONG asks for full
        // names, e.g. a whole weekday name.
        final String returnString = calendar.getDisplayName(unit, Calendar.LONG,
                this.outputLocale);

        if (returnString == null)
        {
            Log.e("DateUtils", "Error while building fieldname. Could not get name from Calendar object.");
            return null;
        }

        return returnString;
    }
}
