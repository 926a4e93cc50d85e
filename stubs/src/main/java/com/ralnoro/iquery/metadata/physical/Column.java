/* Stand-in for the information map query model (business views over physical tables): a column of a physical
 * table. */
package com.ralnoro.iquery.metadata.physical;

public class Column
{
    private final String _name;
    private final Table _owningTable;

    public Column(String name, Table owningTable)
    {
        _name = name;
        _owningTable = owningTable;
    }

    public String getName()
    {
        return _name;
    }

    public Table getOwningTable()
    {
        return _owningTable;
    }
}
