/* Stand-in for the information map query model (business views over physical tables): a physical table. */
package com.ralnoro.iquery.metadata.physical;

public class Table
{
    private final String _name;

    public Table(String name)
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }
}
