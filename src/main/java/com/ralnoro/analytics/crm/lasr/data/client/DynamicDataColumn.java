package com.ralnoro.analytics.crm.lasr.data.client;

/**
 * Describes one column of a dynamic table by its name, type and format.
 */
public interface DynamicDataColumn {
	
	/**
	 * Type of the column.
	 */
	public enum Type {
	    CHARACTER,
	    NUMERIC,
	    DATE;
	}

	/*
	 * SAS type codes for columns.
	 */
    public static final int SASTYPE_NUMERIC=1;
    /**
     * These codes are plain int constants and are not tied to the Type enum values.
     */
    public static final int SASTYPE_CHARACTER=2;
	
	public String getName();
	public Type getType();
	public String getFormatString();
}
