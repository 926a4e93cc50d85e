/* Stand-in for the in-memory analytic server client's options of one action (LASRSummaryOptions): the values
 * that the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

public class LASRSummaryOptions extends LASRActionOptions
{
    private int _summaryFlags;

    public void setSummaryFlags(int summaryFlags)
    {
        _summaryFlags = summaryFlags;
    }

    public int getSummaryFlags()
    {
        return _summaryFlags;
    }
}
