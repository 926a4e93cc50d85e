/* Stand-in for the in-memory analytic server client's response of an action (LASRLevelInfo): the values that the
 * client computes from the table it holds. */
package com.ralnoro.lasr.messages;

public class LASRLevelInfo extends ResponseMessage
{
    private String _formattedValue;
    private String _trueValue;
    private double _frequency;

    public String getFormattedValue()
    {
        return _formattedValue;
    }

    public void setFormattedValue(String formattedValue)
    {
        _formattedValue = formattedValue;
    }

    public String getTrueValue()
    {
        return _trueValue;
    }

    public void setTrueValue(String trueValue)
    {
        _trueValue = trueValue;
    }

    public double getFrequency()
    {
        return _frequency;
    }

    public void setFrequency(double frequency)
    {
        _frequency = frequency;
    }
}
