/* Stand-in for the in-memory analytic server client's options of one action (LASRScatterPlotOptions): the values
 * that the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

public class LASRScatterPlotOptions extends LASRActionOptions
{
    private int _aggregator;
    private String _weight;
    private String _xformatName;
    private int _xpixels;
    private String _xvar;
    private String _yformatName;
    private int _ypixels;
    private String _yvar;

    public void setAggregator(int aggregator)
    {
        _aggregator = aggregator;
    }

    public int getAggregator()
    {
        return _aggregator;
    }

    public void setWeight(String weight)
    {
        _weight = weight;
    }

    public String getWeight()
    {
        return _weight;
    }

    public void setXformatName(String xformatName)
    {
        _xformatName = xformatName;
    }

    public String getXformatName()
    {
        return _xformatName;
    }

    public void setXpixels(int xpixels)
    {
        _xpixels = xpixels;
    }

    public int getXpixels()
    {
        return _xpixels;
    }

    public void setXvar(String xvar)
    {
        _xvar = xvar;
    }

    public String getXvar()
    {
        return _xvar;
    }

    public void setYformatName(String yformatName)
    {
        _yformatName = yformatName;
    }

    public String getYformatName()
    {
        return _yformatName;
    }

    public void setYpixels(int ypixels)
    {
        _ypixels = ypixels;
    }

    public int getYpixels()
    {
        return _ypixels;
    }

    public void setYvar(String yvar)
    {
        _yvar = yvar;
    }

    public String getYvar()
    {
        return _yvar;
    }
}
