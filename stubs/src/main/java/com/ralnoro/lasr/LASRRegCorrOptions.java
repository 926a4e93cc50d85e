/* Stand-in for the in-memory analytic server client's options of one action (LASRRegCorrOptions): the values
 * that the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

public class LASRRegCorrOptions extends LASRActionOptions
{
    private int _order;

    public void setOrder(int order)
    {
        _order = order;
    }

    public int getOrder()
    {
        return _order;
    }
}
