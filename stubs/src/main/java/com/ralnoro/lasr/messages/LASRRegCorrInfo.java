/* Stand-in for the in-memory analytic server client's response of an action (LASRRegCorrInfo): the values that
 * the client computes from the table it holds. */
package com.ralnoro.lasr.messages;

public class LASRRegCorrInfo extends ResponseMessage
{
    private String _xvar;
    private String _yvar;
    private double _n;
    private double _corr;
    private double _intercept;
    private double _slope;
    private double _slope2;
    private double _slope3;
    private double _r2;
    private double _xmean;
    private double _ymean;
    private double _xstd;
    private double _ystd;

    public String getXvar()
    {
        return _xvar;
    }

    public void setXvar(String xvar)
    {
        _xvar = xvar;
    }

    public String getYvar()
    {
        return _yvar;
    }

    public void setYvar(String yvar)
    {
        _yvar = yvar;
    }

    public double getN()
    {
        return _n;
    }

    public void setN(double n)
    {
        _n = n;
    }

    public double getCorr()
    {
        return _corr;
    }

    public void setCorr(double corr)
    {
        _corr = corr;
    }

    public double getIntercept()
    {
        return _intercept;
    }

    public void setIntercept(double intercept)
    {
        _intercept = intercept;
    }

    public double getSlope()
    {
        return _slope;
    }

    public void setSlope(double slope)
    {
        _slope = slope;
    }

    public double getSlope2()
    {
        return _slope2;
    }

    public void setSlope2(double slope2)
    {
        _slope2 = slope2;
    }

    public double getSlope3()
    {
        return _slope3;
    }

    public void setSlope3(double slope3)
    {
        _slope3 = slope3;
    }

    public double getR2()
    {
        return _r2;
    }

    public void setR2(double r2)
    {
        _r2 = r2;
    }

    public double getXmean()
    {
        return _xmean;
    }

    public void setXmean(double xmean)
    {
        _xmean = xmean;
    }

    public double getYmean()
    {
        return _ymean;
    }

    public void setYmean(double ymean)
    {
        _ymean = ymean;
    }

    public double getXstd()
    {
        return _xstd;
    }

    public void setXstd(double xstd)
    {
        _xstd = xstd;
    }

    public double getYstd()
    {
        return _ystd;
    }

    public void setYstd(double ystd)
    {
        _ystd = ystd;
    }
}
