/* Stand-in for the outside class SASFormat. */
package com.ralnoro.text;

import java.util.Locale;

public class SASFormat
{
    private boolean _timeFormat;
    private boolean _dateFormat;
    private boolean _dateTimeFormat;
    private String _baseFormatName;
    private int _width;
    private int _decimalWidth;
    private boolean _numericFormat;
    private boolean _userDefinedFormat;

    public boolean isTimeFormat()
    {
        return _timeFormat;
    }

    public void setTimeFormat(boolean value)
    {
        _timeFormat = value;
    }

    public boolean isDateFormat()
    {
        return _dateFormat;
    }

    public void setDateFormat(boolean value)
    {
        _dateFormat = value;
    }

    public boolean isDateTimeFormat()
    {
        return _dateTimeFormat;
    }

    public void setDateTimeFormat(boolean value)
    {
        _dateTimeFormat = value;
    }

    public static SASFormat getInstance(String arg0, Locale arg1)
    {
        return null; /*TODO*/
    }

    public String getBaseFormatName()
    {
        return _baseFormatName;
    }

    public void setBaseFormatName(String value)
    {
        _baseFormatName = value;
    }

    public int getWidth()
    {
        return _width;
    }

    public void setWidth(int value)
    {
        _width = value;
    }

    public int getDecimalWidth()
    {
        return _decimalWidth;
    }

    public void setDecimalWidth(int value)
    {
        _decimalWidth = value;
    }

    public boolean isNumericFormat()
    {
        return _numericFormat;
    }

    public void setNumericFormat(boolean value)
    {
        _numericFormat = value;
    }

    public boolean isUserDefinedFormat()
    {
        return _userDefinedFormat;
    }

    public void setUserDefinedFormat(boolean value)
    {
        _userDefinedFormat = value;
    }

    public String format(Object arg0)
    {
        return null; /*TODO*/
    }

    public Object /*TODO*/ parseObject(String arg0)
    {
        return null; /*TODO*/
    }

    public String format(Double arg0)
    {
        return null; /*TODO*/
    }

    public static boolean isValidFormat(String arg0, Locale arg1)
    {
        return false; /*TODO*/
    }

    public static SASFormat getInstance(String arg0)
    {
        return null; /*TODO*/
    }

    public static String[] parseFormat(String arg0)
    {
        return null; /*TODO*/
    }

    public void format(Double arg0, StringBuffer arg1, Object arg2)
    {
        /*TODO*/
    }
}
