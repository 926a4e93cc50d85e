/* Stand-in for the in-memory analytic server client's response of an action (LASRPercentileInfo): one percentile
 * (the first quartile, median or third quartile) of one variable in one group, that the client computes from the
 * table it holds. */
package com.ralnoro.lasr.messages;

public class LASRPercentileInfo extends ResponseMessage
{
    private String _name;
    private double _value;

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public double getValue()
    {
        return _value;
    }

    public void setValue(double value)
    {
        _value = value;
    }
}
