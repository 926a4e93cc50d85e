/* Stand-in for the information map query model (business views over physical tables): a data item of an
 * information map, built on resources such as qualified columns. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.entities.EntityInterface;

import java.util.ArrayList;
import java.util.List;

public class DataItem extends BusinessItem
{
    private final List<Object> _resources;

    public DataItem(String id, String name, EntityInterface extendedAttributes, List<?> resources)
    {
        super(id, name, extendedAttributes);
        _resources = new ArrayList<Object>(resources);
    }

    /** The item's resources of the type, at most limit of them. */
    public <T> List<T> getResources(Class<T> type, int limit)
    {
        List<T> out = new ArrayList<T>();
        for (Object r : _resources)
        {
            if (type.isInstance(r) && out.size() < limit)
            {
                out.add(type.cast(r));
            }
        }
        return out;
    }
}
