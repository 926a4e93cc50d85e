/*
 * Identifies an external table by library name and table name. The setters report the old and new
 * values to the inherited checkFieldPublish before assigning. Equality, hashing and toString are
 * all built from the same two strings. toExternalTableRefVO copies them into a plain value object.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * External Table Reference
 */

public class ExternalTableRefDO extends BaseDO {
    private static final long serialVersionUID = 2L;
    /**
     * Both names default to empty strings so equals, hashCode and toString work on a no-arg
     * instance.
     */
    private String _libname = "";
    private String _tableName = "";

    public ExternalTableRefDO() {
    }
    /**
     * Construct ExternalTableRef
     */
    public ExternalTableRefDO(String libname, String tableName) {
        this._libname = libname;
        this._tableName = tableName;
    }

    /**
     * Set libname
     */
    public void setLibname(String libname) {
     
        // The old value is passed before the assignment, so the check sees both sides of the
        // change.
        checkFieldPublish("change publish state", _libname, libname);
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
    
        checkFieldPublish("change publish state", _tableName, tableName);
        _tableName = tableName;
    }

    /**
     * Get tablename
     */
    public String getTableName() {
        return _tableName;
    }

    /**
     * To String
     */

    public String toString() {
        // Joins the two names with a dot; library "A" and table "B" print as "A.B".
        return _libname+"."+_tableName;
    }

    /**
     * Equals
     * Compare libname and tablename
     */
    public boolean equals(Object obj) {
       if (obj == this) return true;
       if (!(obj instanceof ExternalTableRefDO)) return false;
       ExternalTableRefDO el = (ExternalTableRefDO)obj;
       // Only the two names are compared; any subclass instance with the same names passes this
       // test.
       return el._libname.equals(this._libname)&&
              el._tableName.equals(this._tableName);
    }

    /**
     * Hashcode function
     */
    public int hashCode() {
        // Concatenation means ("AB","C") and ("A","BC") both hash "ABC"; equal hashes are allowed
        // for unequal objects.
        String hashString = this._libname+this._tableName;
        return hashString.hashCode();
    }

    /**
     * Copies the two names through the getters into a new value object; later changes to this
     * object do not touch the result.
     */
    public ExternalTableRefVO toExternalTableRefVO() {
        ExternalTableRefVO result = new ExternalTableRefVO();
        result.libName = this.getLibname();
        result.tableName = this.getTableName();
        return result;
    }

}
