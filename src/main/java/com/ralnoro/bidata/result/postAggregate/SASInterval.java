/*
 * Describes a time interval as an interval type plus a multiplier and a shift index. Instances
 * come from a type and shift, from a shift operand, or from parsing text with FormatUtil.
 * getInstance reuses the four shared constants when the shift is 0 and builds a new object
 * otherwise. toString rebuilds the text form from the three parts.
 */
package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;

public class SASInterval {
    
    /**
     * Shared zero-shift, zero-multiplier instances that getInstance hands out instead of new
     * objects whenever the shift is 0.
     */
    public static final SASInterval SAS_INTERVAL_YEAR = new SASInterval(IntervalType.year, 0);
    public static final SASInterval SAS_INTERVAL_QTR = new SASInterval(IntervalType.quarter, 0);
    public static final SASInterval SAS_INTERVAL_MONTH = new SASInterval(IntervalType.month, 0);
    public static final SASInterval SAS_INTERVAL_DAY = new SASInterval(IntervalType.day, 0);
    
    private IntervalType _intervalType;
    private int _multiplier;
    private int _shiftIndex;

    /**
     * The multiplier is always 0 through this constructor; only the String constructor sets it.
     */
    public SASInterval(IntervalType intervalType, int shiftIndex) {
        _intervalType = intervalType;
        _multiplier = 0;
        _shiftIndex = shiftIndex;        
    }

    static SASInterval getInstance(IntervalType intervalType, OperandInterface shiftOperand) {
        // With no operand the shift defaults to 1, not 0, so a new instance is built rather than a
        // shared constant. The operand text must parse as an int, or parseInt throws
        // NumberFormatException.
        int shiftIndex = 1;
        if (shiftOperand != null) {
            shiftIndex = Integer.parseInt(shiftOperand.getExpressionAsString());
        }
        SASInterval retSASInterval = getInstance(intervalType, shiftIndex);
        return retSASInterval;
    }

    static SASInterval getInstance(IntervalType intervalType, int shiftIndex) {
        SASInterval retSASInterval = null;
        if (shiftIndex == 0) {
            // Only year, month, day and quarter map to constants; any other interval type with
            // shift 0 throws IllegalArgumentException.
            switch (intervalType) {
                case year:
                    retSASInterval = SAS_INTERVAL_YEAR;
                    break;
                case month:
                    retSASInterval = SAS_INTERVAL_MONTH;
                    break;
                case day:
                    retSASInterval = SAS_INTERVAL_DAY;
                    break;
                case quarter:
                    retSASInterval = SAS_INTERVAL_QTR;
                    break;
                default:
                    throw new IllegalArgumentException("Internal error, parameter value not supported:"+intervalType);
            }
        } else {
            retSASInterval = new SASInterval(intervalType, shiftIndex);
        }
        return retSASInterval;
    }

    /**
     * Takes the format name part of the text as the interval type, the format width as the
     * multiplier and the format precision as the shift index.
     */
    public SASInterval(String complexInterval) {
        String interval = FormatUtil.getFormatWithoutWidthOrPrecision(complexInterval);
        _intervalType = IntervalType.discernIntervalTypeDefaultUnknown(interval);
        _multiplier = FormatUtil.getWidthOfFormat(complexInterval);
        _shiftIndex = FormatUtil.getPrecisionOfFormat(complexInterval);
    }

    @Override
    public String toString() {
        String retString;
        // Zero parts are left out. Multiplier 2 and shift 3 give the type text followed by 2.3,
        // and shift 3 alone gives the type text followed by .3. Because the left operand is
        // already a String, '.' is appended as a character, not added as a number.
        if ( (_multiplier!=0)&&(_shiftIndex!=0)) {
            retString = _intervalType.toString()+_multiplier+'.'+_shiftIndex;
        } else if (_multiplier!=0) {
            retString = _intervalType.toString()+_multiplier;
        } else if (_shiftIndex!=0) {
            retString = _intervalType.toString()+'.'+_shiftIndex;
        } else {
            retString = _intervalType.toString();
        }
        return retString;
    }

    public IntervalType getIntervalType() {
        return _intervalType;
    }

    public int getMultiplier() {
        return _multiplier;
    }

    public int getShiftIndex() {
        return _shiftIndex;
    }

}
