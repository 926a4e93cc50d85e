/* Stand-in for the in-memory analytic server client's response of an analytic action (LASRClusterInfo). The
 * action needs the server's modelling engine, which the in-memory server does not have: LASRClient refuses it,
 * so the client never fills this response; callers may build one themselves. */
package com.ralnoro.lasr.messages;

public class LASRClusterInfo extends ResponseMessage
{
    private int _id;
    private long _numObs;
    private long _totalObs;
    private double[] _center;
    private double _rmsStd;
    private double _maxDistance;
    private double _minDistance;
    private int _nearestCluster;
    private double _nearestClusterDistance;
    private double _measure;

    public int getId()
    {
        return _id;
    }

    public void setId(int id)
    {
        _id = id;
    }

    public long getNumObs()
    {
        return _numObs;
    }

    public void setNumObs(long numObs)
    {
        _numObs = numObs;
    }

    public long getTotalObs()
    {
        return _totalObs;
    }

    public void setTotalObs(long totalObs)
    {
        _totalObs = totalObs;
    }

    public double[] getCenter()
    {
        return _center;
    }

    public void setCenter(double[] center)
    {
        _center = center;
    }

    public double getRmsStd()
    {
        return _rmsStd;
    }

    public void setRmsStd(double rmsStd)
    {
        _rmsStd = rmsStd;
    }

    public double getMaxDistance()
    {
        return _maxDistance;
    }

    public void setMaxDistance(double maxDistance)
    {
        _maxDistance = maxDistance;
    }

    public double getMinDistance()
    {
        return _minDistance;
    }

    public void setMinDistance(double minDistance)
    {
        _minDistance = minDistance;
    }

    public int getNearestCluster()
    {
        return _nearestCluster;
    }

    public void setNearestCluster(int nearestCluster)
    {
        _nearestCluster = nearestCluster;
    }

    public double getNearestClusterDistance()
    {
        return _nearestClusterDistance;
    }

    public void setNearestClusterDistance(double nearestClusterDistance)
    {
        _nearestClusterDistance = nearestClusterDistance;
    }

    public double getMeasure()
    {
        return _measure;
    }

    public void setMeasure(double measure)
    {
        _measure = measure;
    }
}
