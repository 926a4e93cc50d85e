package com.ralnoro.bidata.format;

/**
 * Common wrapper over either formatter implementation, so callers need not know which provider is
 * active.
 */
public interface BIDataSASFormatterInterface {
	
	/**
	 * Smallest and largest SAS date values, counted in days; the datetime bounds are in seconds on
	 * the same scale. Example: 138061 days times 86400 seconds gives 11928470400, matching the
	 * datetime minimum.
	 */
	public static final double SAS_DATE_MIN = -138061.0;
	public static final double SAS_DATE_TIME_MIN = -11928470400.0;
	
	public static final double SAS_DATE_MAX = 6589335.0;
	public static final double SAS_DATE_TIME_MAX = 569318630399.0;
	
	public static final String SAS_DATE_FORMAT = "sasDateFormat";
    public static final String SAS_DATE_TIME_FORMAT = "sasDateTimeFormat";
    
	/**
	 * Returns the base name of this format, which does not include width or decimals. For example,
	 * "WORDDATE12" would return "WORDDATE".
	 */
	String getBaseFormatName();

	/**
	 * Returns the total width for this format, including any decimal places.
	 * 
	 * @return the total width. 
	 */
	int getWidth();
	
	/**
	 * Returns the number of digits that appear after the decimal point.
	 * 
	 * @return the number of digits after the decimal point.
	 */
	int getDecimalWidth() ;
	
	/**
	 * Determines if the format describes a SAS date.
	 * 
	 * @return true if this format describes a SAS date, otherwise false.
	 */
	boolean isDateFormat();

	/**
	 * Determines if the format describes a SAS datetime value.
	 * 
	 * @return true if the format describes a SAS datetime value, otherwise false.
	 */
	boolean isDateTimeFormat();

	/**
	 * Determines if the format describes a SAS time value.
	 * 
	 * @return true if the format describes a SAS time value, otherwise false.
	 */
	boolean isTimeFormat(); 

	/**
	 * Determines if the format describes numeric values.
	 * 
	 * @return true if the format describes numeric value, otherwise false.
	 */
	boolean isNumericFormat();

	/**
	 * Determines if this format is user-defined.
	 * 
	 * @return true if this format is user-defined, otherwise false.
	 */
	boolean isUserDefinedFormat();
	
	/**
	 * Converts an object to a String value using this format.
	 * @param value the value to format.
	 * @return the formatted value.
	 */
	String applyFormat( Object value );

    /**
     * Defaults that implementations may override: parsing returns null, unfinalizeString returns
     * its input unchanged, and formatWithoutBidi returns null.
     */
    default Double parse( String value ) {
        return null;
    }
    
    default String unfinalizeString(String portableString)
    {
        return portableString;
    }
    
    default String formatWithoutBidi(Double value){
        return null;
    }
}
