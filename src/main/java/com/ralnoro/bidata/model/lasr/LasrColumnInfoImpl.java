package com.ralnoro.bidata.model.lasr;

import com.ralnoro.bidatacache.MetadataColumnInfo;
import com.ralnoro.lasr.messages.LASRColInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The <code>LasrColumnInfoImpl</code> extends the <code>ColumnInfo</code> interface
 * specifically for LASR objects.
 */
public class LasrColumnInfoImpl implements MetadataColumnInfo {

	/** Version UID for serialization. */
	private static final long serialVersionUID = 10032L;

	/** Name of column.*/
	private String name;
	
	/** LASR type.*/
	private int tkvType;
	
	/** Byte length of column.*/
	private int byteLength;
	
	/** Formatted byte length of column.*/
	private int formByteLength;
	
	/** Number of digits in the numeric value.*/
	private int nfl;
	
	/** Digits to the right of the decimal point in the numeric value.*/
	private int nfd;
	
	/** SAS format of the column.*/
	private String format;
	
	/** Label on column.*/
	private String label;
	
	/** SAS column type.*/
	private String columnType;

	/** Date format - yyyy-MM-dd. */
	public static final String YYYY_MM_DD_String = "yyyy-MM-dd";

	/** Date in yyyy-MM-dd format.*/
	public static final String Date_1901_01_01_String = "1900-01-01";
	
	/**
	 * Constructor for LasrColumnInfoImpl.
	 * @param lasrColInfo the <code>LASRColInfo</code>.
	 */
	public LasrColumnInfoImpl(LASRColInfo lasrColInfo) {
		// All fields are copied from the LASR column when the object is built, so later changes to
		// lasrColInfo do not show here.
		this.name = lasrColInfo.getName();
		this.tkvType = lasrColInfo.getTkvType();
		this.byteLength = lasrColInfo.getByteLength();
		this.formByteLength = lasrColInfo.getFormByteLength();
		this.nfl = lasrColInfo.getNfl();
		this.nfd = lasrColInfo.getNfd();
		this.format = lasrColInfo.getFormat();
		this.label = lasrColInfo.getLabel();
		// Substituting the name keeps getLabel non-null for columns built from LASR data.
		if (this.label == null) {	// some LASR tokens have NULL label
		  this.label = this.name;	// set label to name
		}
		// SAS type 1 is numeric
		if (lasrColInfo.getSasType() == 1) {
			this.columnType = "N";
		}
		else {
			this.columnType = "C";
		}
	}
	
	/**
	 * Used only by getInstanceForMissingLasrColumn; it leaves numeric fields at 0 and strings at
	 * null.
	 */
	private LasrColumnInfoImpl() {
		
	}


    /**
     * Create an instance of LasrColumnInfoImpl that is used to allow processing
     * of ColumnInfo objects even when LASR columns are missing. 
     * The columnType, name, label & format values are set based on the values in the 
     * MetadataColumnInfo.  
     * The other values are set to null or zero (default initialized to zero).
     * 
     * @param metadataColumnInfo - the metadata information
     * @return the LasrColumnInfo object
     */
    public static LasrColumnInfoImpl getInstanceForMissingLasrColumn(MetadataColumnInfo metadataColumnInfo) {
        LasrColumnInfoImpl lasrColumnInfoImpl = new LasrColumnInfoImpl();
        // A null argument gives an instance whose strings are all null, including the column type.
        if (metadataColumnInfo != null) {
            lasrColumnInfoImpl.columnType = metadataColumnInfo.getSasColumnType();
            lasrColumnInfoImpl.name = metadataColumnInfo.getName();
            lasrColumnInfoImpl.label = metadataColumnInfo.getLabel();
            lasrColumnInfoImpl.format = metadataColumnInfo.getSasFormat();
        }
        return lasrColumnInfoImpl;
    }
    
	@Override
	public String getName() {
		return name;
	}
	
	public int getTkvType() {
		return tkvType;
	}

	public int getByteLength() {
		return byteLength;
	}

	public int getFormByteLength() {
		return formByteLength;
	}

	public int getNfl() {
		return nfl;
	}

	public int getNfd() {
		return nfd;
	}

	public String getLasrName() {
		return name;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public String getSasColumnType() {
		return columnType;
	}

	@Override
	public int getSasColumnLength() {
		// For placeholder instances this returns 0, because byteLength is never set for them.
		return byteLength;
	}

	@Override
	public String getSasFormat() {
		return format;
	}

	/**
	 * Always null, since LASR columns carry no informat here.
	 */
	@Override
	public String getSasInformat() {
		return null;
	}

	/**
	 * Always false for LASR columns.
	 */
	@Override
	public boolean isNullable() {
		return false;
	}

    /*
     * Creates Date with "1900-01-01" value to have non-null value
     */
    @Override
	public Date getLastUpdate() {
    	// The constant is named for 1901, but the date actually parsed is 1900-01-01 in the
    	// default time zone, and a new Date object is built on every call.
    	try {
    		SimpleDateFormat ft = new SimpleDateFormat (YYYY_MM_DD_String);
    		String input = Date_1901_01_01_String; 
    		Date date = ft.parse(input);
    		return date;
    	} catch (ParseException e) {
    		/*
    		 * Should not happen (except for programming error) but
    		 * just in case, return null.
    		 */
    		return null;
    	}
    }
}
