package com.ralnoro.ci.services.common.tableviewer;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Serializable column metadata of a table.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class TableColumnVO implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Table column name, which may be different from the column header.
     */
    public String name;
    
    /**
     * Either the physical or display name
     */
    public String columnName;
    
    /**
     * Description of column
     */
    public String description;
    
    /**
     * Name of the table containing the column
     */
    public String tableName;
    
    /**
     * Whether this column can have ".", SAS NULL, data values
     */
    public Boolean nullable;
    
    /**
     * Whether the column is discrete
     */
    public Boolean discrete;

    /**
     * Length of character data
     */
    public Integer columnLength;
    
    /**
     * DBMS column type for the column
     */
	public String columnType;
    
    /**
     * ODBC type
     */
	public String extendedColumnType;
    
    /**
     * DBMS precision value for the column
     */
	public Double precision;
    
    /**
     * DBMS scale value for the column
     */
	public Double scale;
    
    /**
     * DBMS length value for the column
     */
	public Double extendedLength;
    
    /**
     * Ordinal position of the column
     */
	public Integer position;
    
    /**
     * SAS format
     */
	public String format;
    
    /**
     * SAS length
     */
	public Integer length;
    
    /**
     * SAS type
     */
	public Integer type;
    
    
    /**
     * Whether the column holds date values
     */
    public Boolean dateColumn;
}
