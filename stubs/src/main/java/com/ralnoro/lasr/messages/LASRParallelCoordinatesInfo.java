/* Stand-in for the in-memory analytic server client's response of an analytic action
 * (LASRParallelCoordinatesInfo). The action needs the server's modelling engine, which the in-memory server does
 * not have: LASRClient refuses it, so the client never fills this response; callers may build one themselves. */
package com.ralnoro.lasr.messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LASRParallelCoordinatesInfo extends ResponseMessage
{
    private int _binCount;
    private double[][] _doubleVarValues;
    private long[] _recordFreqs;
    private double[][] _records;
    private double[] _mins;
    private double[] _maxs;
    private int[] _varTypes;

    public int getBinCount()
    {
        return _binCount;
    }

    public void setBinCount(int binCount)
    {
        _binCount = binCount;
    }

    public double[][] getDoubleVarValues()
    {
        return _doubleVarValues;
    }

    public void setDoubleVarValues(double[][] doubleVarValues)
    {
        _doubleVarValues = doubleVarValues;
    }

    public long[] getRecordFreqs()
    {
        return _recordFreqs;
    }

    public void setRecordFreqs(long[] recordFreqs)
    {
        _recordFreqs = recordFreqs;
    }

    public double[][] getRecords()
    {
        return _records;
    }

    public void setRecords(double[][] records)
    {
        _records = records;
    }

    public double[] getMins()
    {
        return _mins;
    }

    public void setMins(double[] mins)
    {
        _mins = mins;
    }

    public List<Double> getMinsAsList()
    {
        List<Double> list = new ArrayList<Double>();
        if (_mins != null)
        {
            for (double v : _mins)
            {
                list.add(v);
            }
        }
        return list;
    }

    public double[] getMaxs()
    {
        return _maxs;
    }

    public void setMaxs(double[] maxs)
    {
        _maxs = maxs;
    }

    public List<Double> getMaxsAsList()
    {
        List<Double> list = new ArrayList<Double>();
        if (_maxs != null)
        {
            for (double v : _maxs)
            {
                list.add(v);
            }
        }
        return list;
    }

    public int[] getVarTypes()
    {
        return _varTypes;
    }

    public void setVarTypes(int[] varTypes)
    {
        _varTypes = varTypes;
    }
}
