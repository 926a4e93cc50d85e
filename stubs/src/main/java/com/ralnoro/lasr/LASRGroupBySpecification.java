/* Stand-in for the in-memory analytic server client's group-by specification of an action: the most groups the
 * action may produce. */
package com.ralnoro.lasr;

public class LASRGroupBySpecification
{
    private int _limit;

    public void setLimit(int limit)
    {
        _limit = limit;
    }

    public int getLimit()
    {
        return _limit;
    }
}
