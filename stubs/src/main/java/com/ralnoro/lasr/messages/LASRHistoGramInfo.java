/* Stand-in for the in-memory analytic server client's response of an action (LASRHistoGramInfo): the values that
 * the client computes from the table it holds. */
package com.ralnoro.lasr.messages;

public class LASRHistoGramInfo extends ResponseMessage
{
    private String _name;
    private double _binMin;
    private double _binMax;
    private double _count;

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public double getBinMin()
    {
        return _binMin;
    }

    public void setBinMin(double binMin)
    {
        _binMin = binMin;
    }

    public double getBinMax()
    {
        return _binMax;
    }

    public void setBinMax(double binMax)
    {
        _binMax = binMax;
    }

    public double getCount()
    {
        return _count;
    }

    public void setCount(double count)
    {
        _count = count;
    }
}
