/* Stand-in for the outside class SoftwareServer. */
package com.ralnoro.iquery.metadata.physical;

public class SoftwareServer
{
    private Object _logicalServerInterface;

    public Object /*TODO*/ getLogicalServerInterface()
    {
        return _logicalServerInterface;
    }

    public void setLogicalServerInterface(Object value)
    {
        _logicalServerInterface = value;
    }
}
