/*
 * Describes one row of assessment statistics keyed by percentile. Only getPercentile must be
 * implemented; every other getter defaults to null through returnNull, so an implementation
 * overrides just the statistics it carries and callers must treat null as not available.
 */
package com.ralnoro.bidata.query.modelComparison;

public interface IMcAssessmentData extends ICopyable {
	public Double getPercentile();
    default Double getCount() {
        return returnNull();
    }
    default Double getPredictedAverage() {
        return returnNull();
    }
    default Double getObservedAverage() {
        return returnNull();
    }
    default Double getEvents() {
        return returnNull();
    }
    default Double getLift() {
        return returnNull();
    }
    default Double getLiftBest() {
        return returnNull();
    }
    default Double getCumulativeLift() {
        return returnNull();
    }
    default Double getCumulativeLiftBest() {
        return returnNull();
    }
    default Double getCumulativePercentResponse() {
        return returnNull();
    }
    default Double getCumulativeResponse() {
        return returnNull();
    }
    default Double getGain() {
        return returnNull();
    }
}
