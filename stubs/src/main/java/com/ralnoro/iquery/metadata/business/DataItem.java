/* Stand-in for the outside class DataItem. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.entities.EntityInterface;

import java.util.List;

public class DataItem
{
    private EntityInterface _extendedAttributes;
    private Object _iD;

    public List<QualifiedColumn> getResources(Class<QualifiedColumn> arg0, int arg1)
    {
        return null; /*TODO*/
    }

    public EntityInterface getExtendedAttributes()
    {
        return _extendedAttributes;
    }

    public void setExtendedAttributes(EntityInterface value)
    {
        _extendedAttributes = value;
    }

    public Object /*TODO*/ getID()
    {
        return _iD;
    }

    public void setID(Object value)
    {
        _iD = value;
    }
}
