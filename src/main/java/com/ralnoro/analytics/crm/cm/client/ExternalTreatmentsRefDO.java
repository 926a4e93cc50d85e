/*
 * Reference to an external treatments table: library, table and the names of its surrogate key,
 * name, code, description, asset and image columns. It extends BaseDO directly and keeps its own
 * library and table fields. None of its setters call checkFieldPublish. Equality and hashing use
 * library, table and the name and code columns.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Map;

/**
 * External Treatments Reference
 */

public class ExternalTreatmentsRefDO extends BaseDO {
    /**
     * Distinct from the value used by the two table-reference classes; serialized forms are
     * checked against this number.
     */
    private static final long serialVersionUID = 3L;
    /**
     * All column names default to empty strings so equals and hashCode work on a no-arg instance.
     */
    private String _libname = "";
    private String _tableName = "";
    private String _surrogateKeyColumn = "";
    private String _nameColumn = "";
    private String _codeColumn = "";
    private String _descriptionColumn = "";
    /**
     * The asset, image, description and surrogate key columns are not compared in equals or
     * included in hashCode.
     */
    private String _assetColumn ="";
    private String _imageColumn = "";
    private Map _availableColumns = null;

    public ExternalTreatmentsRefDO() {
    }
    /**
     * Construct external treatments reference using individual libname,tablename,
     * nameColumn, codeColumn, surrogateKeyColumn, descriptionColumn and assetColumn
     */
    public ExternalTreatmentsRefDO(String libname, String tableName,
                                   String nameColumn, String codeColumn,
                                   String surrogateKeyColumn,
                                   String descriptionColumn,
                                   String assetColumn) {
        this._libname = libname;
        this._tableName = tableName;
        this._nameColumn = nameColumn;
        this._codeColumn = codeColumn;
        this._surrogateKeyColumn = surrogateKeyColumn;
        this._descriptionColumn = descriptionColumn;
        this._assetColumn = assetColumn;
    }

    /**
     * Set libname
     */
    public void setLibname(String libname) {
        // Assigns directly with no publish check.
        _libname = libname;
    }

    /**
     * Get libname
     */
    public String getLibname() {
        return _libname;
    }

    /**
     * Set tablename
     */
    public void setTableName(String tableName) {
        _tableName = tableName;
    }

    /**
     * Get tablename
     */
    public String getTableName() {
        return _tableName;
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
        // Returns only the name column, so references to different tables with the same name
        // column print alike.
        return _nameColumn;
    }

    /**
     * Equal
     * Compare libname, tablename and namecolumn (or codecolumn when the other has no name column)
     */
    public boolean equals(Object obj) {
       if (obj == this) return true;
       if (!(obj instanceof ExternalTreatmentsRefDO)) return false;
       ExternalTreatmentsRefDO el = (ExternalTreatmentsRefDO)obj;
       // The other object's name column chooses the rule: if it is null, library, table and code
       // columns are compared. Otherwise library, table and name columns are compared. For
       // example, two references to the same table with code "C1" are equal when the other's name
       // column is null.
       if (el._nameColumn == null) 
          return el._libname.equals(this._libname) && el._tableName.equals(this._tableName) && el._codeColumn.equals(this._codeColumn);
       else
          return el._libname.equals(this._libname) && el._tableName.equals(this._tableName) && el._nameColumn.equals(this._nameColumn);
    }

    /**
     * Hashcode function
     */
    public int hashCode() {
        // Both name and code columns feed the hash; library "L", table "T", name "N" and code "C"
        // hash as "LTNC".
        String hashString = this._libname+
                            this._tableName+
                            this._nameColumn+this._codeColumn;
        return hashString.hashCode();
    }

    public String getSurrogateKeyColumn() {
        return _surrogateKeyColumn;
    }

    public void setSurrogateKeyColumn(String _surrogateKeyColumn) {
        this._surrogateKeyColumn = _surrogateKeyColumn;
    }

	/**
	 * Changes both equality and the hash, so a stored instance should not be changed while it is a
	 * key in a hash collection.
	 */
	public void setNameColumn(String column)  {
	    _nameColumn = column;
	}

	public String getNameColumn() {
	    return _nameColumn;
	}
	
	/**
	 * Affects hashCode always, but affects equality only when the other object's name column is
	 * null.
	 */
	public void setCodeColumn(String column) {
	    _codeColumn = column;
	}
	
	public String getCodeColumn() {
	    return _codeColumn;
	}
	
	public void setDescriptionColumn(String column) {
	    _descriptionColumn = column;
	}	
	
	public String getDescriptionColumn() {
	    return _descriptionColumn;
	}
	
	public void setAssetColumn(String column) {
	    _assetColumn = column;
	}	

	public String getAssetColumn() {
	    return _assetColumn;
	}
	
	/**
	 * The only way to set the image column, since no constructor takes it.
	 */
	public void setImageColumn(String column) {
	    _imageColumn = column;
	}	

	public String getImageColumn() {
	    return _imageColumn;
	}

}
