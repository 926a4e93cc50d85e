/* Stand-in for the platform storage layer: a named setting of a value retriever query. */
package com.ralnoro.storage.vr.dto;

import java.io.Serializable;

public class QueryProperty implements Serializable
{
    private static final long serialVersionUID = 1L;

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
