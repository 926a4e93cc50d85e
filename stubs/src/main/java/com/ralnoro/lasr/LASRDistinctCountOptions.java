/* Stand-in for the in-memory analytic server client's options of one action (LASRDistinctCountOptions): the
 * values that the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

public class LASRDistinctCountOptions extends LASRActionOptions
{
    private int _lowerLimit;

    public void setLowerLimit(int lowerLimit)
    {
        _lowerLimit = lowerLimit;
    }

    public int getLowerLimit()
    {
        return _lowerLimit;
    }
}
