/* Stand-in for the in-memory analytic server client's response of an action (LASRVarInfo): the values that the
 * client computes from the table it holds. */
package com.ralnoro.lasr.messages;

/**
 * Holds a name, a set of double values and a histogram array as plain fields with getter and
 * setter pairs; no setter checks or derives anything, so mean, std, var and the rest are unrelated
 * to n and sum and stay 0 until set, and the histogram array is kept as given and is null until
 * set.
 */
public class LASRVarInfo extends ResponseMessage
{
    private String _name;
    private double _n;
    private double _nmiss;
    private double _sum;
    private double _mean;
    private double _min;
    private double _max;
    private double _std;
    private double _stderr;
    private double _var;
    private double _uss;
    private double _css;
    private double _cv;
    private double _t;
    private double[] _hist;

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

    public double getNmiss()
    {
        return _nmiss;
    }

    public void setNmiss(double nmiss)
    {
        _nmiss = nmiss;
    }

    public double getSum()
    {
        return _sum;
    }

    public void setSum(double sum)
    {
        _sum = sum;
    }

    public double getMean()
    {
        return _mean;
    }

    public void setMean(double mean)
    {
        _mean = mean;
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

    public double getStd()
    {
        return _std;
    }

    public void setStd(double std)
    {
        _std = std;
    }

    public double getStderr()
    {
        return _stderr;
    }

    public void setStderr(double stderr)
    {
        _stderr = stderr;
    }

    public double getVar()
    {
        return _var;
    }

    public void setVar(double var)
    {
        _var = var;
    }

    public double getUss()
    {
        return _uss;
    }

    public void setUss(double uss)
    {
        _uss = uss;
    }

    public double getCss()
    {
        return _css;
    }

    public void setCss(double css)
    {
        _css = css;
    }

    public double getCv()
    {
        return _cv;
    }

    public void setCv(double cv)
    {
        _cv = cv;
    }

    public double getT()
    {
        return _t;
    }

    public void setT(double t)
    {
        _t = t;
    }

    public double[] getHist()
    {
        return _hist;
    }

    public void setHist(double[] hist)
    {
        _hist = hist;
    }
}
