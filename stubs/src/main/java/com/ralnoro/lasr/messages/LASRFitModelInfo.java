/* Stand-in for the in-memory analytic server client's response of an analytic action (LASRFitModelInfo). The
 * action needs the server's modelling engine, which the in-memory server does not have: LASRClient refuses it,
 * so the client never fills this response; callers may build one themselves. */
package com.ralnoro.lasr.messages;

public class LASRFitModelInfo extends ResponseMessage
{
    private String _groupKey;

    public String getGroupKey()
    {
        return _groupKey;
    }

    public void setGroupKey(String groupKey)
    {
        _groupKey = groupKey;
    }
}
