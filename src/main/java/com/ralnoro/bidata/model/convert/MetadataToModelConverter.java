package com.ralnoro.bidata.model.convert;

import com.ralnoro.bidatacache.ColumnInfo;
import com.ralnoro.bidatacache.TableInfo;
import com.ralnoro.bidatacache.TableInfoExt;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.browse.BrowseMetadata;

import java.util.List;
import java.util.Map;

/**
 * The <code>MetadataToModelConverter</code> interface is used by the metadata table metadata handler
 * to convert raw metadata information to the model.  It provides a layer of abstraction
 * allowing different implementations that handle different environments.
 */
public interface MetadataToModelConverter {
  
    /**
     * Returns a list of metadata column attributes such as 
     * used when retrieving column properties from the metadata service. 
     * 
     * @return a list of metadata column attributes
     */
    public String[] getMetadataColumnAttributes();  
    
    /**
     * Creates and returns a table info object of a type appropriate for storing metadata table 
     * information in the implementing context.
     *  
     * @param id - the id of the table 
     * @return TableInfo - a table info object appropriate for the implementing context
     */
    public TableInfo createTableInfo(String id);
      
    /**
     * Creates a <code>ColumnInfo</code> from the browsed column metadata and returns it.
     * @param browsedColumn - the browsed column metadata
     * @param includeId - true if the repository id of the column is to be included in the column info  
     * @return columnInfo - the column info object containing the column metadata
     */    
    public ColumnInfo createColumnInfoFromMetadata(BrowseMetadata browsedColumn, boolean includeId);
    
    /**
     * Sets the lastupdate attribute for the <code>TableInfo</code> to the specified value.
     * @param tableInfo - the table info object
     * @param lastUpdate - the last update value
     */
    public void setTableInfoLastUpdate(TableInfo tableInfo, long lastUpdate);
    
    /**
     * Sets the name attribute for the <code>TableInfo</code> to the specified value.
     * @param tableInfo - the table info object
     * @param name - the table name    
     */    
    public void setTableInfoName(TableInfo tableInfo, String name);

    /**
     * Sets the columnsLatestUpdate attribute for the <code>TableInfo</code> to the specified value.
     * @param tableInfo - the table info object
     * @param latestUpdate - the last update value    
     */
    public void setTableInfoColumnsLatestUpdate(TableInfo tableInfo, long latestUpdate);  
    
    /**
     * Sets the columns attribute for the <code>TableInfo</code> to the specified columns.
     * @param tableInfo - the table info object
     * @param columns - the array of column info objects to add    
     */  
    public void setTableInfoColumns(TableInfo tableInfo, ColumnInfo[] columns);
        
    /**
     * Adds the column hierarchy information to the <code>TableInfo</code>.
     * @param tableInfo - the table info object
     * @param hierarchyName - the name of the hierarchy to add
     * @param columnNames - the names of the columns that make up the hierarchy    
     */  
    public void addTableInfoColumnHierarchy(TableInfo tableInfo, String hierarchyName, String[] columnNames);
            
    /**
     * Sets any extended attributes from the supplied list. 
     * @param tableInfo - the table info object
     * @param attributes - list of extended attributes.
     */
    public void setTableExtendedAttributes(TableInfo tableInfo, List <Map.Entry<String, String>> attributes);
    
    /**
     * Returns table information with only those columns that the user has permission to access.
     * 
     * The permissionsList array holds the user's permission on each column of the table. Each entry
     * corresponds to the column in the same array position in the supplied TableInfo.
     * 
     * @param repository - the repository 
     * @param tableInfoExt - datamodel containing table info
     * @param permissionsList - the grants
     * @return tableInfo containing information about those columns that the user has 
     * sufficient permission to access.
     */
    
    public TableInfo getUserFilteredTableInfo(RepositoryInterface repository, TableInfoExt tableInfoExt, int[]permissionsList);

      
}
