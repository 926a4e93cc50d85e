/* Stand-in for the in-memory analytic server client's options of one action (LASRAssessOptions): the values that
 * the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LASRAssessOptions extends LASRActionOptions
{
    private double _cutStep;
    private String[] _events;
    private int _numBins;
    private double _tolerance;
    private String _yFormat;
    private String _yvar;

    public void setCutStep(double cutStep)
    {
        _cutStep = cutStep;
    }

    public double getCutStep()
    {
        return _cutStep;
    }

    public void setEvents(String[] events)
    {
        _events = events;
    }

    public void setEvents(List<String> events)
    {
        _events = events == null ? null : events.toArray(new String[0]);
    }

    public String[] getEvents()
    {
        return _events;
    }

    public List<String> getEventsAsList()
    {
        return _events == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(_events));
    }

    public void setNumBins(int numBins)
    {
        _numBins = numBins;
    }

    public int getNumBins()
    {
        return _numBins;
    }

    public void setTolerance(double tolerance)
    {
        _tolerance = tolerance;
    }

    public double getTolerance()
    {
        return _tolerance;
    }

    public void setyFormat(String yFormat)
    {
        _yFormat = yFormat;
    }

    public String getyFormat()
    {
        return _yFormat;
    }

    public void setYvar(String yvar)
    {
        _yvar = yvar;
    }

    public String getYvar()
    {
        return _yvar;
    }
}
