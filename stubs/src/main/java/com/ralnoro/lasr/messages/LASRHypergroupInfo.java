/* Stand-in for the in-memory analytic server client's response of an analytic action (LASRHypergroupInfo). The
 * action needs the server's modelling engine, which the in-memory server does not have: LASRClient refuses it,
 * so the client never fills this response; callers may build one themselves. */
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
