/* Stand-in for the information map query model (business views over physical tables): an item of an information
 * map, with its id, name and extended attributes. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.entities.EntityInterface;
import com.ralnoro.iquery.metadata.InvalidIDException;

public abstract class BusinessItem
{
    private final String _id;
    private final String _name;
    private final EntityInterface _extendedAttributes;

    protected BusinessItem(String id, String name, EntityInterface extendedAttributes)
    {
        _id = id;
        _name = name;
        _extendedAttributes = extendedAttributes;
    }

    /** The item's id; an item without a valid id gives InvalidIDException. */
    public String getID() throws InvalidIDException
    {
        if (_id == null || _id.trim().isEmpty())
        {
            throw new InvalidIDException("Item " + _name + " has no id");
        }
        return _id;
    }

    public String getName()
    {
        return _name;
    }

    public EntityInterface getExtendedAttributes()
    {
        return _extendedAttributes;
    }
}
