/* Stand-in for the in-memory analytic server client's part of an action's options (LASRGroupBySpecification). */
package com.ralnoro.lasr;

public class LASRGroupBySpecification
{
    private int _limit;

    public void setLimit(int limit)
    {
        _limit = limit;
    }
}
