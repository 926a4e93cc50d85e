package com.ralnoro.analytics.mo.util;

/**
 * Interface for miscellaneous special purpose characters
 */
public interface SpecialCharacterConstants {
    /** Tab key value */
    public static final char TAB_KEY = '\t';
    /**
     * Line feed.
     */
    public static final char NEWLINE_KEY = '\n';
    /**
     * Carriage return.
     */
    public static final char CARRIAGE_RETURN_KEY = '\r';
    /**
     * Space, also used as the separator in objective display strings.
     */
    public static final char SPACE_KEY = ' ';
    /**
     * Used in place of a space when the requested replacement character is a space.
     */
    public static final char UNDERSCORE_KEY = '_';
    
    /** Carriage return and line feed line break. */
    public static final String LINE_BREAK_EXPRESSION="\r\n"; 
    
    /** The system's "line.separator" property. */
    public static final String NEWLINE_SYSTEM_PROPERTY = System.getProperty("line.separator");
        
}
