/*
 * Adds three trace steps (off, medium and high) as log4j Level objects that are ordered among
 * themselves by their own int rather than by log4j's scale. getLevel maps a stored int to one of
 * the three shared instances, and ServiceLogger calls isGreaterOrEqual to test a step against a
 * threshold.
 */
package com.ralnoro.ci.services.common.log;

import org.apache.log4j.Level;
import org.apache.log4j.Priority;

/**
 * This class extends a Level, to implement an additional intermediate tracing level.
 * This provides for easy control of debugging levels for requests.
 */
public class Trace extends Level {

    private static final long serialVersionUID = 1L;

    /**
     * These ints differ from log4j's own level ints, which lets ServiceLogger.getLevel list both
     * sets in one switch.
     */
    public static final int OFF_INT    =  0;
    public static final int MEDIUM_INT =  7;
    public static final int HIGH_INT   =  9;

    /**
     * All three report log4j TRACE as their syslog equivalent.
     */
    public static final Trace OFF    = new Trace(Trace.OFF_INT,    "TraceOff",    Level.TRACE_INT);
    public static final Trace MEDIUM = new Trace(Trace.MEDIUM_INT, "TraceMedium", Level.TRACE_INT);
    public static final Trace HIGH   = new Trace(Trace.HIGH_INT,   "TraceHigh",   Level.TRACE_INT);

    private int traceLevel = Trace.OFF_INT;

    private Trace(final int level, final String levelStr, final int syslogEquivalent) {
        super(level, levelStr, syslogEquivalent);
        traceLevel = level;
    }

    /**
     * Values not listed map to OFF, for example 5 or 8.
     */
    public static Trace getLevel(final int level) {
        switch(level) {
            case Trace.OFF_INT:
                return Trace.OFF;
            case Trace.MEDIUM_INT:
                return Trace.MEDIUM;
            case Trace.HIGH_INT:
                return Trace.HIGH;
            default:
                return Trace.OFF;
        }
    }

    public int getTraceLevel() {
        return traceLevel;
    }

    @Override
    public boolean equals(final Object other) {
         // Two Trace objects are equal when their steps match; a plain Level is never equal to a
         // Trace.
         if (other != null && other instanceof Trace) {
            final Trace t = (Trace) other;
            if (t.traceLevel == this.traceLevel) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isGreaterOrEqual(final Priority other) {
        // A null or non-Trace priority always passes; between two Traces, MEDIUM tested against
        // HIGH gives false and HIGH tested against MEDIUM gives true.
        if (other == null) {
            return true;
        }

        if (other instanceof Trace) {
            return ((Trace)other).traceLevel <= this.traceLevel;
        } else {
            return true;    // Handle mixed Trace/Level comparisons
        }
    }
}
