/* Stand-in for the in-memory analytic server client's options of one action (LASRParallelCoordinatesOptions):
 * the values that the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

public class LASRParallelCoordinatesOptions extends LASRActionOptions
{
    private int _actionTimeout;
    private int _collectRecordFreq;
    private int _nBins;

    public void setActionTimeout(int actionTimeout)
    {
        _actionTimeout = actionTimeout;
    }

    public int getActionTimeout()
    {
        return _actionTimeout;
    }

    public void setCollectRecordFreq(int collectRecordFreq)
    {
        _collectRecordFreq = collectRecordFreq;
    }

    public int getCollectRecordFreq()
    {
        return _collectRecordFreq;
    }

    public void setNBins(int nBins)
    {
        _nBins = nBins;
    }

    public int getNBins()
    {
        return _nBins;
    }
}
