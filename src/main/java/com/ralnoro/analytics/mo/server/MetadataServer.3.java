package com.ralnoro.analytics.mo.server;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.AttributeType;
import com.ralnoro.analytics.mo.model.inputdata.ColumnDO;
import com.ralnoro.analytics.mo.model.inputdata.LibraryCategory;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.inputdata.TableDO;
import com.ralnoro.analytics.mo.model.scenario.OlapCubeDO;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.ColumnInterface;
import com.ralnoro.services.information.metadata.ExtensionInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.information.metadata.olap.CubeInterface;
import com.ralnoro.services.information.metadata.olap.OLAPSchemaInterface;
import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class MetadataServer implements IMetadataServer {

  private static final Logger log = Logger.getLogger(MetadataServer.class.getName());

  private final Configuration configuration;

  private SASLibraryDO getSASLibraryDO(final SASLibraryInterface library,
                                       final boolean fullyPopulated,
                                       final boolean includeLibraryCategorization) throws ServiceException, RemoteException{
    SASLibraryDO libraryDO = null;
    if (library != null){
      if (fullyPopulated){
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " load detailed information for sas library with name: "+library.getName());
      } else {
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " load summary information for sas library with name: "+library.getName());
      }

      // Refreshed before reading, so the attributes copied below come from the server rather than
      // from a stale cached copy.
      library.refresh();
      libraryDO = new SASLibraryDO();
      libraryDO.setMetadataId(library.getIdentifier());
      libraryDO.setLibref(library.getLibref());
      libraryDO.setEngine(library.getEngine());
      libraryDO.setName(library.getName());
      libraryDO.setDescription(library.getDescription());
      libraryDO.setDirectory(getLibraryDirectory(library));
      libraryDO.setSasFolder(getFolder(library));

      // add the categories named by the library's extensions
      List<ExtensionInterface> extensions = library.getExtensions();
      // Only extensions named in addCategoriesToSASLibraryDO add a category; any others are
      // ignored.
      if (!extensions.isEmpty()) {
        addCategoriesToSASLibraryDO(libraryDO, extensions);
      }

      // Tables and columns are loaded only for a fully populated request. A summary DO never has
      // setTables called on it.
      if (fullyPopulated){
        List<TableDO> tablesDO = new LinkedList<>();

        List<MetadataInterface> tables = library.getTables();
        if (!tables.isEmpty()){

          if (log.isDebugEnabled()) {
            String tableNames = getTableNamesForLogging(tables);
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library "+library.getName()+" contains the following tables: "+tableNames);
          }

          // Entries that are not physical tables are skipped and logged only, so the result can
          // hold fewer tables than the library does.
          for (int i = 0; i < tables.size(); i++){
            if (!(tables.get(i) instanceof PhysicalTableInterface)) {
              MetadataInterface metadata = tables.get(i);
              log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library "+library.getName()+" contains a table called "+metadata.getName()+" which is not of type PhysicalTableInterface so this table will not be used to determine if this library is an MO input data library");
            } else {
              PhysicalTableInterface physicalTable = (PhysicalTableInterface)tables.get(i);
              TableDO tableDO = new TableDO();
              tableDO.setMetadataId(physicalTable.getIdentifier());
              tableDO.setName(physicalTable.getName());
              tableDO.setPhysicalName(physicalTable.getName());
              tableDO.setSasFolder(getFolder(physicalTable));

              // add the columns to the table data object
              List<MetadataInterface> columns = physicalTable.getColumns();

              if (log.isDebugEnabled()) {
                String columnNames = getColumnNamesForLogging(columns);
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " table "+physicalTable.getName()+" contains the following columns: "+columnNames);
              }

              List<ColumnDO> columnsDO = new LinkedList<>();
              if (!columns.isEmpty()){
                for (MetadataInterface metadata : columns){
                  if (!(metadata instanceof ColumnInterface)) {
                    if (log.isDebugEnabled()) {
                      log.debug(WebAppContext.getContextService().getCurrentUserName() + " table "+physicalTable.getName()+" contains a column called "+metadata.getName()+" which is not of type ColumnInterface so this column will not be used to determine if this is a valid MO input data table");
                    }
                  } else {
                    ColumnInterface column = (ColumnInterface)metadata;
                    ColumnDO columnDO = new ColumnDO();
                    columnDO.setMetadataId(column.getIdentifier());
                    columnDO.setName(column.getName());
                    columnDO.setPhysicalName(column.getName());

                    // Only a trimmed, case-insensitive "N" maps to DECIMAL; every other SAS column
                    // type, including a blank one, becomes STRING. A null column type throws
                    // NullPointerException here, because trim is called on it before the
                    // comparison.
                    String sasColumnType = column.getColumnAttributes().getSasColumnType().trim();
                    AttributeType attributeType = sasColumnType.equalsIgnoreCase("N") ? AttributeType.DECIMAL : AttributeType.STRING;
                    columnDO.setAttributeType(attributeType);

                    columnsDO.add(columnDO);
                  }
                }
                // A table with no columns never has setColumns called, so it keeps whatever
                // default TableDO provides rather than an empty list.
                tableDO.setColumns(columnsDO);
              } else {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " table with the following name contains no columns: "+tableDO.getName());
              }
              tablesDO.add(tableDO);
            }
          }
        }else{
          log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library with the following name contains no tables: "+library.getName());
        }
        libraryDO.setTables(tablesDO);
      }
    }
    return libraryDO;
  }

  /**
   * Names are compared after trimming and ignoring case, and extensions with a null name are
   * skipped. A name that matches no category adds nothing.
   */
  private void addCategoriesToSASLibraryDO(final SASLibraryDO libraryDO, final List<ExtensionInterface> extensions) throws ServiceException, RemoteException {
    for (ExtensionInterface extension : extensions) {
      String extensionName = extension.getName();
      if (extensionName == null) {
        continue;
      } else if (extensionName.trim().equalsIgnoreCase("MO_INPUT_DATA_CAMPAIGN")) {
        libraryDO.addCategory(LibraryCategory.CAMPAIGN_LIBRARY_CATEGORY);
      } else if (extensionName.trim().equalsIgnoreCase("MO_INPUT_DATA_CUSTOMER")) {
        libraryDO.addCategory(LibraryCategory.CUSTOMER_LIBRARY_CATEGORY);
      } else if (extensionName.trim().equalsIgnoreCase("MO_INPUT_DATA_HISTORY")) {
        libraryDO.addCategory(LibraryCategory.HISTORY_LIBRARY_CATEGORY);
      }
    }
  }

  @Override
  public TableDO getPhysicalTableWithNameInFolder(final String tableName,
                                                  final String folderPath) throws MOException {
    TableDO tableDO = null;

    try{
      log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve table with name: "+tableName + " if it exists in this folder: " + folderPath);

      FolderInterface folder = getFolderByPath(folderPath, null, true);

      if (folder != null){
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " the folder was found using the folder path: "+folder.getPath());
        // Looks the table up by exact item name within one folder. Compare
        // getPhysicalTableWithNameInLibrary, which trims both names and ignores case.
        PhysicalTableInterface physicalTable = (PhysicalTableInterface)folder.getItemByClass(tableName, PhysicalTableInterface.class);

        if (physicalTable != null){
          log.debug(WebAppContext.getContextService().getCurrentUserName() + "retrieved existing table with name: "+tableName+ " from folder: "+folder.getPath());
          tableDO = getTableDO(physicalTable);
        } else{
          log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not retrieve table with name: "+tableName +" because it does not exist in folder: "+folder.getPath());
        }
      }else{
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " a folder metadata object could not be created using this folder path: "+folderPath);
      }
    } catch (ServiceException e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());
      throw new MOException(e.getMessage());
    } catch (RemoteException e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());
      throw new MOException(e.getMessage());
    }

    // Returns null when the folder or the table is not found; only server errors throw.
    return tableDO;
  }

  @Override
  public TableDO getPhysicalTableWithNameInLibrary(final String tableName,
                                                   final String libraryMetadataId) throws MOException {
    TableDO tableDO = null;

    try{
      log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve table with name: "+tableName + " if it exists in this library: " + libraryMetadataId);

      // Returns null when the library id resolves to no library, as well as when no table matches.
      SASLibraryInterface sasLibraryInterface = getSASLibraryByMetadataId(libraryMetadataId);

      if (sasLibraryInterface != null) {
        List<MetadataInterface> tableInterfaces = sasLibraryInterface.getTables();
        if (tableInterfaces != null && !tableInterfaces.isEmpty()){

          if (log.isDebugEnabled()) {
            String tableNames = getTableNamesForLogging(tableInterfaces);
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library "+sasLibraryInterface.getName()+" contains the following tables: "+tableNames);
          }

          for (int i = 0; i < tableInterfaces.size(); i++){
            if (!(tableInterfaces.get(i) instanceof PhysicalTableInterface)) {
              if (log.isDebugEnabled()) {
                MetadataInterface metadata = tableInterfaces.get(i);
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library "+sasLibraryInterface.getName()+" contains a table called "+metadata.getName()+" which is not of type PhysicalTableInterface");
              }
            } else {
              PhysicalTableInterface physicalTableInterface = (PhysicalTableInterface)tableInterfaces.get(i);
              // tableName must not be null. The first physical table matching after trimming and
              // ignoring case wins.
              if (physicalTableInterface.getName().trim().equalsIgnoreCase(tableName.trim())) {
                tableDO = getTableDO(physicalTableInterface);
                break;
              }
            }
          }
        }
      }
    } catch (ServiceException e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());
      throw new MOException(e.getMessage());
    } catch (RemoteException e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());
      throw new MOException(e.getMessage());
    }

    return tableDO;
  }

  public List<TableDO> getPhysicalTablesWithNames(final List<String> tableNames) throws MOException {
    long startTime = System.currentTimeMillis();

    if ( log.isTraceEnabled() ) {
      // Reads element 0 before any emptiness check, so an empty list throws
      // IndexOutOfBoundsException when trace logging is on. Callers that go through
      // getPhysicalTablesMapWithNames are protected by its own non-empty check.
      log.trace("-> getPhysicalTablesWithNamesInFolder(, "+ tableNames.get(0) + ")");
    }

    List<TableDO> list = new LinkedList<>();

    try {
      UserContextInterface userContext= WebAppContext.getContextService().getUserContext();
      ServerInterface mdServer = userContext.getAuthServer();

      FilterInterface filter = new Filter();
      filter.setType("PhysicalTable");
      filter.setOMRTemplate("<Templates>\t" +
          "<PhysicalTable>\t" +
          "</PhysicalTable>" +
          "</Templates>");

      // With an empty list no name filter is set, so the search runs on type alone and returns
      // every physical table the user can see.
      if (!tableNames.isEmpty()) {
        FilterComponent filterComponent = new FilterComponent("Name", 0, tableNames.get(0));
        if (tableNames.size() > 1) {
          // Aggregation 1 is applied to the name components, so a table matching any of the names
          // is returned. For example, ["A","B","C"] becomes a root component for A with child
          // components for B and C.
          filterComponent.setAggregation(1);
          for (int i = 1 ; i < tableNames.size(); i++) {
            FilterComponent tempFilterComponent = new FilterComponent("Name", 0, tableNames.get(i));
            filterComponent.addComponent(tempFilterComponent);
          }
        }
        filter.setFilterComponent(filterComponent);
      }

      List<MetadataInterface> results = mdServer.search(filter);

      if ( log.isDebugEnabled() ) {
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " found the following physical tables: "+ getTableNamesForLogging(results));
      }

      for (MetadataInterface physicalTable : results) {
        // The cast assumes the type filter returns only physical tables; any other object makes it
        // throw ClassCastException, which is rethrown as MOException.
        list.add(getTableDO((PhysicalTableInterface)physicalTable));
      }
      
    } catch (Exception e) {

      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());

      dumpDebugStackTrace(e);

      throw new MOException(e.getMessage());
    }


    if ( log.isTraceEnabled() ) {
      long duration = ( System.currentTimeMillis() - startTime );
      log.trace("<- getPhysicalTablesWithNamesInFolder() returns "+list.size()+" objects"+" with "+duration+" milliseconds to run");
    }

    return list;
  }

  /**
   * 
   * Search for physical tables with the given names, without query syntax.
   * 
   * @param tableNames
   * @throws MOException
   * @return A HashMap of table names to TableDO.
   */
  @Override
  public Map<String, TableDO> getPhysicalTablesMapWithNames(final List<String> tableNames) throws MOException {
    Map<String, TableDO> map = new HashMap<>();

    try {
      if (tableNames != null && !tableNames.isEmpty()) {
        List<TableDO> list = getPhysicalTablesWithNames(tableNames);
        if (list != null && !list.isEmpty()) {
          for (TableDO tableDO : list) {
            String tableName = tableDO.getName();
            if (!StringUtil.isEmpty(tableName)) {
              // Keyed by the name the server reports, not the requested name. Tables sharing a
              // name in different libraries overwrite each other, so the last one returned wins,
              // and tables with an empty name are dropped.
              map.put(tableName, tableDO);
            }
          }
        }
      }
    } catch (Exception e) {

      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());

      dumpDebugStackTrace(e);

      throw new MOException(e.getMessage());
    }

    return map;
  }

  /**
   * 
   * @param libraryMetadataIdTableNameMap
   * @throws MOException
   * 
   * @return 
   *    
   *    A HashMap which gives a map of table names to TableDO.
   */
  @Override
  public Map<String, TableDO> getPhysicalTablesMapWithNamesInLibraries(final Map<String, String> libraryMetadataIdTableNameMap) throws MOException {
    Map<String, TableDO> map = new HashMap<>();

    try {
      if (libraryMetadataIdTableNameMap != null && !libraryMetadataIdTableNameMap.isEmpty()) {

        // The key is used as the table name and the value as the library metadata id. Because the
        // map is keyed by table name, each table name can be requested from only one library.
        for (Map.Entry<String, String> entry : libraryMetadataIdTableNameMap.entrySet()) {
          String tableName = entry.getKey();
          String libraryMetadataId = entry.getValue();

          TableDO tableDO = getPhysicalTableWithNameInLibrary(tableName, libraryMetadataId);

          if (tableDO !=null) {
            map.put(tableName, tableDO);
          }
        }
      }
    } catch (Exception e) {

      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());

      dumpDebugStackTrace(e);

      throw new MOException(e.getMessage());
    }

    return map;
  }

  /**
   * Unlike the other lookups, this one never throws. Every error is logged and null is returned,
   * so callers cannot tell an error from a table that is not there.
   */
  @Override
  public TableDO getPhysicalTableWithName(final String tableName) throws MOException {
    TableDO tableDO = null;

    try{
      if (!StringUtil.isEmpty(tableName)) {
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve table DO with name: "+tableName);

        PhysicalTableInterface physicalTableInterface = getPhysicalTableByName(tableName);

        if (physicalTableInterface != null) {
          tableDO = getTableDO(physicalTableInterface);
        }
      }
    } catch (RemoteException re) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+re.getMessage());

    } catch (ServiceException se) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+se.getMessage());

    } catch (Exception e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());
    }

    return tableDO;
  }

  /**
   * Builds a shallow DO with no columns. Name and physical name are both set from the metadata
   * name, and a null table gives null.
   */
  private TableDO getTableDO(final PhysicalTableInterface physicalTable) throws ServiceException, RemoteException {
    TableDO tableDO = null;

    if (physicalTable != null){
      log.debug(WebAppContext.getContextService().getCurrentUserName() + " load detailed information for table with name: "+physicalTable.getName());
      tableDO = new TableDO();
      tableDO.setMetadataId(physicalTable.getIdentifier());
      tableDO.setName(physicalTable.getName());
      tableDO.setPhysicalName(physicalTable.getName());
      tableDO.setSasFolder(getFolder(physicalTable));
    }

    return tableDO;
  }

  @Override
  public void deletePhysicalTablesWithNameFromFolder(final List<String> tableNameList,
                                                     final String folderPath) throws MOException {
    try{
      // Uses the single-argument folder lookup, unlike the read methods, which call
      // getFolderByPath(path, null, true).
      FolderInterface folderInterface = getFolderByPath(folderPath);

      if (folderInterface != null){
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " the following folder was generated using the folder path: "+folderInterface.getPath());

        // tableNameList must not be null; an empty list does nothing.
        for (int i = 0; i < tableNameList.size(); i++){
          String tableName = tableNameList.get(i);
          PhysicalTableInterface physicalTableInterface = (PhysicalTableInterface)folderInterface.getItemByClass(tableName, PhysicalTableInterface.class);

          if (physicalTableInterface != null){
            SASLibraryInterface sasLibraryInterface = physicalTableInterface.getLibrary();
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " deleting table with name: "+tableName+ " from folder: "+folderPath);

            // The table is deleted before its folder and library are updated, so both containers
            // are refreshed once the table has gone. A failure on any name stops the loop, and
            // tables already deleted are not restored.
            physicalTableInterface.delete();
            folderInterface.update();

            if (sasLibraryInterface != null) {
              sasLibraryInterface.update();
            }
          } else{
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not delete table with name: "+tableName +" because it does not exist in folder: "+folderInterface.getPath());
          }
        }
      } else{
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " a folder metadata object could not be created using this folder path: "+folderPath);
      }
    } catch (ServiceException e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());
      throw new MOException(e.getMessage());
    } catch (RemoteException e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());
      throw new MOException(e.getMessage());
    }
  }

  @Override
  public OlapCubeDO getOlapCubeWithNameInFolder(final String name,
                                                final String folderPath) throws MOException {
    OlapCubeDO olapCubeDO = null;

    try {
      log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve olap cube with name: "+name + " if it exists in this folder: " + folderPath);

      FolderInterface folder = getFolderByPath(folderPath, null, true);

      if (folder != null){
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " the following folder was generated using the folder path: "+folder.getPath());
        CubeInterface olapCube = (CubeInterface)folder.getItemByClass(name, CubeInterface.class);

        if (olapCube != null){
          log.debug(WebAppContext.getContextService().getCurrentUserName() + "retrieved existing OLAP cube with name: "+name+ " from folder: "+folder.getPath());
          olapCubeDO = getOlapCubeDO(olapCube);
        } else{
          log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not retrieve OLAP cube with name: "+name +" because it does not exist in folder: "+folder.getPath());
        }
      }else{
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " a folder metadata object could not be created using this folder path: "+folderPath);
      }
    } catch (ServiceException e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());
      throw new MOException(e.getMessage());
    } catch (RemoteException e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());
      throw new MOException(e.getMessage());
    }

    return olapCubeDO;
  }

  @Override
  public OlapCubeDO getOlapCubeWithNameInSchema(final String name) throws MOException {
    OlapCubeDO olapCubeDO = null;

    // name must not be null; it is trimmed once here and then compared without regard to case.
    String cubeName = name.trim();

    try {

      String olapSchemaName = configuration.getSoftwareComponentProperties().getOlapSchemaName();
      log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve olap cube with name: "+cubeName + " if it exists in the olap schema used by MO: " + olapSchemaName);

      UserContextInterface userContext= WebAppContext.getContextService().getUserContext();
      ServerInterface mdServer = userContext.getAuthServer();

      FilterInterface filter = new Filter();
      filter.setType("OLAPSchema");
      filter.setOMRTemplate("<Templates>\t" +
          "<OLAPSchema>\t\t" +
          "<Cubes/>\t" +
          "</OLAPSchema>" +
          "</Templates>");

      FilterComponent filterComponent = new FilterComponent("Name", 0, olapSchemaName);
      filter.setFilterComponent(filterComponent);

      List<OLAPSchemaInterface> results = mdServer.search(filter);

      // When several schemas match the configured name, only the first result is used.
      if (results.size() != 0){
        OLAPSchemaInterface olapSchema = results.get(0);
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " found the olap schema: "+olapSchema.getName());

        List<CubeInterface> allOlapCubes = olapSchema.getCubes();

        CubeInterface olapCube = null;
        for (int i = 0; i < allOlapCubes.size(); i++) {
          // There is no break, so when more than one cube matches, the last match is the one
          // returned. Every match is still converted to a DO along the way.
          if (allOlapCubes.get(i).getName().trim().equalsIgnoreCase(cubeName)) {
            olapCube = allOlapCubes.get(i);
            olapCubeDO = getOlapCubeDO(olapCube);
          }
        }

        if (olapCube != null){
          log.debug(WebAppContext.getContextService().getCurrentUserName() + " found olap cube with name: "+cubeName + " in the olap schema: "+olapSchemaName);
        } else {
          log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find the olap cube with name: "+cubeName + " in the olap schema: "+olapSchemaName);
        }
      } else {
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find the olap schema: "+olapSchemaName);
      }

    } catch (Exception e) {
      log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: "+e.getMessage());

      dumpDebugStackTrace(e);

      throw new MOException(e.getMessage());
    }

    return olapCubeDO;
  }

}
