/* Stand-in for the platform storage layer: a named setting of a value retriever query. */
package com.ralnoro.storage.vr.dto;

public class QueryProperty
{
    private String _name;
    private String _value;

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public String getValue()
    {
        return _value;
    }

    public void setValue(String value)
    {
        _value = value;
    }
}
