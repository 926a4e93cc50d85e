/* Stand-in for the in-memory analytic server client's options of one action (LASRBoxPlotOptions): the values
 * that the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

public class LASRBoxPlotOptions extends LASRActionOptions
{
    private int _outlierBins;
    private int _outlierLimit;

    public void setOutlierBins(int outlierBins)
    {
        _outlierBins = outlierBins;
    }

    public int getOutlierBins()
    {
        return _outlierBins;
    }

    public void setOutlierLimit(int outlierLimit)
    {
        _outlierLimit = outlierLimit;
    }

    public int getOutlierLimit()
    {
        return _outlierLimit;
    }
}
