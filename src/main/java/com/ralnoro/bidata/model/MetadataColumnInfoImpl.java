/*
 * Mutable value object for one column's metadata: name, label, type, length, format, informat,
 * nullability and a last-update time. The time is kept as epoch milliseconds and wrapped in a new
 * Date on each read, and _clone copies every field into a fresh instance.
 */
package com.ralnoro.bidata.model;

import com.ralnoro.bidatacache.MetadataColumnInfo;

import java.util.Date;

/**
 * Basic implementation of the column metadata information.
 */

public class MetadataColumnInfoImpl implements MetadataColumnInfo
{
    private static final long serialVersionUID = 10031L;

    public MetadataColumnInfoImpl()
    {
    }

    /**
     * Takes milliseconds since the epoch. Until this is called the value is 0, so getLastUpdate
     * then returns the epoch itself.
     */
    public void setLastUpdate ( long lastUpdateMillis )
    {
        _lastUpdate = lastUpdateMillis;
    }

    public Date getLastUpdate()
    {
        // Returns a new Date on every call, so a caller that changes the returned Date does not
        // change the stored time.
        return new Date( _lastUpdate );
    }

    public long getLastUpdateAsLong()
    {
        return _lastUpdate;
    }

    public void setName ( String name )
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }

    public void setLabel ( String label )
    {
        _label = label;
    }

    public String getLabel()
    {
        return _label;
    }

    public void setSasColumnType ( String columnType )
    {
        _columnType = columnType;
    }

    public String getSasColumnType()
    {
        return _columnType;
    }

    public void setSasColumnLength ( int length )
    {
        _length = length;
    }

    public int getSasColumnLength()
    {
        return _length;
    }
 
    public void setSasFormat ( String columnFormat )
    {
        _format = columnFormat;
    }

    public String getSasFormat()
    {
        return _format;
    }

    public void setSasInformat ( String columnInformat )
    {
        _informat = columnInformat;
    }

    public String getSasInformat()
    {
        return _informat;
    }

    public void setIsNullable ( boolean isNullable )
    {
        _isNullable = isNullable;
    }

    public boolean isNullable()
    {
        return _isNullable;
    }

    /**
     * Copies field by field. Every field is a primitive or a String, so the copy shares nothing
     * mutable with the original. The result is always a plain MetadataColumnInfoImpl, so subclass
     * fields such as a repository id are not carried over.
     */
    public MetadataColumnInfoImpl _clone()
    {
        MetadataColumnInfoImpl dup = new MetadataColumnInfoImpl();
        dup._lastUpdate = this._lastUpdate;
        dup._name = this._name;
        dup._label = this._label;
        dup._columnType = this._columnType;
        dup._length = this._length;
        dup._format = this._format;
        dup._informat = this._informat;
        dup._isNullable = this._isNullable;
        return dup;
    }
    
    private long _lastUpdate;
    private String _name;
    private String _label;
    private String _columnType;
    private int _length;
    private String _format;
    private String _informat;
    private boolean _isNullable;
}
