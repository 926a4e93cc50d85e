/*
 * Mutable pair of lower and upper numeric bounds. Both start as NaN until set, and the setters
 * also accept null.
 */
package com.ralnoro.bidata.query;

public class Bounds {
    private Double _lowerBound = Double.NaN;
    private Double _upperBound = Double.NaN;

    public Bounds() {

    }

    public void setLowerBound(Double lowerBound) {
        _lowerBound = lowerBound;
    }

    public void setUpperBound(Double upperBound) {
        _upperBound = upperBound;
    }

    public Double getLowerBound() {
        return _lowerBound;
    }

    public Double getUpperBound() {
        return _upperBound;
    }

}
