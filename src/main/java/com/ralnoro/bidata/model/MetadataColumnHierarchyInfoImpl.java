/*
 * Mutable holder that pairs a hierarchy name with an ordered array of column metadata.
 * MetadataTableInfoImpl.addColumnHierarchy fills it through the setters.
 */
package com.ralnoro.bidata.model;

import com.ralnoro.bidatacache.MetadataColumnHierarchyInfo;
import com.ralnoro.bidatacache.MetadataColumnInfo;

/**
 * Basic implementation of creating the column hierarchy columns
 */

public class MetadataColumnHierarchyInfoImpl implements MetadataColumnHierarchyInfo
{
    private static final long serialVersionUID = 1006L;

    public MetadataColumnHierarchyInfoImpl()
    {
    }

    public void setName ( String name )
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public void setColumns ( MetadataColumnInfo[] columns )
    {
        // Stores the caller's array reference as given, so later changes to that array show
        // through getColumns.
        _columns = columns;
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public MetadataColumnInfo[] getColumns()
    {
        return _columns;
    }

    private String _name;
    private MetadataColumnInfo[] _columns = null;
}
