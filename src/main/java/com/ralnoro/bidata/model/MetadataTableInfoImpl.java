/*
 * Holds one table's metadata: id, name, timestamps, extended attributes, its columns and named
 * column hierarchies. setColumns stores the column array and rebuilds a lookup map from it.
 * getColumn, getColumns(String[]) and addColumnHierarchy all resolve names against that stored
 * state, so setColumns must run before hierarchies are added or columns are looked up. Hierarchies
 * build up in a list and are exposed as an array that is built on the first read.
 */
package com.ralnoro.bidata.model;

import com.ralnoro.bidatacache.MetadataColumnHierarchyInfo;
import com.ralnoro.bidatacache.MetadataColumnInfo;
import com.ralnoro.bidatacache.MetadataTableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Basic implementation of the overall table metadata information.
 */

public class MetadataTableInfoImpl implements MetadataTableInfo
{
    private static final long serialVersionUID = 1000L;

    public MetadataTableInfoImpl()
    {
    }

    public void setLastUpdate ( long lastUpdateMillis )
    {
        _lastUpdate = lastUpdateMillis;
    }

    public Date getLastUpdate()
    {
        return new Date( _lastUpdate );
    }

    public long getLastUpdateAsLong()
    {
        return _lastUpdate;
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public List<Map.Entry<String, String>> getExtendedAttributes()
    {
        return _extendedAttributes;
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public void setExtendedAttributes ( List<Map.Entry<String, String>> attributes )
    {
        _extendedAttributes = attributes;
    }

    public String getId()
    {
        return _id;
    }

    public void setId ( String value )
    {
        _id = value;
    }

    public Date getColumnsLatestUpdate()
    {
        return new Date( _columnsLatestUpdate );
    }

    public void setColumnsLatestUpdate ( long value )
    {
        _columnsLatestUpdate = value;
    }
 
    public String getName()
    {
        return _name;
    }

    public void setName ( String value )
    {
        _name = value;
    }
    
    /**
     * Keeps only the requested names found in the column map, in the order given, and skips
     * unknown names; if none match, no hierarchy is added. With columns A and B set, the names
     * {"B","X","A"} give a hierarchy of B then A. Repository ids are also map keys, so ids match
     * as well.
     */
    public void addColumnHierarchy ( String name, String[] columnNames )
    {
        MetadataColumnHierarchyInfoImpl columnHierarchy = new MetadataColumnHierarchyInfoImpl();
        columnHierarchy.setName( name );
        
        List<MetadataColumnInfo> columns = new ArrayList<MetadataColumnInfo>();
        for ( String currColName : columnNames )
        {
            if ( _columnsMap.containsKey( currColName ) )
            {
                columns.add( _columnsMap.get( currColName ) );
            }
        }
        
        if ( columns.size() == 0 )
        {
            // nothing to add
            return;
        }
        
        columnHierarchy.setColumns( columns.toArray( new MetadataColumnInfo[ columns.size() ] ) );
        if ( _columnHierarchies == null )
        {
            _columnHierarchies = new ArrayList<MetadataColumnHierarchyInfo>();
        }
        _columnHierarchies.add( columnHierarchy );
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public MetadataColumnHierarchyInfo[] getColumnHierarchies()
    {
        // lazy initialize the hierarchies array
        if ( _columnHierarchiesArray == null && _columnHierarchies != null )
        {
            // Built once, from the list as it stands at the first call after a hierarchy exists;
            // until a hierarchy is added, this method returns null.
            _columnHierarchiesArray = _columnHierarchies.toArray( new MetadataColumnHierarchyInfo[ _columnHierarchies.size() ] );
        }
        return _columnHierarchiesArray;
    }
    
    /**
     * Matches on the hierarchy's own name, not on its member columns, and returns the first match
     * or null. A null columnName throws once any hierarchy exists.
     */
    public MetadataColumnHierarchyInfo getColumnHierarchy ( String columnName )
    {
        MetadataColumnHierarchyInfo columnHierarchy = null;
        if ( _columnHierarchies != null )
        {
            for ( MetadataColumnHierarchyInfo curr : _columnHierarchies )
            {
                if ( columnName.equals( curr.getName() ) )
                {
                    columnHierarchy = curr;
                    break;
                }
            }
        }
        return columnHierarchy;
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public void setColumns ( MetadataColumnInfo[] columns )
    {
        // Clearing the map before refilling stops names from an earlier column array from
        // resolving.
        _columns = columns;
        _columnsMap.clear();
        
        if ( columns != null && columns.length > 0 )
        {
            // Only the first column's type chooses the branch. If it carries a repository id,
            // every column is cast and registered under both its name and its id, so all columns
            // must then be MetadataColumnInfoWithIdImpl. A later column with the same key replaces
            // the earlier entry.
            if ( columns[ 0 ] instanceof MetadataColumnInfoWithIdImpl )
            {
                for ( MetadataColumnInfo currColumn : columns )
                {
                    _columnsMap.put( currColumn.getName(), currColumn );
                    _columnsMap.put( ((MetadataColumnInfoWithIdImpl)currColumn).getReposId(), currColumn );
                }
            }
            else
            {
                for ( MetadataColumnInfo currColumn : columns )
                {
                    _columnsMap.put( currColumn.getName(), currColumn );
                }
            }
        }
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public MetadataColumnInfo[] getColumns()
    {
        return _columns;
    }
   
    public MetadataColumnInfo getColumn ( String columnId )
    {
        MetadataColumnInfo foundColumn = null;
        try
        {
            // An unknown name or id yields null here.
            foundColumn = _columnsMap.get( columnId );
        }
        catch ( Exception e )
        {
            // a failed lookup yields null
        }
        return foundColumn;
    }

       
    /**
     * Filters the stored column array by name only, not by repository id. The result keeps the
     * stored order, not the order of the request, and ignores unknown or repeated names. With
     * columns A, B, C, the request {"C","A"} returns A then C.
     */
    public MetadataColumnInfo[] getColumns ( String[] columNames )
    {
        Set<String> columnNamesSet = new HashSet<String> ();
        Collections.addAll( columnNamesSet, columNames );

        List<MetadataColumnInfo> subColumns = new ArrayList<MetadataColumnInfo>();
        if ( _columns == null )
        {
            // With no columns set, this returns an empty array rather than null.
            return new MetadataColumnInfo[ 0 ];
        }
        for ( MetadataColumnInfo currColumn : _columns )
        {
            if ( columnNamesSet.contains( currColumn.getName() ) )
            {
                subColumns.add( currColumn );
            }
        }
        return subColumns.toArray( new MetadataColumnInfo[ subColumns.size() ] );
    }
    
    private long _lastUpdate;
    private long _columnsLatestUpdate;
    private List<Map.Entry<String, String>> _extendedAttributes;
    private String _id;
    private String _name;
    private MetadataColumnInfo[] _columns;
    private List<MetadataColumnHierarchyInfo> _columnHierarchies;
    private MetadataColumnHierarchyInfo[] _columnHierarchiesArray = null;
    /**
     * Keyed by column name and, for columns that carry a repository id, also by that id;
     * setColumns rebuilds it.
     */
    private Map<String, MetadataColumnInfo> _columnsMap = new HashMap<String, MetadataColumnInfo>();
}
