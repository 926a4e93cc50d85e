package com.ralnoro.bicommon.export.office.writers;

/**
 * Enum that contains the different Excel format types.
 */
public enum POIExcelType
{
    /**
     * Generate the old binary Excel format.  This format has a limited 
     * capacity of rows and columns. 
     */
    HSSF,
    
    /**
     * Generate the Excel Open XML format. 
     */
    XSSF,
    
    /**
     * Generate the Excel Open XML format using streaming.
     */
    SXSSF
}
