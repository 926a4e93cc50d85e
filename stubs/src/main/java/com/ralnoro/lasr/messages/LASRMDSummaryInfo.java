/* Stand-in for the in-memory analytic server client's response of an action (LASRMDSummaryInfo): the values that
 * the client computes from the table it holds. */
package com.ralnoro.lasr.messages;

public class LASRMDSummaryInfo extends ResponseMessage
{
    private LASRVarInfo[] _varInfo;
    private long _actualResponseCount;

    public LASRVarInfo[] getVarInfo()
    {
        return _varInfo;
    }

    public void setVarInfo(LASRVarInfo[] varInfo)
    {
        _varInfo = varInfo;
    }

    public long getActualResponseCount()
    {
        return _actualResponseCount;
    }

    public void setActualResponseCount(long actualResponseCount)
    {
        _actualResponseCount = actualResponseCount;
    }

    private String[] _groupByVarNames;

    public String[] getGroupByVarNames()
    {
        return _groupByVarNames;
    }

    public void setGroupByVarNames(String[] groupByVarNames)
    {
        _groupByVarNames = groupByVarNames;
    }
}
