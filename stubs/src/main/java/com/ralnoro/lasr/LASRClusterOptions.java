/* Stand-in for the in-memory analytic server client's options of one action (LASRClusterOptions): the values
 * that the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

public class LASRClusterOptions extends LASRActionOptions
{
    private int _clusterFlag;
    private double _convergence;
    private int _initType;
    private int _maxIterations;
    private int _method;
    private int _numClusters;
    private int _randomSeed;
    private LASRFitModelScoringCodeOptions _scoringCodeOptions;

    public void setClusterFlag(int clusterFlag)
    {
        _clusterFlag = clusterFlag;
    }

    public int getClusterFlag()
    {
        return _clusterFlag;
    }

    public void setConvergence(double convergence)
    {
        _convergence = convergence;
    }

    public double getConvergence()
    {
        return _convergence;
    }

    public void setInitType(int initType)
    {
        _initType = initType;
    }

    public int getInitType()
    {
        return _initType;
    }

    public void setMaxIterations(int maxIterations)
    {
        _maxIterations = maxIterations;
    }

    public int getMaxIterations()
    {
        return _maxIterations;
    }

    public void setMethod(int method)
    {
        _method = method;
    }

    public int getMethod()
    {
        return _method;
    }

    public void setNumClusters(int numClusters)
    {
        _numClusters = numClusters;
    }

    public int getNumClusters()
    {
        return _numClusters;
    }

    public void setRandomSeed(int randomSeed)
    {
        _randomSeed = randomSeed;
    }

    public int getRandomSeed()
    {
        return _randomSeed;
    }

    public void setScoringCodeOptions(LASRFitModelScoringCodeOptions scoringCodeOptions)
    {
        _scoringCodeOptions = scoringCodeOptions;
    }

    public LASRFitModelScoringCodeOptions getScoringCodeOptions()
    {
        return _scoringCodeOptions;
    }

    public void addClusterFlag(int clusterFlag)
    {
        _clusterFlag |= clusterFlag;
    }
}
