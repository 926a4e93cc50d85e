/* Stand-in for the in-memory analytic server client's options of one action (LASRFetchOptions): the values that
 * the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

public class LASRFetchOptions extends LASRActionOptions
{
    private long _from;
    private long _to;

    public void setFrom(long from)
    {
        _from = from;
    }

    public long getFrom()
    {
        return _from;
    }

    public void setTo(long to)
    {
        _to = to;
    }

    public long getTo()
    {
        return _to;
    }
}
