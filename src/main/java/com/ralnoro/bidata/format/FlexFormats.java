/*
 * Holds bare SAS format names, with no width, precision or period, in two groups: ten numeric NLS
 * names and a run of temporal names. Each constant's value is exactly its own identifier. The
 * private constructor blocks instances, so the class only serves as a namespace of static strings.
 * The ten NLS names are the same strings that FormatUtil loads into its flex numeric set as its
 * FLEX_* constants.
 */
package com.ralnoro.bidata.format;

/* Definitions of SAS Format names that are flexible in length.
 * 
 */
public class FlexFormats {

	// For NLS
    public static final String BEST="BEST";
	/**
	 * CURRENCY appears in this group but not in PortableFormats, and
	 * FormatUtil.isFlexNumericFormat also accepts any name that merely begins with it.
	 */
	public static final String CURRENCY="CURRENCY";
	public static final String COMMA="COMMA";
	public static final String DOLLAR="DOLLAR";
	public static final String EURO="EURO";
	public static final String F="F";
	public static final String PERCENT="PERCENT";
	public static final String POUND="POUND";
	public static final String WON="WON";
	public static final String YEN="YEN";
	
	// For Temporal
	public static final String DATE="DATE";
	public static final String DATEN="DATEN";
	public static final String DAY="DAY";  
	public static final String DDMMYY="DDMMYY";
	public static final String DOWNAME="DOWNAME";
	public static final String JULDAY="JULDAY";
	public static final String JULIAN="JULIAN";
	public static final String MMDDYY="MMDDYY";
	public static final String MMYY="MMYY";
	public static final String MONTH="MONTH";  
	public static final String MONYY="MONYY";
	public static final String WEEKDATE="WEEKDATE";
	public static final String WORDDATE="WORDDATE";
	public static final String YEAR="YEAR";
	public static final String YYMM="YYMM";
	public static final String YYMMDD="YYMMDD";
	public static final String YYMON="YYMON";
	public static final String YYQC="YYQC";
	public static final String MONNAME="MONNAME";
	public static final String HOUR="HOUR";
    public static final String MMSS="MMSS";
	public static final String DATETIME="DATETIME";
	public static final String DTDATE="DTDATE";
	public static final String DTMONYY="DTMONYY";
	public static final String DTWKDATX="DTWKDATX";
	public static final String DTYEAR="DTYEAR";
	public static final String DTYYQC="DTYYQC";
	public static final String TIMEAMPM="TIMEAMPM";
	public static final String HHMM="HHMM";	
	public static final String TIME="TIME";

	/**
	 * Private so no instance can be made; the constants are read statically.
	 */
	private FlexFormats()
	{   // Should never be invoked.	
	}
}
