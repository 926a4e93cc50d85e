/* Stand-in for the in-memory analytic server client's options of one action (LASRForecastOptions): the values
 * that the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

import java.util.ArrayList;
import java.util.List;

public class LASRForecastOptions extends LASRActionOptions
{
    private final List<LASRForecastBound> _bounds = new ArrayList<LASRForecastBound>();
    private Double _confidence;
    private int _forecastFlags;
    private int _lead;
    private String _timeVar;
    private byte[] _varTypes;

    public void setConfidence(Double confidence)
    {
        _confidence = confidence;
    }

    public Double getConfidence()
    {
        return _confidence;
    }

    public void setForecastFlags(int forecastFlags)
    {
        _forecastFlags = forecastFlags;
    }

    public int getForecastFlags()
    {
        return _forecastFlags;
    }

    public void setLead(int lead)
    {
        _lead = lead;
    }

    public int getLead()
    {
        return _lead;
    }

    public void setTimeVar(String timeVar)
    {
        _timeVar = timeVar;
    }

    public String getTimeVar()
    {
        return _timeVar;
    }

    public void setVarTypes(byte[] varTypes)
    {
        _varTypes = varTypes;
    }

    public byte[] getVarTypes()
    {
        return _varTypes;
    }

    public void addForecastFlags(int forecastFlags)
    {
        _forecastFlags |= forecastFlags;
    }

    public void addBound(LASRForecastBound value)
    {
        _bounds.add(value);
    }

    public List<LASRForecastBound> getBounds()
    {
        return _bounds;
    }
}
