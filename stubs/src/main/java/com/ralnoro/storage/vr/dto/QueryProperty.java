/* Stand-in for the outside class QueryProperty. */
package com.ralnoro.storage.vr.dto;

public class QueryProperty
{
    private String _name;
    private String _value;

    public void setName(String name)
    {
        _name = name;
    }

    public void setValue(String value)
    {
        _value = value;
    }

    public String getName()
    {
        return _name;
    }

    public String getValue()
    {
        return _value;
    }
}
