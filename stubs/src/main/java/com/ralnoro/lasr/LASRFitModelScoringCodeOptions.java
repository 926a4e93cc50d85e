/* Stand-in for the in-memory analytic server client's settings of the scoring code that a model action writes:
 * flags, indentation and label id. */
package com.ralnoro.lasr;

public class LASRFitModelScoringCodeOptions
{
    private int _indentSize;
    private int _labelID;

    public void setIndentSize(int indentSize)
    {
        _indentSize = indentSize;
    }

    public int getIndentSize()
    {
        return _indentSize;
    }

    public void setLabelID(int labelID)
    {
        _labelID = labelID;
    }

    public int getLabelID()
    {
        return _labelID;
    }

    private int _flags;

    public int getFlags()
    {
        return _flags;
    }

    public void setFlags(int flags)
    {
        _flags = flags;
    }
}
