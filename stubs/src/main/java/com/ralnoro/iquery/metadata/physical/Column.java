/* Stand-in for the outside class Column. */
package com.ralnoro.iquery.metadata.physical;

public class Column
{
    private Table _owningTable;
    private boolean _fQID;
    private DataTable _table;
    private String _sASColumnName;

    public Table getOwningTable()
    {
        return _owningTable;
    }

    public void setOwningTable(Table value)
    {
        _owningTable = value;
    }

    public boolean getFQID()
    {
        return _fQID;
    }

    public void setFQID(boolean value)
    {
        _fQID = value;
    }

    public DataTable getTable()
    {
        return _table;
    }

    public void setTable(DataTable value)
    {
        _table = value;
    }

    public String getSASColumnName()
    {
        return _sASColumnName;
    }

    public void setSASColumnName(String value)
    {
        _sASColumnName = value;
    }
}
