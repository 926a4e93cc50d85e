/* Stand-in for the in-memory analytic server client's optimization settings of a model fit: tolerances and the
 * most iterations. */
package com.ralnoro.lasr;

public class LASROptimizeOptions
{
    private Double _functionTolerance;
    private Double _gradientTolerance;
    private Double _maximumIterations;

    public void setFunctionTolerance(Double functionTolerance)
    {
        _functionTolerance = functionTolerance;
    }

    public Double getFunctionTolerance()
    {
        return _functionTolerance;
    }

    public void setGradientTolerance(Double gradientTolerance)
    {
        _gradientTolerance = gradientTolerance;
    }

    public Double getGradientTolerance()
    {
        return _gradientTolerance;
    }

    public void setMaximumIterations(Double maximumIterations)
    {
        _maximumIterations = maximumIterations;
    }

    public Double getMaximumIterations()
    {
        return _maximumIterations;
    }
}
