/* Stand-in for the in-memory analytic server client's options of one action (LASRPSplineOptions): the values
 * that the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

public class LASRPSplineOptions extends LASRActionOptions
{
    private int _points;

    public void setPoints(int points)
    {
        _points = points;
    }

    public int getPoints()
    {
        return _points;
    }
}
