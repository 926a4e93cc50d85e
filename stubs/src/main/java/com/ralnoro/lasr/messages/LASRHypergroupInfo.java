/* Stand-in for the in-memory analytic server client's response of an action (LASRHypergroupInfo): the values
 * that the client computes from the table it holds. */
package com.ralnoro.lasr.messages;

public class LASRHypergroupInfo extends ResponseMessage
{
    private int _hypergroupCount;
    private LASRTableInfo _hypergroupTableInfo;
    private LASRTableInfo _edgesTableInfo;

    public int getHypergroupCount()
    {
        return _hypergroupCount;
    }

    public void setHypergroupCount(int hypergroupCount)
    {
        _hypergroupCount = hypergroupCount;
    }

    public LASRTableInfo getHypergroupTableInfo()
    {
        return _hypergroupTableInfo;
    }

    public void setHypergroupTableInfo(LASRTableInfo hypergroupTableInfo)
    {
        _hypergroupTableInfo = hypergroupTableInfo;
    }

    public LASRTableInfo getEdgesTableInfo()
    {
        return _edgesTableInfo;
    }

    public void setEdgesTableInfo(LASRTableInfo edgesTableInfo)
    {
        _edgesTableInfo = edgesTableInfo;
    }
}
