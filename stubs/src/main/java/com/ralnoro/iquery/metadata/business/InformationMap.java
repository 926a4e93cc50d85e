/* Stand-in for the outside class InformationMap. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.entities.EntityInterface;

import java.util.List;

public class InformationMap
{
    private MapFolder _rootMapFolder;
    private EntityInterface _extendedAttributes;

    public MapFolder getRootMapFolder()
    {
        return _rootMapFolder;
    }

    public void setRootMapFolder(MapFolder value)
    {
        _rootMapFolder = value;
    }

    public List<DataItem> getObjects(boolean arg0, Class<DataItem> arg1)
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
}
