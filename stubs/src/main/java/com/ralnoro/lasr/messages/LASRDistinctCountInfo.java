/* Stand-in for the in-memory analytic server client's response of an action (LASRDistinctCountInfo): the values
 * that the client computes from the table it holds. */
package com.ralnoro.lasr.messages;

public class LASRDistinctCountInfo extends ResponseMessage
{
    private String _name;
    private long _count;
    private long _numMissing;

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public long getCount()
    {
        return _count;
    }

    public void setCount(long count)
    {
        _count = count;
    }

    public long getNumMissing()
    {
        return _numMissing;
    }

    public void setNumMissing(long numMissing)
    {
        _numMissing = numMissing;
    }
}
