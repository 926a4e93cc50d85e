/* Stand-in for the in-memory analytic server client's bound of a forecast: the input variable, the variable
 * that bounds it, and flags. */
package com.ralnoro.lasr;

public class LASRForecastBound
{
    private String _boundVar;
    private int _flags;
    private String _inputVar;

    public void setBoundVar(String boundVar)
    {
        _boundVar = boundVar;
    }

    public void setFlags(int flags)
    {
        _flags = flags;
    }

    public String getInputVar()
    {
        return _inputVar;
    }

    public void setInputVar(String value)
    {
        _inputVar = value;
    }

    public String getBoundVar()
    {
        return _boundVar;
    }

    public int getFlags()
    {
        return _flags;
    }
}
