/* Stand-in for the in-memory analytic server client's response of an action (LASRFitModelInfo): the values that
 * the client computes from the table it holds. */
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
