/* Stand-in for the in-memory analytic server client's options of one action (LASRHypergroupOptions): the values
 * that the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

public class LASRHypergroupOptions extends LASRActionOptions
{
    private double _c;
    private double _faraway;
    private boolean _graphPartition;
    private double _length;
    private int _maxNodes;
    private double _width;

    public void setC(double c)
    {
        _c = c;
    }

    public double getC()
    {
        return _c;
    }

    public void setFaraway(double faraway)
    {
        _faraway = faraway;
    }

    public double getFaraway()
    {
        return _faraway;
    }

    public void setGraphPartition(boolean graphPartition)
    {
        _graphPartition = graphPartition;
    }

    public boolean getGraphPartition()
    {
        return _graphPartition;
    }

    public void setLength(double length)
    {
        _length = length;
    }

    public double getLength()
    {
        return _length;
    }

    public void setMaxNodes(int maxNodes)
    {
        _maxNodes = maxNodes;
    }

    public int getMaxNodes()
    {
        return _maxNodes;
    }

    public void setWidth(double width)
    {
        _width = width;
    }

    public double getWidth()
    {
        return _width;
    }
}
