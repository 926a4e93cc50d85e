/*
 * Central string constants for the calculation code: arithmetic operator symbols, two numeric
 * literals and upper-case function names in blocks of related names. Nothing here is computed.
 * Each value is fixed token text, and a few different names share the same text.
 */
package com.ralnoro.bidata.query.calculation;

/**
 * Holds only static constants and has no instance state.
 */
public class CalculationConstants 
{
	//This class should be used to centralise the definition of generic constant values
	//used for calculations in the calculation functionality.
	public static final String ZERO = "0";
	public static final String ONE_THOUSAND = "1000";
	public static final String PLUS_SIGN = "+";
	public static final String MINUS_SIGN = "-";
	public static final String TIMES_SIGN = "*";
	public static final String DIVIDE_SIGN = "/";
	/**
	 * The operator symbols are stored as text, so a two-character sign such as "||" or "**" is one
	 * constant, not two single-character ones.
	 */
	public static final String DOUBLE_BAR_SIGN = "||";
	public static final String POWER_SIGN = "**";
	/**
	 * This is a two-character prefix, the digit one followed by a slash, not an operator symbol on
	 * its own.
	 */
	public static final String ONE_OVER_SIGN = "1/";
    
    public static final String ABS_FUNCTION = "ABS";
    public static final String INT_FUNCTION = "INT";
    public static final String MOD_FUNCTION = "MOD";
    public static final String FLOOR_FUNCTION = "FLOOR";
    public static final String CEIL_FUNCTION = "CEIL";
    public static final String ROUND_FUNCTION = "ROUND";
    public static final String EXP_FUNCTION = "EXP";
    /**
     * The name says LN but the stored text is "LOG", so any comparison using this constant matches
     * "LOG".
     */
    public static final String LN_FUNCTION = "LOG";
    public static final String MIN_FUNCTION = "MIN";
    public static final String MAX_FUNCTION = "MAX";

    public static final String FIND_FUNCTION = "FIND";
    public static final String NMISS_FUNCTION = "NMISS";
    public static final String CMISS_FUNCTION = "CMISS";
	public static final String N_FUNCTION = "N";
	
	/**
	 * LENGTH_FUNCTION holds the same text as KLENGTH_FUNCTION below, so either name matches the
	 * same token.
	 */
	public static final String LENGTH_FUNCTION = "KLENGTH";
	/**
	 * Likewise REVERSE_FUNCTION and KREVERSE_FUNCTION share the text "KREVERSE".
	 */
	public static final String REVERSE_FUNCTION = "KREVERSE";
	public static final String KCOMPRESS_FUNCTION = "KCOMPRESS";
	public static final String KSUBSTR_FUNCTION = "KSUBSTR";
	public static final String KLENGTH_FUNCTION = "KLENGTH";
	public static final String KCOUNT_FUNCTION = "KCOUNT";
	public static final String KUPDATE_FUNCTION = "KUPDATE";
	public static final String KVERIFY_FUNCTION = "KVERIFY";
	public static final String KSTRCAT_FUNCTION = "KSTRCAT";
	public static final String KSTRIP_FUNCTION = "KSTRIP";
	public static final String KTRIM_FUNCTION = "KTRIM";
	public static final String KREVERSE_FUNCTION = "KREVERSE";
	public static final String KINDEX_FUNCTION = "KINDEX";
	public static final String KINDEXC_FUNCTION = "KINDEXC";
	public static final String PUT_FUNCTION = "PUT";
	public static final String INPUT_FUNCTION = "INPUT";
	public static final String INPUTN_FUNCTION = "INPUTN";
	public static final String URLENCODE_FUNCTION = "URLENCODE";
	public static final String URLDECODE_FUNCTION = "URLDECODE";
	public static final String TRANWRD_FUNCTION = "TRANWRD";
	public static final String KUPCASE_FUNCTION = "KUPCASE";
	public static final String KLOWCASE_FUNCTION = "KLOWCASE";
	public static final String KSCAN_FUNCTION = "KSCAN";

	public static final String INTNX_FUNCTION = "INTNX";
	public static final String INTCK_FUNCTION = "INTCK";
	public static final String KLEFT_FUNCTION = "KLEFT";

	public static final String DATETIME_FUNCTION = "DATETIME";
	public static final String TODAY_FUNCTION = "TODAY";
	public static final String TIMEPART_FUNCTION = "TIMEPART";
	public static final String DATEPART_FUNCTION = "DATEPART";
	public static final String DHMS_FUNCTION = "DHMS";
	public static final String MDY_FUNCTION = "MDY";
	public static final String YYQ_FUNCTION = "YYQ";
	public static final String HMS_FUNCTION = "HMS";
	public static final String DAY_FUNCTION = "DAY";
	public static final String WEEKDAY_FUNCTION = "WEEKDAY";
	public static final String MONTH_FUNCTION = "MONTH";
	public static final String YEAR_FUNCTION = "YEAR";
	public static final String QTR_FUNCTION = "QTR";
	public static final String WEEK_FUNCTION = "WEEK";
	public static final String HOUR_FUNCTION = "HOUR";
	public static final String MINUTE_FUNCTION = "MINUTE";
	public static final String SECOND_FUNCTION = "SECOND";
	public static final String JULDATE7_FUNCTION = "JULDATE7";

	/**
	 * The value includes the surrounding single quotes, so it is three characters long and already
	 * quoted.
	 */
	public static final String SINGLE_QUOTED_U = "'u'";
}
