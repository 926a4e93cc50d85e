/* Stand-in for the in-memory analytic server client's options of one action (LASRGroupByOptions): the values
 * that the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

public class LASRGroupByOptions extends LASRActionOptions
{
    private int _aggregator;
    private int _order;
    private String _weightVarName;

    public void setAggregator(int aggregator)
    {
        _aggregator = aggregator;
    }

    public int getAggregator()
    {
        return _aggregator;
    }

    public void setOrder(int order)
    {
        _order = order;
    }

    public int getOrder()
    {
        return _order;
    }

    public void setWeightVarName(String weightVarName)
    {
        _weightVarName = weightVarName;
    }

    public String getWeightVarName()
    {
        return _weightVarName;
    }
}
