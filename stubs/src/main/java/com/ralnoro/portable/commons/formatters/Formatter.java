/* Stand-in for the portable (native) formatting library's formatter, here done in Java by the platform's formats
 * (com.ralnoro.text.SASFormat). Text it formats carries no bidirectional marks. */
package com.ralnoro.portable.commons.formatters;

import com.ralnoro.text.SASFormat;

import java.text.ParseException;
import java.util.Locale;

public class Formatter
{
    private final SASFormat _format;

    Formatter(SASFormat format)
    {
        _format = format;
    }

    public String getFormatName()
    {
        return _format.getFormatName();
    }

    public int getWidth()
    {
        return _format.getWidth();
    }

    public int getDecimalWidth()
    {
        return _format.getDecimalWidth();
    }

    public boolean isDateFormat()
    {
        return _format.isDateFormat();
    }

    public boolean isDateTimeFormat()
    {
        return _format.isDateTimeFormat();
    }

    public boolean isTimeFormat()
    {
        return _format.isTimeFormat();
    }

    public boolean isNumericFormat()
    {
        return _format.isNumericFormat();
    }

    public boolean isUDF()
    {
        return _format.isUserDefinedFormat();
    }

    public String format(double value)
    {
        return _format.format(Double.valueOf(value));
    }

    public String format(String value)
    {
        return _format.format(value);
    }

    public String formatWithoutBidi(Double value)
    {
        return unfinalizeString(_format.format(value));
    }

    /** The number that text shows, or null when it shows none. */
    public Double parse(String value)
    {
        try
        {
            Object o = _format.parseObject(value);
            return o instanceof Number ? ((Number) o).doubleValue() : null;
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    /** The text without the bidirectional marks and embeddings that finish it for display. */
    public static String unfinalizeString(String text)
    {
        return text == null ? null : text.replaceAll("[\\u200E\\u200F\\u202A-\\u202E\\u2066-\\u2069]", "");
    }

    static Locale locale(String localeString)
    {
        if (localeString == null || localeString.isEmpty())
        {
            return Locale.getDefault();
        }
        return Locale.forLanguageTag(localeString.replace('_', '-'));
    }
}
