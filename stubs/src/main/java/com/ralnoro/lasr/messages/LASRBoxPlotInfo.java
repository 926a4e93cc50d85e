/* Stand-in for the in-memory analytic server client's response of an action (LASRBoxPlotInfo): the values that
 * the client computes from the table it holds. */
package com.ralnoro.lasr.messages;

public class LASRBoxPlotInfo extends ResponseMessage
{
    private String _name;
    private double _n;
    private double _mean;
    private double _std;
    private double _min;
    private double _max;
    private double _q1;
    private double _q2;
    private double _q3;
    private double _whiskerLow;
    private double _whiskerHigh;
    private double _binStartLow;
    private double _binStartHigh;
    private double _binWidthLow;
    private double _binWidthHigh;
    private double[] _outlierLow;
    private double[] _outlierHigh;

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public double getN()
    {
        return _n;
    }

    public void setN(double n)
    {
        _n = n;
    }

    public double getMean()
    {
        return _mean;
    }

    public void setMean(double mean)
    {
        _mean = mean;
    }

    public double getStd()
    {
        return _std;
    }

    public void setStd(double std)
    {
        _std = std;
    }

    public double getMin()
    {
        return _min;
    }

    public void setMin(double min)
    {
        _min = min;
    }

    public double getMax()
    {
        return _max;
    }

    public void setMax(double max)
    {
        _max = max;
    }

    public double getQ1()
    {
        return _q1;
    }

    public void setQ1(double q1)
    {
        _q1 = q1;
    }

    public double getQ2()
    {
        return _q2;
    }

    public void setQ2(double q2)
    {
        _q2 = q2;
    }

    public double getQ3()
    {
        return _q3;
    }

    public void setQ3(double q3)
    {
        _q3 = q3;
    }

    public double getWhiskerLow()
    {
        return _whiskerLow;
    }

    public void setWhiskerLow(double whiskerLow)
    {
        _whiskerLow = whiskerLow;
    }

    public double getWhiskerHigh()
    {
        return _whiskerHigh;
    }

    public void setWhiskerHigh(double whiskerHigh)
    {
        _whiskerHigh = whiskerHigh;
    }

    public double getBinStartLow()
    {
        return _binStartLow;
    }

    public void setBinStartLow(double binStartLow)
    {
        _binStartLow = binStartLow;
    }

    public double getBinStartHigh()
    {
        return _binStartHigh;
    }

    public void setBinStartHigh(double binStartHigh)
    {
        _binStartHigh = binStartHigh;
    }

    public double getBinWidthLow()
    {
        return _binWidthLow;
    }

    public void setBinWidthLow(double binWidthLow)
    {
        _binWidthLow = binWidthLow;
    }

    public double getBinWidthHigh()
    {
        return _binWidthHigh;
    }

    public void setBinWidthHigh(double binWidthHigh)
    {
        _binWidthHigh = binWidthHigh;
    }

    public double[] getOutlierLow()
    {
        return _outlierLow;
    }

    public void setOutlierLow(double[] outlierLow)
    {
        _outlierLow = outlierLow;
    }

    public double[] getOutlierHigh()
    {
        return _outlierHigh;
    }

    public void setOutlierHigh(double[] outlierHigh)
    {
        _outlierHigh = outlierHigh;
    }
}
