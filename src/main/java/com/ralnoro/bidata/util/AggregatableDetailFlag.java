package com.ralnoro.bidata.util;

/**
 * Stores current and tracks changes in aggregatability determination flags.
 */
public class AggregatableDetailFlag {
    /** Aggregatable detail determination has had error */
    public static final AggregatableDetailFlag ERROR = new AggregatableDetailFlag( 1, true );

    /** Aggregatable detail is indeterminate */
    public static final AggregatableDetailFlag INDETERMINATE = new AggregatableDetailFlag( 1 << 1, true );

    /** Aggregatable detail is a measure. */
    public static final AggregatableDetailFlag IS_MEASURE = new AggregatableDetailFlag( 1 << 2, true );

    /** Aggregatable detail has distinct count summarization. */
    public static final AggregatableDetailFlag IS_DISTINCTCOUNT = new AggregatableDetailFlag( 1 << 3, true );

    /** Bitmask */
    private int value;

    /** Is this the static instance? */
    private boolean isStatic;
    
    /**
     * Flag constructor
     * 
     * @param v valid value
     * @param st is static instance?
     */
    private AggregatableDetailFlag(
            int v,
            boolean st) {
        value = v;
        isStatic = st;
    }

    /**
     * Get private integer value for comparison in external code.
     * 
     * @return integer value
     */
    public int getValue() {
        return value;
    }

    /**
     * Add flag to this flag (the bits of both flags are or'ed together). Static instances are never modified.
     * 
     * @param flag flag to add to current
     * @return the flag, for fluent cascade
     */
    public AggregatableDetailFlag addFlag(
            AggregatableDetailFlag flag) {
        // null handling
        if(flag == null) return this;
        // if static, return non-static based on or'ng both values into instance value
        if (isStatic) {
            // if flag is also static, return a new non-static with value being or of both values
            if (flag.isStatic) {
                // Both operands are shared constants, so neither may be mutated; a fresh
                // non-static instance carries the union, e.g. ERROR plus IS_MEASURE gives value 5.
                AggregatableDetailFlag newFlag = new AggregatableDetailFlag( value, false );
                newFlag.value |= flag.getValue();
                return newFlag;
            } else {
                // The argument is already non-static, so it is mutated and returned in place; the
                // caller's own instance changes too.
                flag.value |= value;
                return flag;
            }
        }
        // simply or non-static instance
        value |= flag.value;
        return this;
    }

    /**
     * Is flag set in this flag instance
     * 
     * @param flag the flag to check 
     * @return true if the instance has the flag set
     */
    public boolean isFlag(AggregatableDetailFlag flag) {
        // True if any bit overlaps, so passing a combined flag tests for at least one of its bits,
        // not all; a null argument throws.
        return (getValue() & flag.getValue()) != 0;
    }
}
