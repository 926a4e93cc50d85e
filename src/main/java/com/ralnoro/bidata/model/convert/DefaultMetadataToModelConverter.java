/*
 * Turns browsed repository metadata into the cache's table and column model, and builds a per-user
 * copy of a cached table. The keys read in createColumnInfoFromMetadata match the attribute names
 * from getMetadataColumnAttributes. The table setters cast the generic TableInfo to
 * MetadataTableInfoImpl, so they need tables made by createTableInfo or of that same class.
 * getUserFilteredTableInfo copies a cached table and keeps only the columns whose grant is 1. It
 * then runs one browse search for that table and attaches its extension attributes and its column
 * hierarchies, limited to the kept columns.
 */
package com.ralnoro.bidata.model.convert;

import com.ralnoro.bidata.model.MetadataColumnInfoImpl;
import com.ralnoro.bidata.model.MetadataColumnInfoWithIdImpl;
import com.ralnoro.bidata.model.MetadataTableInfoImpl;
import com.ralnoro.bidatacache.ColumnInfo;
import com.ralnoro.bidatacache.MetadataColumnInfo;
import com.ralnoro.bidatacache.MetadataTableInfo;
import com.ralnoro.bidatacache.TableInfo;
import com.ralnoro.bidatacache.TableInfoExt;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.browse.BrowseMetadata;

import java.rmi.RemoteException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The <code>DefaultMetadataToModelConverter</code> is used by the metadata table metadata handler
 * to convert raw metadata information to the model.
 */
public class DefaultMetadataToModelConverter implements MetadataToModelConverter {
    /** The log (log4j) **/
    private static final Logger log = Logger.getLogger(DefaultMetadataToModelConverter.class);
      
    /* (non-Javadoc)
     * @see com.ralnoro.bidata.model.convert.MetadataToModelConverter#getMetadataColumnAttributes()
     */
    @Override
    public String[] getMetadataColumnAttributes() {
        // SASColumnType, SASColumnLength, SASFormat, SASInformat and IsNullable are the exact keys
        // createColumnInfoFromMetadata passes to get, so a name changed here must be changed there
        // too.
        return new String[] {"MetadataUpdated", "Name", "Desc", "SASColumnType", "SASColumnLength", "SASFormat", "SASInformat", "IsNullable"};
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bidata.model.convert.MetadataToModelConverter#createTableInfo(java.lang.String)
     */
    @Override
    public MetadataTableInfo createTableInfo(String id) {
        // Only the id is set here; name, update times, columns and hierarchies are filled in later
        // through the setters below, which cast back to this class.
        MetadataTableInfoImpl table = new MetadataTableInfoImpl();
        table.setId(id);
        return table;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bidata.model.convert.MetadataToModelConverter#createColumnInfoFromMetadata(com.ralnoro.services.information.browse.BrowseMetadata, boolean)
     */
    @Override
    public ColumnInfo createColumnInfoFromMetadata(BrowseMetadata browsedColumn, boolean includeId) {
        MetadataColumnInfoImpl columnInfo;
        
        if (includeId) {
            // The with-id variant is needed for any column that will later pass through
            // getUserFilteredTableInfo, which casts each cached column to
            // MetadataColumnInfoWithIdImpl and uses its repository id to match hierarchy members.
            columnInfo = (MetadataColumnInfoImpl)new MetadataColumnInfoWithIdImpl();
            ((MetadataColumnInfoWithIdImpl)columnInfo).setReposId(browsedColumn.getReposId());
        }
        else {
            columnInfo = new MetadataColumnInfoImpl();
        }
        columnInfo.setLastUpdate(browsedColumn.getModifyDate());
        columnInfo.setName(browsedColumn.getName());
        columnInfo.setLabel(browsedColumn.getDescription());
        columnInfo.setSasColumnType((String)browsedColumn.get("SASColumnType"));
        // A missing or empty length becomes 0 through convertToInt; text that is not an integer
        // makes Integer.parseInt throw NumberFormatException out of this method.
        columnInfo.setSasColumnLength(convertToInt((String)browsedColumn.get("SASColumnLength")));
        String fmt = (String)browsedColumn.get("SASFormat");
        // A missing format is stored as an empty string rather than null; the informat below is
        // handled the same way.
        columnInfo.setSasFormat(fmt != null ? fmt : "");
        fmt = (String)browsedColumn.get("SASInformat");
        columnInfo.setSasInformat(fmt != null ? fmt : "");
        String nullable = (String)browsedColumn.get("IsNullable");
        // Only the literal "1" yields true; null, "0" or any other text yields false.
        columnInfo.setIsNullable(nullable != null && "1".equals(nullable));
        return columnInfo;      
    }  
    
    /* (non-Javadoc)
     * @see com.ralnoro.bidata.model.convert.MetadataToModelConverter#setTableInfoLastUpdate(com.ralnoro.bidatacache.TableInfo, long)
     */
    @Override
    public void setTableInfoLastUpdate(TableInfo tableInfo, long lastUpdate) {
        ((MetadataTableInfoImpl)tableInfo).setLastUpdate(lastUpdate);
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bidata.model.convert.MetadataToModelConverter#setTableInfoName(com.ralnoro.bidatacache.TableInfo, java.lang.String)
     */
    @Override
    public void setTableInfoName(TableInfo tableInfo, String name) {
        ((MetadataTableInfoImpl)tableInfo).setName(name);
    }
    
    /* (non-Javadoc)
     * @see com.ralnoro.bidata.model.convert.MetadataToModelConverter#setTableInfoColumnsLatestUpdate(com.ralnoro.bidatacache.TableInfo, long)
     */
    @Override
    public void setTableInfoColumnsLatestUpdate(TableInfo tableInfo, long latestUpdate) {
        ((MetadataTableInfoImpl)tableInfo).setColumnsLatestUpdate(latestUpdate);
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bidata.model.convert.MetadataToModelConverter#setTableInfoColumns(com.ralnoro.bidatacache.TableInfo, com.ralnoro.bidatacache.ColumnInfo[])
     */
    @Override
    public void setTableInfoColumns(TableInfo tableInfo, ColumnInfo[] columns) {
        ((MetadataTableInfoImpl)tableInfo).setColumns(Arrays.copyOf(columns, columns.length, MetadataColumnInfo[].class));
    }  
    
    /* (non-Javadoc)
     * @see com.ralnoro.bidata.model.convert.MetadataToModelConverter#addTableInfoColumnHierarchy(com.ralnoro.bidatacache.TableInfo, java.lang.String, java.lang.String[])
     */
    @Override
    public void addTableInfoColumnHierarchy(TableInfo tableInfo, String hierarchyName, String[] columnNames) {
        ((MetadataTableInfoImpl)tableInfo).addColumnHierarchy(hierarchyName, columnNames);
    }    
    
    /* (non-Javadoc)
     * @see com.ralnoro.bidata.model.convert.MetadataToModelConverter#setTableExtendedAttributes(com.ralnoro.bidatacache.TableInfo, java.util.List)
     */
    @Override
    public void setTableExtendedAttributes(TableInfo tableInfo, List <Map.Entry<String, String>> attributes) {
        ((MetadataTableInfoImpl)tableInfo).setExtendedAttributes(attributes);
    }
    
    /* (non-Javadoc)
     * @see com.ralnoro.bidata.model.convert.MetadataToModelConverter#getUserFilteredTableInfo(com.ralnoro.services.information.RepositoryInterface, com.ralnoro.bidatacache.TableInfoExt, int[])
     */
    @Override
    @SuppressWarnings({"unchecked"})
    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public TableInfo getUserFilteredTableInfo(RepositoryInterface repository, TableInfoExt tableInfoExt, int[] grants) {
        // The cached table must be a MetadataTableInfoImpl, and its columns must be
        // MetadataColumnInfoWithIdImpl instances in the same order as the grants array.
        TableInfo tableInfo = tableInfoExt.getTableInfo();
        
        String tableId = ((MetadataTableInfoImpl)tableInfo).getId();       
        
        //Use an object metadata package to browse for details of a table's columns, 
        //including the ColumnHierarchy details
        Filter filter = new Filter();     
        filter.setOMRFlags(0x84000184);
        
        // The template asks for the table's Extensions and ColumnHierarchies, each extension's
        // Name and Value, and each hierarchy's Name with its FeatureTargets columns, which are the
        // keys read after the search.
        String omrTemplate = 
            "<Templates>" +
            "<PhysicalTable><Extensions/><ColumnHierarchies/></PhysicalTable>" +
            "<Extension Name=\"\" Value=\"\"/>" +            
            "<ColumnHierarchy Name=\"\"><FeatureTargets><Column Name=\"\"/></FeatureTargets></ColumnHierarchy>" +            
            "</Templates>";
        filter.setOMRTemplate(omrTemplate);        
        
        // The search matches the object by its exact Id; tableId is placed into the select
        // expression unchanged.
        filter.setExplicitSearchString("omi", "<XMLSelect search=\"*[@Id='" + tableId + "']\"/>");
                
        //create a new table object that only includes those columns that are accessible to the user
        //Use this to update the cache rather than the original complete table object
        
        MetadataTableInfoImpl newTableInfo = new MetadataTableInfoImpl();
        // The result is a new table that copies the id, name and last update, so the cached table
        // passed in keeps its full column list.
        newTableInfo.setId(tableId);
        newTableInfo.setName(((MetadataTableInfoImpl)tableInfo).getName());
        newTableInfo.setLastUpdate(tableInfo.getLastUpdate().getTime());
        
        MetadataColumnInfo[] columns = ((MetadataTableInfo)tableInfo).getColumns();
        List<MetadataColumnInfo> userColumnsList = new ArrayList<MetadataColumnInfo>();
        
        // The loop is bounded by grants.length, so columns past the end of grants are never kept;
        // for example grants {1,0,1} over columns A, B, C keeps only A and C.
        int len = grants.length;
        long columnsLatestUpdate = 0;
        Map<String, String> validColumnMap = new HashMap<String, String>();
        for (int i = 0; i < len; i++) {
            // a grant of 1 marks a column the user may read
            if (grants[i] == 1) {
                MetadataColumnInfoWithIdImpl columnWithId = (MetadataColumnInfoWithIdImpl)columns[i];
                MetadataColumnInfo column = columnWithId._clone();
                // This keeps the largest last-update time among the kept columns; for example kept
                // times 100 and 250 give 250, and it stays 0 when no column is granted.
                if (((MetadataColumnInfoImpl)column).getLastUpdateAsLong() > columnsLatestUpdate) {
                    columnsLatestUpdate = ((MetadataColumnInfoImpl)column).getLastUpdateAsLong(); 
                }
                userColumnsList.add(column);
                //record the repository id for the accessible columns so that the correct column is included in the hierarchy definition
               
                validColumnMap.put(columnWithId.getReposId(), columnWithId.getName());
            }
        }    
        newTableInfo.setColumnsLatestUpdate(columnsLatestUpdate);
        
        
        MetadataColumnInfo[] userColumns = new MetadataColumnInfo[userColumnsList.size()];
        // toArray fills the presized array, so when no column is granted the table gets an empty
        // array rather than null.
        newTableInfo.setColumns(userColumnsList.toArray(userColumns));
        
        try {
            //find the table using the browse search
            List<BrowseMetadata> browsedTableList = repository.browseSearch(filter);
            Iterator iterator = browsedTableList.iterator();
            //look for the table with the matching id (there should only be one)
            if (iterator.hasNext()) { 
                BrowseMetadata browsedTable = (BrowseMetadata)iterator.next();
                
                //get the extended attributes and add to the table object
                
                //get the extension list from the table
                List<BrowseMetadata> browsedExtensionList = (List<BrowseMetadata>)browsedTable.get("Extensions");
                // When the table has no Extensions list, setTableExtendedAttributes is never
                // called and the new table keeps whatever default it starts with.
                if (browsedExtensionList != null) {
                    //create a list of name/value pairs based on the extension name and value
                    List<Map.Entry<String, String>> extendedAttributes = new ArrayList<Map.Entry<String, String>>();
                    for (BrowseMetadata browsedExtension : browsedExtensionList) {
                        // Each pair holds the extension's name and its Value; entries with the
                        // same name are kept as separate pairs in browse order.
                        Map.Entry<String, String> extendedAttribute = new AbstractMap.SimpleEntry<String, String>(browsedExtension.getName(), (String)browsedExtension.get("Value"));                
                        extendedAttributes.add(extendedAttribute);
                    }
                    setTableExtendedAttributes(newTableInfo, extendedAttributes);
                }
                
                
                List <BrowseMetadata> browsedHierarchiesList = (List <BrowseMetadata>)browsedTable.get("ColumnHierarchies");
                if (browsedHierarchiesList != null && browsedHierarchiesList.size() > 0) {
                    for (BrowseMetadata browsedHierarchy : browsedHierarchiesList) {

                        String hierarchyName = browsedHierarchy.getName();

                        List <BrowseMetadata> browsedHierarchyColumnsList = (List <BrowseMetadata>)browsedHierarchy.get("FeatureTargets");
                        List <String> columnNames = new ArrayList<String>();
                        // Each FeatureTargets member is kept only if its column was granted, so a
                        // hierarchy shrinks instead of failing; for example Year, Quarter, Month
                        // with Quarter denied becomes Year, Month.
                        for (BrowseMetadata browsedHierarchyColumn : browsedHierarchyColumnsList) {
                            String columnId = (String)browsedHierarchyColumn.get("Id");
                            if (validColumnMap.containsKey(columnId)) {
                                columnNames.add(validColumnMap.get(columnId));
                            }
                        }  
                        
                        // A hierarchy is added only when it has a non-empty name and at least one
                        // accessible column remains, so a hierarchy whose columns were all denied
                        // is dropped.
                        if (hierarchyName != null && hierarchyName.length() > 0 && columnNames.size() > 0) {
                            addTableInfoColumnHierarchy(newTableInfo, hierarchyName, columnNames.toArray(new String[columnNames.size()]));
                        }
                    }                        
                }
            }
        }
        catch (ServiceException se) {
            // Repository failures are logged and not rethrown; the method still returns the new
            // table with its filtered columns, but without the extension attributes or hierarchies
            // that were not yet added.
            log.error("Error reading columns info for metadata table: " + tableId, se);
        }
        catch (RemoteException re) {
            log.error("Error reading columns info for metadata table: " + tableId, re);
        }            
        
        return newTableInfo;       
    } 
   
    /* (non-Javadoc)
     * Convenience method for converting a string to an int
     */
    private int convertToInt(String s) {
        // Null and empty text both map to 0, and other text is parsed as a decimal integer; for
        // example "8" gives 8.
        return s == null || s.length() == 0 ? 0 : Integer.parseInt(s);
    }

}
