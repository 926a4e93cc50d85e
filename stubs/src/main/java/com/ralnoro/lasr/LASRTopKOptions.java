/* Stand-in for the in-memory analytic server client's options of one action (LASRTopKOptions): the values that
 * the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

public class LASRTopKOptions extends LASRActionOptions
{
    private int _aggregatorFlags;
    private int _k1;
    private int _k2;
    private int _order;
    private String _weightVar;

    public void setAggregatorFlags(int aggregatorFlags)
    {
        _aggregatorFlags = aggregatorFlags;
    }

    public int getAggregatorFlags()
    {
        return _aggregatorFlags;
    }

    public void setK1(int k1)
    {
        _k1 = k1;
    }

    public int getK1()
    {
        return _k1;
    }

    public void setK2(int k2)
    {
        _k2 = k2;
    }

    public int getK2()
    {
        return _k2;
    }

    public void setOrder(int order)
    {
        _order = order;
    }

    public int getOrder()
    {
        return _order;
    }

    public void setWeightVar(String weightVar)
    {
        _weightVar = weightVar;
    }

    public String getWeightVar()
    {
        return _weightVar;
    }
}
