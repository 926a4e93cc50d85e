/* Stand-in for the in-memory analytic server client's variable of an aggregate action: the variable, its
 * aggregator and its percentiles or range. */
package com.ralnoro.lasr;

public class LASRAggregateVariable
{
    private String _varName;
    private int _aggregator;
    private double[] _percentiles;
    private Double _aggregateVarN;
    private Double _aggregateVarRangeEnd;
    private Double _aggregateVarRangeStart;

    public void setVarName(String varName)
    {
        _varName = varName;
    }

    public void setAggregator(int aggregator)
    {
        _aggregator = aggregator;
    }

    public void setPercentiles(double[] percentiles)
    {
        _percentiles = percentiles;
    }

    public void setAggregateVarN(Double aggregateVarN)
    {
        _aggregateVarN = aggregateVarN;
    }

    public void setAggregateVarRangeEnd(Double aggregateVarRangeEnd)
    {
        _aggregateVarRangeEnd = aggregateVarRangeEnd;
    }

    public void setAggregateVarRangeStart(Double aggregateVarRangeStart)
    {
        _aggregateVarRangeStart = aggregateVarRangeStart;
    }

    public String getVarName()
    {
        return _varName;
    }


    public int getAggregator()
    {
        return _aggregator;
    }


    public double[] getPercentiles()
    {
        return _percentiles;
    }


    public Double getAggregateVarN()
    {
        return _aggregateVarN;
    }


    public Double getAggregateVarRangeEnd()
    {
        return _aggregateVarRangeEnd;
    }


    public Double getAggregateVarRangeStart()
    {
        return _aggregateVarRangeStart;
    }

}
