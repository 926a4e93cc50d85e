package com.ralnoro.bidata.query.binning;

import com.ralnoro.bidata.util.ComparisonUtil;
import com.ralnoro.bidata.util.StringUtil;

/**
 * A class with information about a bin.
 *
 */
public class BinInformation
{
    private String _identifier = null;
    /**
     * Bounds and width start as NaN so an unset value is distinguishable from a real zero.
     */
    private Double _lowerBound = Double.NaN;
    private Double _upperBound = Double.NaN;
    private Double _width = Double.NaN;
    /**
     * Zero until setCount is called; a fresh bin reports no members.
     */
    private int _count = 0;

    /**
     * Sets the identifier for this bin.
     * @param identifier
     *      the identifier.
     */
    public void setIdentifier(String identifier)
    {
        _identifier = identifier;
    }

    /**
     * Gets the identifier for this bin.
     * @return
     *      the identifier.
     */
    public String getIdentifier()
    {
        return _identifier;
    }

    /**
     * Gets the count for the bin.
     * @return
     *      the count.
     */
    public int getCount()
    {
        return _count;
    }

    /**
     * Sets the count for the bin.
     * @param count
     *      the count.
     */
    public void setCount(int count)
    {
        _count = count;
    }

    /**
     * Gets the lower bound for this bin.
     * @return
     *      the lower bound.
     */
    public Double getLowerBound()
    {
        return _lowerBound;
    }

    /**
     * Gets the upper bound of the bin.
     * @return
     *      the upper bound.
     */
    public Double getUpperBound()
    {
        return _upperBound;
    }

    /**
     * Gets the width of the bin.
     * @return
     *      the width.
     */
    public Double getWidth()
    {
        return _width;
    }

    /**
     * Sets the lower bound of the bin.
     * @param lowerBound
     *      the lower bound.
     */
    public void setLowerBound(Double lowerBound)
    {
        // Every setter passes the value through ComparisonUtil.nice before storing it, so stored
        // bounds may differ slightly from the argument.
        _lowerBound = ComparisonUtil.nice(lowerBound);
    }

    /**
     * Sets the upper bound of the bin.
     * @param upperBound
     *      the upper bound.
     */
    public void setUpperBound(Double upperBound)
    {
        _upperBound = ComparisonUtil.nice(upperBound);
    }

    /**
     * Sets the width of the bin.
     * @param width
     *      the bin width.
     */
    public void setWidth(Double width)
    {
        _width = ComparisonUtil.nice(width);
    }

    @Override
    public String toString()
    {
        // Produces "identifier:lower upper width"; the count is not included.
        StringBuilder stringBuilder = new StringBuilder();
        
        stringBuilder.append(StringUtil.toString(_identifier));
        stringBuilder.append(":");
        stringBuilder.append(StringUtil.toString(_lowerBound));
        stringBuilder.append(" ");
        stringBuilder.append(StringUtil.toString(_upperBound));
        stringBuilder.append(" ");
        stringBuilder.append(StringUtil.toString(_width));
        
        return stringBuilder.toString();
    }
}
