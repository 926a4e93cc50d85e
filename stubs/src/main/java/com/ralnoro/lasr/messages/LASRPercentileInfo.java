/* Stand-in for the in-memory analytic server client's response of an action (LASRPercentileInfo): the values
 * that the client computes from the table it holds. */
package com.ralnoro.lasr.messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LASRPercentileInfo extends ResponseMessage
{
    private String _name;
    private double[] _value;
    private double[] _percentiles;

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public double[] getValue()
    {
        return _value;
    }

    public void setValue(double[] value)
    {
        _value = value;
    }

    public List<Double> getValueAsList()
    {
        List<Double> list = new ArrayList<Double>();
        if (_value != null)
        {
            for (double v : _value)
            {
                list.add(v);
            }
        }
        return list;
    }

    public double[] getPercentiles()
    {
        return _percentiles;
    }

    public void setPercentiles(double[] percentiles)
    {
        _percentiles = percentiles;
    }
}
