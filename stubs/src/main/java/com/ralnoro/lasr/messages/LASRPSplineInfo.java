/* Stand-in for the in-memory analytic server client's response of an analytic action (LASRPSplineInfo). The
 * action needs the server's modelling engine, which the in-memory server does not have: LASRClient refuses it,
 * so the client never fills this response; callers may build one themselves. */
package com.ralnoro.lasr.messages;

public class LASRPSplineInfo extends ResponseMessage
{
    private double _nobs;
    private double _r2;
    private double _sse;
    private double[] _x;
    private double[] _yhat;

    public double getNobs()
    {
        return _nobs;
    }

    public void setNobs(double nobs)
    {
        _nobs = nobs;
    }

    public double getR2()
    {
        return _r2;
    }

    public void setR2(double r2)
    {
        _r2 = r2;
    }

    public double getSse()
    {
        return _sse;
    }

    public void setSse(double sse)
    {
        _sse = sse;
    }

    public double[] getX()
    {
        return _x;
    }

    public void setX(double[] x)
    {
        _x = x;
    }

    public double[] getYhat()
    {
        return _yhat;
    }

    public void setYhat(double[] yhat)
    {
        _yhat = yhat;
    }
}
