/* Stand-in for the information map query model (business views over physical tables): an information map: a tree
 * of folders and data items, with extended attributes. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.entities.EntityInterface;

import java.util.ArrayList;
import java.util.List;

public class InformationMap
{
    private final MapFolder _root;
    private final EntityInterface _extendedAttributes;

    public InformationMap(MapFolder root, EntityInterface extendedAttributes)
    {
        _root = root;
        _extendedAttributes = extendedAttributes;
    }

    public MapFolder getRootMapFolder()
    {
        return _root;
    }

    public EntityInterface getExtendedAttributes()
    {
        return _extendedAttributes;
    }

    /** The items of the type: those of the root folder, or of every folder when recursive. */
    public <T> List<T> getObjects(boolean recursive, Class<T> type)
    {
        List<T> out = new ArrayList<T>();
        collect(_root, recursive, type, out);
        return out;
    }

    private static <T> void collect(MapFolder folder, boolean recursive, Class<T> type, List<T> out)
    {
        if (folder == null)
        {
            return;
        }
        for (BusinessItem item : folder.getItems())
        {
            if (type.isInstance(item))
            {
                out.add(type.cast(item));
            }
        }
        if (recursive)
        {
            for (MapFolder sub : folder.getSubfolders())
            {
                collect(sub, true, type, out);
            }
        }
    }
}
