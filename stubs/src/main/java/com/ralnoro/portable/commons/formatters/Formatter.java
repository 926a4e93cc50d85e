/* Stand-in for the outside class Formatter. */
package com.ralnoro.portable.commons.formatters;

public class Formatter
{
    private String _formatName;
    private int _width;
    private int _decimalWidth;
    private boolean _dateFormat;
    private boolean _dateTimeFormat;
    private boolean _timeFormat;
    private boolean _numericFormat;
    private boolean _uDF;

    public String getFormatName()
    {
        return _formatName;
    }

    public void setFormatName(String value)
    {
        _formatName = value;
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

    public boolean isTimeFormat()
    {
        return _timeFormat;
    }

    public void setTimeFormat(boolean value)
    {
        _timeFormat = value;
    }

    public boolean isNumericFormat()
    {
        return _numericFormat;
    }

    public void setNumericFormat(boolean value)
    {
        _numericFormat = value;
    }

    public boolean isUDF()
    {
        return _uDF;
    }

    public void setUDF(boolean value)
    {
        _uDF = value;
    }

    public String format(double arg0)
    {
        return null; /*TODO*/
    }

    public String format(String arg0)
    {
        return null; /*TODO*/
    }

    public Double parse(String arg0)
    {
        return null; /*TODO*/
    }

    public static String unfinalizeString(String arg0)
    {
        return null; /*TODO*/
    }

    public String formatWithoutBidi(Double arg0)
    {
        return null; /*TODO*/
    }
}
