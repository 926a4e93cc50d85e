/*
 * Reference to an external table plus the column holding list values and the column shown to
 * users. Library and table come from the superclass. Each column setter reports the old and new
 * value to checkFieldPublish before storing. Equality first defers to the superclass table
 * comparison and then compares the columns.
 */
package com.ralnoro.analytics.crm.cm.client;

import java.util.Map;

/**
 * External List Reference
 */

public class ExternalListRefDO extends ExternalTableRefDO {
    private static final long serialVersionUID = 2L;
    /**
     * Defaults to empty strings, so a no-arg instance can take part in equals, hashCode and
     * toString without null columns.
     */
    private String _valueColumn = "";
    private String _displayColumn = "";
    /**
     * Not part of equals or hashCode, so two references that differ only in available columns are
     * equal.
     */
    private Map _availableColumns = null;

    public ExternalListRefDO() {
    }
    /**
     * Construct externallistref using individual libname,tablename,codefield and
     * display field
     */
    public ExternalListRefDO(String libname, String tableName, String valueColumn, String displayColumn) {
        super(libname, tableName);
        this._valueColumn = valueColumn;
        this._displayColumn = displayColumn;
    }

    /**
     * Set valueColumn
     */
    public void setValueColumn(String valueColumn) {
  
        // The old value is read before the assignment below; reversing the two lines would pass
        // the new value twice.
        checkFieldPublish("change publish state", _valueColumn, valueColumn);
 
        _valueColumn = valueColumn;
    }

    /**
     * Get valueColumn
     */
    public String getValueColumn() {
        return _valueColumn;
    }

    /**
     * Set displayColumn
     */
    public void setDisplayColumn(String displayColumn) {
  
        // Same ordering as setValueColumn: the old display column must be reported before it is
        // replaced.
        checkFieldPublish("change publish state", _displayColumn, displayColumn);
 
        _displayColumn = displayColumn;
    }

    /**
     * Get display column
     */
    public String getDisplayColumn() {
        return _displayColumn;
    }

    /**
     * Set available columns
     */
    public void setAvailableColumns(Map columns) {
        _availableColumns = columns;
    }

    /**
     * Get available columns
     */
    public Map getAvailableColumns() {
        return _availableColumns;
    }

    /**
     * To String
     */
    public String toString() {
        // Returns only the value column, not the library or table, so two different tables with
        // the same value column print alike.
        return _valueColumn;
    }

    /**
     * Equal
     * Compare the table reference, value column and display column
     */
    public boolean equals(Object obj) {
       if (obj == this) return true;
       if (!(obj instanceof ExternalListRefDO)) return false;
       // Superclass equality compares library and table name; its instanceof test accepts this
       // subclass.
       if (!super.equals(obj)) return false;
       ExternalListRefDO el = (ExternalListRefDO)obj;
	   // When the other object has a null display column, only the value columns are compared and
	   // this object's display column is ignored.
	   if (el._displayColumn == null) return el._valueColumn.equals(this._valueColumn);
       return el._valueColumn.equals(this._valueColumn) &&
              el._displayColumn.equals(this._displayColumn);
    }

    /**
     * Hashcode function
     */
    public int hashCode() {
        // Concatenates the four strings; for example lib "A", table "B", value "C" and display "D"
        // hash as "ABCD", and a null part adds the text "null".
        String hashString = this.getLibname()+
                            this.getTableName()+
                            this._valueColumn+this._displayColumn;
        return hashString.hashCode();
    }
}
