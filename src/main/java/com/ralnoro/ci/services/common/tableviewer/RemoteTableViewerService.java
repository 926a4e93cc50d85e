/*
 * Serves library listings, table listings, column details, row counts and paged, filtered, sorted
 * row data for a library and table pair. Each public method checks its inputs, fills a
 * ResourceCollection or map, and wraps any exception that is not a CIException in a CIException
 * built from a message key. Listings and columns come from metadata interfaces first; when those
 * yield nothing, generated SAS code copies the wanted rows into a randomly named WORK table, and
 * SQL then reads that table back. Every such query goes through runQueries, which gets a
 * connection from getLogicalServerConnection, runs the SAS code, checks its status and then runs
 * the SQL. Filters, field lists and sort order come from the current servlet request through
 * QueryFilterParser. The only instance state is the cached maximum result count.
 */
package com.ralnoro.ci.services.common.tableviewer;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.bctx.BcUtil;
import com.ralnoro.ci.services.common.bctx.BusinessContextVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.storedprocess.runner.CISasCodeRunner;
import com.ralnoro.ci.services.common.storedprocess.runner.CISasCodeRunnerFactory;
import com.ralnoro.ci.services.common.storedprocess.runner.CISqlRunner;
import com.ralnoro.ci.services.common.storedprocess.runner.CISqlRunnerFactory;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.InfoMapUtil;
import com.ralnoro.ci.services.common.util.JsonObjectMapper;
import com.ralnoro.ci.services.common.util.Messages;
import com.ralnoro.ci.services.common.util.MetadataUtil;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.commons.rest.util.ResourceCollection;
import com.ralnoro.entities.AttributeDescriptorInterface;
import com.ralnoro.entities.EntityInterface;
import com.ralnoro.iquery.metadata.business.BusinessItem;
import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.iquery.metadata.business.DataSourceTable;
import com.ralnoro.iquery.metadata.business.InformationMap;
import com.ralnoro.iquery.metadata.business.MapFolder;
import com.ralnoro.iquery.metadata.business.QualifiedColumn;
import com.ralnoro.iquery.metadata.physical.Column;
import com.ralnoro.iquery.metadata.physical.SoftwareServer;
import com.ralnoro.iquery.metadata.physical.Table;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.XMLUtil;
import com.ralnoro.prompts.valueprovider.dynamic.DataProviderUtil;
import com.ralnoro.services.connection.ConnectionFactoryConfiguration;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryConfiguration;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryInterface;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryManager;
import com.ralnoro.services.information.metadata.ColumnAttributes;
import com.ralnoro.services.information.metadata.ColumnInterface;
import com.ralnoro.services.information.metadata.DataTableInterface;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.information.metadata.OMRServerContext;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.time.StopWatch;
import org.apache.log4j.Logger;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Class to get (remote) table viewer information.
 */
public class RemoteTableViewerService {

    private static final Logger logger = Logger.getLogger(RemoteTableViewerService.class);

    /**
     * Library for every temporary table; temporary names take the form WORK.VIEW_ followed by the
     * id from getRandomId.
     */
    private static final String WORK_LIB = "WORK";

    /**
     * Prefix that getRandomId puts before its hex id, so temporary table names start with a
     * letter.
     */
    private static final String VIEW_PREFIX = "VIEW_";

    /**
     * Column names requested from generated result tables, and also keys of the per-column type
     * maps passed to the filter parser.
     */
    static final String NAME      = "NAME";
    static final String LABEL     = "LABEL";
    static final String TYPE      = "TYPE";
    static final String FORMAT    = "FORMAT";

    /**
     * Member name and member type columns, read from DICTIONARY.TABLES in getTables and requested
     * from the proc contents output in getColumns.
     */
    static final String MEMNAME   = "MEMNAME";
    static final String MEMTYPE   = "MEMTYPE";

    /**
     * Further columns requested from the proc contents and DICTIONARY.TABLES output in the proc
     * fallback paths of getColumns and getTables.
     */
    static final String LENGTH    = "LENGTH";
    static final String VARNUM    = "VARNUM";
    static final String FORMATL   = "FORMATL";
    static final String FORMATD   = "FORMATD";
    static final String MEMLABEL  = "MEMLABEL";
    static final String CRDATE    = "CRDATE";
    static final String MODATE    = "MODATE";

    private static final String EMPTY      = "";
    private static final String SEMI_COLON = ";";
    private static final String DOT        = ".";

    /**
     * Column type codes from column metadata; getTableColumnDetails maps C to numeric type 2 and N
     * to type 1, and getColumns maps them back the other way.
     */
    private static final String TYPE_C = "C";
    private static final String TYPE_N = "N";

    /**
     * Read with Boolean.getBoolean, so it is a JVM system property; when it is true, the column
     * metadata API is skipped and columns always come from the proc contents path.
     */
    private static final String TABLES_USE_PROC_KEY = "sas.ci.tables.useProc";

    /**
     * JVM system properties: whether the workspace server is tried first, whether the page limit
     * is applied before the sort, and the cap on output rows.
     */
    private static final String TABLES_USE_WORKSPACE_FIRST_KEY = "sas.ci.tables.useWorkspaceFirst";
    private static final String TABLES_LIMIT_FIRST_KEY         = "sas.ci.tables.limitFirst";
    private static final String TABLES_MAX_RESULTS_COUNT_KEY   = "sas.ci.tables.maxResultsCount";

    /**
     * Extended attribute names: the information map attribute that holds the default subject, and
     * the data item attribute matched against it.
     */
    private static final String SUBJECT_DEFAULT = "Subject_Default";

    private static final String USEINSUBJECTID= "UseInSubjectId";

    /**
     * Extended attributes with exactly this name are skipped when subject attributes are searched.
     */
    private static final String  ENTITY_KEY  = "entityKey";

    /**
     * Keys of the errResult map shared by the three logical server lookups; a present key means
     * that source has already been tried.
     */
    private static final String INFOMAP_RESULT = "infoMapResult";
    private static final String POOLED_RESULT = "pooledResult";
    private static final String WORKSPACE_RESULT = "workspaceResult";

    /**
     * Its length, three, caps the number of connection attempts in getLogicalServerConnection, one
     * for each lookup source.
     */
    private static final String[] CONN_RESULTS = { INFOMAP_RESULT, POOLED_RESULT,
        WORKSPACE_RESULT };

    /**
     * A value of -1 means not yet resolved; getMaxResultsCount fills it on its first call and
     * returns the cached value afterwards.
     */
    private int maxResultCnt = -1;

    /**
     * Find table data
     *
     * @param start start index
     * @param size record count
     * @param libName The library name
     * @param tableName The table name
     *
     * @return The table data
     */
    public ResourceCollection<Map<String, Serializable>> getTableData(long start, int size,
            String libName, String tableName) {

        // Both names are checked before the stop watch or any query, so missing input fails with
        // the missingLibraryOrTable message and nothing else.
        if (StringUtil.isEmpty(libName) || StringUtil.isEmpty(tableName)) {
            logger.error("Library and table names are both required");
            throw new CIException(Messages.getMessage(
                "TableViewer.missingLibraryOrTable.txt"));
        }
        // Negative paging values are rejected, while a size of zero is allowed and answered below
        // without running a query.
        if(start < 0 || size < 0) {
            logger.error("Start or size value is invalid: " + start + " - " + size);
            throw new CIException(Messages.getMessage("TableViewer.invalidStartOrLimit.txt"));
        }

        // The watch is started only when trace logging is on, and the finally block stops it only
        // under the same check.
        StopWatch watch = new StopWatch();
        if (logger.isTraceEnabled()) {
            watch.start();
        }

        // Every semicolon is removed from the table name; getTableColumnDetails joins library and
        // table with a semicolon for the metadata lookup. The stripped name is used for queries
        // and messages, while the timing trace logs the name as given.
        String usetableName = tableName.replaceAll(SEMI_COLON, EMPTY);
        ResourceCollection<Map<String, Serializable>> resouceColl =
            new ResourceCollection<Map<String, Serializable>>();
        try {
            resouceColl.setName("rowsData");
            resouceColl.setAccept("application/vnd.sas.data.rowsData");
            resouceColl.setStart(start);
            resouceColl.setLimit(size);

            // With size 0 the collection reports count 0 and no items, even for a table that has
            // rows, because neither the count nor the data query is run.
            if(size == 0) {
                // Zero total - no need to run
                logger.debug("Requested zero size: " + libName + " - " + usetableName);
                resouceColl.setCount(0L);
                resouceColl.setItems(Collections.<Map<String, Serializable>>emptyList());
                return resouceColl;
            }

            // Get the columns
            List<String> tableFields = new ArrayList<String>();
            // Each column with a NAME becomes an entry whose NAME is trimmed and upper-cased and
            // whose FORMAT is never null; tableFields keeps the same names in the order the column
            // query returned them.
            List<Map<String, String>> colTypes = new ArrayList<Map<String, String>>();
            List<Map<String, Serializable>> colResult = getTableColumnDetails(libName,
                usetableName);
            logger.trace("Table data columns result (" + libName + " - " + usetableName +
                "): " + getPrintString(colResult));

            colResult = CollectionUtil.nonNullList(colResult);
            for (Map<String, Serializable> row : colResult) {
                Serializable name = getValueIgnoreCase(row, NAME);
                if (name != null) {
                    String col = name.toString().trim().toUpperCase();
                    tableFields.add(col);

                    // Save the column data type - used for filtering
                    Map<String, String> colType = new HashMap<String, String>();
                    colType.put(NAME, col);
                    colType.put(FORMAT, StringUtil.nullToEmpty(getValueIgnoreCase(row, FORMAT)));
                    // getNumber turns a missing or unparseable TYPE into 0, so only 1 or 2 set a
                    // TYPE entry. For example a TYPE of "2" gives "String", a TYPE of 1L gives
                    // "Integer", and anything else leaves TYPE unset for the filter parser.
                    long type = getNumber(getValueIgnoreCase(row, TYPE));
                    if (type == 1L) {
                        colType.put(TYPE, "Integer");
                    } else if (type == 2L) {
                        colType.put(TYPE, "String");
                    }
                    colTypes.add(colType);
                }
            }

            // Get the count
            List<Map<String, Serializable>> countResult = getTableCountDetails(libName,
                usetableName, colTypes);
            // The count query applies the same request filters as the data query, so the count is
            // of filtered rows; only the first row that has a COUNT value is used, and if none has
            // one the collection's count is left unset.
            logger.trace("Table data count result (" + libName + " - " + usetableName +
                "): " + getPrintString(countResult));
            countResult = CollectionUtil.nonNullList(countResult);
            for (Map<String, Serializable> row : countResult) {
                Serializable countVal = getValueIgnoreCase(row, "COUNT");
                if (countVal != null) {
                    long count = getNumber(countVal);
                    resouceColl.setCount(count);
                    break;
                }
            }

            // Get the data
            List<Map<String, Serializable>> result = getTableDataDetails(start, size, libName,
                usetableName, tableFields, colTypes);
            // Data is read after columns and count, because the data query needs tableFields and
            // colTypes; a null result becomes an empty item list.
            result = CollectionUtil.nonNullList(result);
            logger.debug("Table data result size (" + libName + " - " + usetableName + ") - (" +
                start + " - " + size + "): " + result.size());
            resouceColl.setItems(result);
            return resouceColl;
        } catch (Exception e) {
            // A CIException from deeper calls is rethrown unchanged so its message survives; any
            // other exception is logged and wrapped with the table and library names as message
            // arguments, in that order.
            if (e instanceof CIException) {
                throw (CIException) e;
            }
            logger.error("Error querying table data: " + libName + " - " + usetableName, e);
            Object[] args = new String[] { usetableName, libName };
            throw new CIException(Messages.getMessage(
                "TableViewer.failedReadingTableData.fmt.txt", args), e);
        } finally {
            if (logger.isTraceEnabled()) {
                watch.stop();
                logger.trace("Time taken to get table data (" + libName + " - " + tableName + "): " +
                    watch);
            }
        }
    }

    /**
     * Find table column names
     *
     * @param libName The library name
     * @param tableName The table name
     *
     * @return The table column names
     */
    public ResourceCollection<String> getTableColumnNames(String libName, String tableName) {

        // Unlike getTableData, the table name is passed on with any semicolons it holds.
        if (StringUtil.isEmpty(libName) || StringUtil.isEmpty(tableName)) {
            logger.error("Library and table names are both required");
            throw new CIException(Messages.getMessage(
                "TableViewer.missingLibraryOrTable.txt"));
        }

        StopWatch watch = new StopWatch();
        if (logger.isTraceEnabled()) {
            watch.start();
        }

        ResourceCollection<String> resouceColl = new ResourceCollection<String>();

        try {
            resouceColl.setName("fieldNames");
            resouceColl.setAccept("application/vnd.sas.data.fieldNames");

            // add the columns
            List<Map<String, Serializable>> result = getTableColumnDetails(libName, tableName);
            // Each column query row contributes its trimmed NAME, keeping its case; rows with no
            // name are logged and skipped, so the count can be lower than the number of rows
            // returned.
            logger.trace("Table count columns result (" + libName + " - " + tableName + "): " +
                getPrintString(result));
            result = CollectionUtil.nonNullList(result);
            List<String> columns = new ArrayList<String>();
            for (Map<String, Serializable> row : result) {
                Serializable name = getValueIgnoreCase(row, NAME);
                if (name != null) {
                    columns.add(name.toString().trim());
                } else {
                    logger.warn("Column name was not found (" + libName + " - " + tableName +
                        "): " + getPrintString(row));
                }
            }

            resouceColl.setItems(columns);
            // The count is the number of names kept, not a value read from the query.
            resouceColl.setCount(new Integer(columns.size()).longValue());
            logger.debug("Column names result size (" + libName + " - " + tableName + "): " +
                columns.size());
            return resouceColl;
        } catch (Exception e) {
            if (e instanceof CIException) {
                throw (CIException) e;
            }
            logger.error("Error querying table columns: " + libName + " - " + tableName, e);
            Object[] args = new String[] { tableName, libName };
            throw new CIException(
                Messages.getMessage("TableViewer.failedReadingTableColumns.fmt.txt", args), e);
        } finally {
            if (logger.isTraceEnabled()) {
                watch.stop();
                logger.trace("Time taken to get table column names (" + libName + " - " + tableName + "): " + watch);
            }
        }
    }

    /**
     * Find table row count.
     *
     * @param libName The library name
     * @param tableName The table name
     *
     * @return The table count
     */
    public Map<String, Serializable> getTableCount(String libName, String tableName) {
        // Same checks as getTableData, but no start or size is needed.
        if (StringUtil.isEmpty(libName) || StringUtil.isEmpty(tableName)) {
            logger.error("Library and table names are both required");
            throw new CIException(Messages.getMessage(
                "TableViewer.missingLibraryOrTable.txt"));
        }

        StopWatch watch = new StopWatch();
        if (logger.isTraceEnabled()) {
            watch.start();
        }

        // Semicolons are removed as in getTableData, so the count matches what the data query of
        // the same table would page through.
        String usetableName = tableName.replaceAll(SEMI_COLON, EMPTY);
        Map<String, Serializable> count = new HashMap<String, Serializable>();
        try {
            // Save the column data type - used for filtering
            List<Map<String, String>> colTypes = new ArrayList<Map<String, String>>();
            // The column pass builds the same NAME, FORMAT and TYPE maps as getTableData, since
            // the filter parser needs column types to build the count filter.
            List<Map<String, Serializable>> colResult = getTableColumnDetails(libName,
                usetableName);
            colResult = CollectionUtil.nonNullList(colResult);

            logger.trace("Table count columns result (" + libName + " - " + usetableName +
                "): " + getPrintString(colResult));
            for (Map<String, Serializable> row : colResult) {
                Serializable name = getValueIgnoreCase(row, NAME);
                if (name != null) {
                    Map<String, String> colType = new HashMap<String, String>();
                    String col = name.toString().trim().toUpperCase();
                    colType.put(NAME, col);
                    colType.put(FORMAT, StringUtil.nullToEmpty(getValueIgnoreCase(row, FORMAT)));
                    long type = getNumber(getValueIgnoreCase(row, TYPE));
                    if (type == 1L) {
                        colType.put(TYPE, "Integer");
                    } else if (type == 2L) {
                        colType.put(TYPE, "String");
                    }
                    colTypes.add(colType);
                }
            }

            List<Map<String, Serializable>> result = getTableCountDetails(libName, usetableName,
                colTypes);
            logger.trace("Table count result (" + libName + " - " + usetableName +
                "): " + getPrintString(result));

            result = CollectionUtil.nonNullList(result);
            // The result holds the single key "count" with the first COUNT value found, or stays
            // empty if no row carried one.
            for (Map<String, Serializable> row : result) {
                Serializable countVal = getValueIgnoreCase(row, "COUNT");
                if (countVal != null) {
                    long rowsCount = getNumber(countVal);
                    count.put("COUNT".toLowerCase(), rowsCount);
                    break;
                }
            }

            // Logs the number of map entries, which is 0 or 1, not the row count.
            logger.debug("Table count result size (" + libName + " - " + usetableName +
                "): " + count.size());
            return count;
        } catch (Exception e) {
            if (e instanceof CIException) {
                throw (CIException) e;
            }
            logger.error("Error querying table count: " + libName + " - " + usetableName, e);
            Object[] args = new String[] { usetableName, libName };
            throw new CIException(
                Messages.getMessage("TableViewer.failedReadingTableCount.fmt.txt", args), e);
        } finally {
            if (logger.isTraceEnabled()) {
                watch.stop();
                logger.trace("Time taken to get table count (" + libName + " - " + tableName + "): " + watch);
            }
        }
    }

    /**
     * Libraries come only from the metadata API, with no proc fallback; null entries are logged
     * and skipped, and an empty or null list gives an empty collection with count 0.
     */
    public ResourceCollection<SASLibraryVO> getSASLibraries() {
        ResourceCollection<SASLibraryVO> resouceColl = new ResourceCollection<SASLibraryVO>();
        StopWatch watch = new StopWatch();
        if (logger.isTraceEnabled()) {
            watch.start();
        }

        try {
            resouceColl.setName("sasLibraries");
            resouceColl.setAccept("application/vnd.sas.data.sasLibraries");
            List<SASLibraryVO> libVOs = new ArrayList<SASLibraryVO>();

            // Every SASLibraryInterface field is copied as is into the value object.
            List<SASLibraryInterface> sasLibs = MetadataUtil.getLibraries();
            if (CollectionUtil.hasEntries(sasLibs)) {
                logger.trace("Found libraries using API: " + sasLibs.size());
                for (SASLibraryInterface sasLib : sasLibs) {
                    if(sasLib != null) {
                        SASLibraryVO libVO = new SASLibraryVO();
                        libVO.name = sasLib.getName();
                        libVO.description = sasLib.getDescription();
                        libVO.libref = sasLib.getLibref();
                        libVO.engine = sasLib.getEngine();
                        libVO.dbmsLibname= sasLib.isDBMSLibname();
                        libVO.preAssigned = sasLib.isPreassigned();
                        libVO.creatDate = sasLib.getCreateDate();
                        libVO.createdBy = sasLib.getCreatedBy();
                        libVO.modifyDate = sasLib.getModifyDate();
                        libVO.modifiedBy = sasLib.getModifiedBy();
                        libVOs.add(libVO);
                    } else {
                        logger.warn("Invalid library: " + sasLib);
                    }
                }
            } else {
                logger.debug("Did not find libraries using API: " + sasLibs);
            }
            resouceColl.setItems(libVOs);
            resouceColl.setCount(new Integer(libVOs.size()).longValue());
            logger.debug("Libraries result size: " + libVOs.size());
            return resouceColl;
        } catch (Exception e) {
            if (e instanceof CIException) {
                throw (CIException) e;
            }
            logger.error("Error retrieving libraries", e);
            throw new CIException(
                Messages.getMessage("TableViewer.failedRetrievingLibraries.txt"), e);
        } finally {
            if (logger.isTraceEnabled()) {
                watch.stop();
                logger.trace("Time taken to get libraries: " + watch);
            }
        }
    }

    /**
     * Only the library name is required; it is normalized with XMLUtil before the library lookup.
     */
    public ResourceCollection<DataTableVO> getTables(String libName) {
        if (StringUtil.isEmpty(libName)) {
            logger.error("Library name is required");
            throw new CIException(Messages.getMessage(
                "TableViewer.missingLibrary.txt"));
        }

        StopWatch watch = new StopWatch();
        if (logger.isTraceEnabled()) {
            watch.start();
        }
        ResourceCollection<DataTableVO> resouceColl = new ResourceCollection<DataTableVO>();
        try {
            resouceColl.setName("tables");
            resouceColl.setAccept("application/vnd.sas.data.tables");
            List<DataTableVO> tableVOs = new ArrayList<DataTableVO>();

            // The library is looked up once and its metadata name, not the name passed in, is used
            // both to list tables and as each value object's libName.
            SASLibraryInterface libIf = RemoteTableViewerUtil.getLibraryForLibname(
                XMLUtil.normalize(libName));
            List<DataTableInterface> tables = RemoteTableViewerUtil.getTablesForLibrary(libIf.getName());
            if (CollectionUtil.hasEntries(tables)) {
                logger.trace("Found tables using API (" + libName + "): " + tables.size());
                for (DataTableInterface table : tables) {
                    // Null table entries are logged and skipped. The physical name comes from the
                    // repository entity's SAS table name when that entity is a PhysicalTable,
                    // otherwise from the table's own table name.
                    if(table != null) {
                        DataTableVO tableVO = new DataTableVO();
                        tableVO.name = table.getName();
                        tableVO.description = table.getDescription();
                        tableVO.libName = libIf.getName();

                        // Try physical table name from metadata first - if available
                        if (table.getRepositoryEntity() instanceof PhysicalTable) {
                            PhysicalTable physicalTable = (PhysicalTable) table.getRepositoryEntity();
                            tableVO.physicalName = physicalTable.getSASTableName();
                        } else {
                            tableVO.physicalName = table.getTableName();
                        }

                        tableVO.creatDate = table.getCreateDate();
                        tableVO.createdBy = table.getCreatedBy();
                        tableVO.modifyDate = table.getModifyDate();
                        tableVO.modifiedBy = table.getModifiedBy();
                        tableVOs.add(tableVO);
                    } else {
                        logger.warn("Invalid table: " + table);
                    }
                }
            } else {
                // Fallback when metadata lists no tables: the library's rows of DICTIONARY.TABLES
                // are copied into a temporary WORK table capped at the maximum result count, and
                // the five member fields are read back from it.
                logger.debug("Query tables using proc step: " + libName);
                List<String> fieldsList = new ArrayList<String>();
                fieldsList.add(MEMNAME);
                fieldsList.add(MEMLABEL);
                fieldsList.add(MEMTYPE);
                fieldsList.add(CRDATE);
                fieldsList.add(MODATE);

                // The libref statement is placed ahead of proc sql in the generated code, so the
                // library is assigned in the same run that reads the dictionary.
                String libStmt = libIf.generateLibref(null, false, false, true);
                String libTable = "DICTIONARY.TABLES";
                // Both sides are compared in upper case, so the stored case of the libref does not
                // matter; a null libref is compared as an empty string.
                String cmd = "SELECT * FROM " + libTable + " WHERE upper(LIBNAME) = '" +
                    StringUtil.nullToEmpty(libIf.getLibref()).toUpperCase() + "'";
                String tmpTable = WORK_LIB + DOT + getRandomId();
                int maxResult = getMaxResultsCount();
                LinkedHashMap<String, String> tableCmds = new LinkedHashMap<String, String>();
                tableCmds.put(tmpTable, cmd);
                String sasCode = getTempCreateSasCode(tableCmds, libStmt, true, maxResult);
                String sqlStmt = QueryFilterParser.getQueryFieldsSql(fieldsList, tmpTable);
                // The dictionary table name is passed only for the error log in runQueries.
                List<Map<String, Serializable>> tablesData = runQueries(libIf, libTable,
                    fieldsList, sasCode, sqlStmt);
                if (CollectionUtil.hasEntries(tablesData)) {
                    for (Map<String, Serializable> table : tablesData) {
                        DataTableVO tableVO = new DataTableVO();
                        // Both name and physicalName come from MEMNAME; convertToDate keeps CRDATE
                        // and MODATE only when the row already holds Date objects, and leaves them
                        // null otherwise.
                        tableVO.name = objectToTrimString(getValueIgnoreCase(table, MEMNAME));
                        tableVO.description = objectToTrimString(getValueIgnoreCase(table, MEMLABEL));
                        tableVO.libName = libIf.getName();
                        tableVO.physicalName = objectToTrimString(getValueIgnoreCase(table, MEMNAME));
                        tableVO.creatDate = convertToDate(getValueIgnoreCase(table, CRDATE));
                        tableVO.modifyDate = convertToDate(getValueIgnoreCase(table, MODATE));
                        tableVOs.add(tableVO);
                    }
                }
            }

            resouceColl.setItems(tableVOs);
            resouceColl.setCount(new Integer(tableVOs.size()).longValue());
            logger.debug("Tables result size (" + libName + "): " + tableVOs.size());
            return resouceColl;
        } catch (Exception e) {
            if (e instanceof CIException) {
                throw (CIException) e;
            }
            logger.error("Error retrieving tables", e);
            throw new CIException(Messages.getMessage(
                "TableViewer.failedRetrievingTables.txt"), e);
        } finally {
            if (logger.isTraceEnabled()) {
                watch.stop();
                logger.trace("Time taken to get tables (" + libName + "): " + watch);
            }
        }
    }

    /**
     * Builds full column value objects, either from column metadata or, on fallback, from the proc
     * contents output, with the same two-path choice as getTableColumnDetails.
     */
    public ResourceCollection<TableColumnVO> getColumns(String libName, String tableName) {

        if (StringUtil.isEmpty(libName) || StringUtil.isEmpty(tableName)) {
            logger.error("Library and table names are both required");
            throw new CIException(Messages.getMessage(
                "TableViewer.missingLibraryOrTable.txt"));
        }

        StopWatch watch = new StopWatch();
        if (logger.isTraceEnabled()) {
            watch.start();
        }

        ResourceCollection<TableColumnVO> resouceColl = new ResourceCollection<TableColumnVO>();
        try {
            resouceColl.setName("fields");
            resouceColl.setAccept("application/vnd.sas.data.fields");
            List<TableColumnVO> fieldsVOs = new ArrayList<TableColumnVO>();
            SASLibraryInterface libIf = RemoteTableViewerUtil.getLibraryForLibname(
                XMLUtil.normalize(libName));

            List<ColumnInterface> columnIfs = null;
            // Boolean.getBoolean reads a JVM system property; when it is true, columnIfs stays
            // null, hasEntries is false and the proc path below runs.
            if (!Boolean.getBoolean(TABLES_USE_PROC_KEY)) {
                // The metadata key is the raw library and table names joined by a semicolon,
                // whereas the proc path uses the normalized names.
                columnIfs = RemoteTableViewerUtil.getColumnsForLibraryAndTable(libName +
                    SEMI_COLON + tableName);
            }

            if (CollectionUtil.hasEntries(columnIfs)) {
                logger.trace("Found columns using API (" + libName + " - " + tableName + "): " +
                    columnIfs.size());
                for (ColumnInterface colIf : columnIfs) {
                    ColumnAttributes colAttrs = colIf.getColumnAttributes();
                    if (colAttrs != null) {
                        TableColumnVO columnVO = new TableColumnVO();
                        columnVO.columnName = colAttrs.getSasColumnName();
                        columnVO.name = colAttrs.getColumnName();
                        columnVO.columnType = colAttrs.getSasColumnType();
                        columnVO.description = colAttrs.getDescription();
                        columnVO.length = colAttrs.getColumnLength();
                        columnVO.columnLength = colAttrs.getSasColumnLength();
                        columnVO.discrete = colAttrs.isDiscrete();
                        columnVO.nullable = colAttrs.isNullable();
                        columnVO.extendedColumnType = colAttrs.getSasExtendedColumnType();
                        columnVO.extendedLength = colAttrs.getSasExtendedLength();
                        columnVO.position = colAttrs.getBeginPosition();
                        columnVO.precision = colAttrs.getSasPrecision();
                        columnVO.format = colAttrs.getSasFormat();
                        columnVO.scale = colAttrs.getSasScale();
                        // A column counts as a date column when its format passes any of the date,
                        // time or datetime checks.
                        columnVO.dateColumn = RemoteTableViewerUtil.isDateFormat(
                            colAttrs.getSasFormat()) ||
                            RemoteTableViewerUtil.isTimeFormat(colAttrs.getSasFormat()) ||
                                RemoteTableViewerUtil.isDatetimeFormat(colAttrs.getSasFormat());

                        // tableName is only set when the column's table is known; otherwise it
                        // stays at its default.
                        if (colIf.getTable() != null) {
                            columnVO.tableName = colIf.getTable().getName();
                        }
                        columnVO.type = colAttrs.getColumnType();
                        fieldsVOs.add(columnVO);
                    } else {
                        logger.warn("Invalid column attributes: " + colIf);
                    }
                }
            } else {
                logger.debug("Query columns using proc step: " + libName + " - " + tableName);
                // NAME, MEMNAME and the other fields listed here are requested from the proc
                // contents output table.
                List<String> fieldsList = new ArrayList<String>();
                fieldsList.add( NAME);
                fieldsList.add( MEMNAME);
                fieldsList.add( TYPE);
                fieldsList.add( MEMTYPE);
                fieldsList.add( FORMAT);
                fieldsList.add( LENGTH);
                fieldsList.add( VARNUM);
                fieldsList.add( FORMATL);
                fieldsList.add( FORMATD);

                String libStmt  = libIf.generateLibref(null, false, false, true);
                // Resolves the member name the SAS code can use, either the metadata physical name
                // or a name literal, before the libref and member are joined.
                String physicalName = getPhysicalTableName(XMLUtil.normalize(tableName), libIf);
                String libTable = libIf.getLibref() + DOT + physicalName;
                String tmpTable = WORK_LIB + DOT + getRandomId();
                // proc contents writes one row per column of the source table into the temporary
                // table, which the SQL then reads.
                String sasCode = getTempContentsSasCode(libTable, tmpTable, libStmt);
                String sqlStmt = QueryFilterParser.getQueryFieldsSql(fieldsList,
                    tmpTable);

                List<Map<String, Serializable>> columnsData = runQueries(libIf, physicalName,
                    fieldsList, sasCode, sqlStmt);
                if (CollectionUtil.hasEntries(columnsData)) {
                    for (Map<String, Serializable> col : columnsData) {
                        TableColumnVO columnVO = new TableColumnVO();
                        columnVO.columnName = objectToTrimString(getValueIgnoreCase(col, NAME));
                        columnVO.name = objectToTrimString(getValueIgnoreCase(col, NAME));
                        columnVO.description = objectToTrimString(getValueIgnoreCase(col, LABEL));

                        // TYPE 1 gives column type N with numeric type 1, and TYPE 2 gives C with
                        // 2; any other value, including the 0 getNumber returns for a missing
                        // type, leaves both fields at their defaults.
                        long type = getNumber(getValueIgnoreCase(col, TYPE));
                        if (type == 1L) {
                            columnVO.columnType = TYPE_N;
                            columnVO.type = 1;
                        } else if (type == 2L) {
                            columnVO.columnType = TYPE_C;
                            columnVO.type = 2;
                        }
                        // The same length fills both length fields, narrowed from long to int.
                        long length = getNumber(getValueIgnoreCase(col, LENGTH));
                        columnVO.length = Long.valueOf(length).intValue();
                        columnVO.columnLength = Long.valueOf(length).intValue();

                        long varNum = getNumber(getValueIgnoreCase(col, VARNUM));
                        columnVO.position = Long.valueOf(varNum).intValue();

                        // The format is rebuilt from name, width and decimals. For example COMMA
                        // with FORMATL 10 and FORMATD 2 gives "COMMA10.2", DATE with 9 and 0 gives
                        // "DATE9.", and a zero width leaves just "DATE"; an empty or null name is
                        // kept as is.
                        long formatLen = getNumber(getValueIgnoreCase(col, FORMATL));
                        long formatDec = getNumber(getValueIgnoreCase(col, FORMATD));
                        String format = objectToTrimString(getValueIgnoreCase(col, FORMAT));
                        if (!StringUtil.isEmpty(format) && formatLen > 0) {
                            format += formatLen + DOT;
                            if (formatDec > 0) {
                                format += formatDec;
                            }
                        }

                        columnVO.format = format;
                        // The value object carries the table name as requested, not the resolved
                        // physical name.
                        columnVO.tableName = tableName;
                        columnVO.dateColumn = RemoteTableViewerUtil.isDateFormat(format) ||
                            RemoteTableViewerUtil.isTimeFormat(format) ||
                                RemoteTableViewerUtil.isDatetimeFormat(format);
                        fieldsVOs.add(columnVO);
                    }
                }
            }

            resouceColl.setItems(fieldsVOs);
            resouceColl.setCount(new Integer(fieldsVOs.size()).longValue());
            logger.debug("Columns result size (" + libName + " - " + tableName + "): " + fieldsVOs.size());
            return resouceColl;
        } catch (Exception e) {
            if (e instanceof CIException) {
                throw (CIException) e;
            }
            logger.error("Error retrieving table columns: " + libName + " - " + tableName, e);
            Object[] args = new String[] { tableName, libName };
            throw new CIException(Messages.getMessage(
                "TableViewer.failedReadingTableColumns.fmt.txt", args), e);
        } finally {
            if (logger.isTraceEnabled()) {
                watch.stop();
                logger.trace("Time taken to get table columns (" + libName + " - " + tableName + "): " + watch);
            }
        }
    }

    /*
     * Get the table data records
     */
    private List<Map<String, Serializable>> getTableDataDetails(long start, int size, String libName,
            String tableName, List<String> tableFields, List<Map<String, String>> colTypes) throws Exception {
        // The request is taken from the Spring request holder and stays null outside a servlet
        // request; field list, filters and sort are all parsed from it.
        HttpServletRequest request = null;
        if (RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes) {
            request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).
                getRequest();
        }

        List<String> fieldsList = QueryFilterParser.parseFields(request);

        // One temporary table receives the requested page, and the final SQL selects the requested
        // fields from it.
        String tmpTable = WORK_LIB + DOT + getRandomId();
        SASLibraryInterface libIf = RemoteTableViewerUtil.getLibraryForLibname(
            XMLUtil.normalize(libName));
        String libStmt  = libIf.generateLibref(null, false, false, true);
        String physicalName = getPhysicalTableName(XMLUtil.normalize(tableName), libIf);
        String libTable = libIf.getLibref() + DOT + physicalName;
        // Cap used as outobs on the generated proc sql steps that build the page.
        int maxResult = getMaxResultsCount();

        List<Map<String, Serializable>> tableData = null;
        // Read as a system property on each call. In limit-first mode the page query on the
        // library table has the filter text appended, its rows go into the temporary table, and
        // the sort is applied by the final SQL over that table.
        boolean limitFirst = Boolean.getBoolean(TABLES_LIMIT_FIRST_KEY);
        if (limitFirst) {
            logger.trace("Querying using limit first mode");
            String filterCmd = QueryFilterParser.parseFilters(request, colTypes);
            String queryCmd = QueryFilterParser.getQueryFieldsLimitSql(libTable, fieldsList,
                tableFields, start, size, maxResult);

            LinkedHashMap<String, String> tableCmds = new LinkedHashMap<String, String>();
            tableCmds.put(tmpTable, queryCmd + filterCmd);
            String sasCode = getTempCreateSasCode(tableCmds, libStmt, true, maxResult);

            String sqlStmt = QueryFilterParser.getQuerySortSql(request, tmpTable, fieldsList,
                tableFields);
            tableData = runQueries(libIf, physicalName, fieldsList, sasCode, sqlStmt);
        } else {
            // In limit-last mode filtering and sorting run first into their own WORK table, and
            // the page is cut from that table afterwards.
            logger.trace("Querying using limit last mode");

            String filteredTable = null;
            String limitLibStmt = null;

            StringBuilder sasCodeSb = new StringBuilder();
            String filterCmd = QueryFilterParser.parseFilters(request, colTypes);
            String sortCmd = QueryFilterParser.getQuerySortSas(request, fieldsList, tableFields);
            // With no filter and no sort the page is cut straight from the library table, so the
            // libref statement has to go with the limit step.
            if(StringUtil.isEmpty(filterCmd) && StringUtil.isEmpty(sortCmd)) {
                logger.trace("Filter condition and sort criteria were not specified");

                // Use the library table for processing the limit
                filteredTable = libTable;
                limitLibStmt = libStmt;
            } else {
                logger.trace("Using filter (" + filterCmd + ") and sort criteria (" +
                    sortCmd + ")");

                // Get the temporary filtered rows table
                String queryCmd = QueryFilterParser.getQueryFieldsSql(fieldsList, tableFields, libTable);
                // A second random WORK table holds the filtered rows; in this branch limitLibStmt
                // stays null because the filter step already assigned the library.
                filteredTable = WORK_LIB + DOT + getRandomId();
                LinkedHashMap<String, String> tableCmds = new LinkedHashMap<String, String>();
                tableCmds.put(filteredTable, queryCmd + filterCmd);
                String filterSas = getTempCreateSasCode(tableCmds, libStmt, true, maxResult);
                sasCodeSb.append(filterSas).append("\n");

                // Add the code to sort the filtered rows
                if (!StringUtil.isEmpty(sortCmd)) {
                    // No output table is given, so proc sort sorts the filtered table in place and
                    // the limit step reads it already ordered.
                    String sortSas = getTempSortSasCode(filteredTable, null, sortCmd, null);
                    sasCodeSb.append(sortSas).append("\n");
                }
            }

            // Limit the rows to the requested page
            LinkedHashMap<String, String> tableCmds = new LinkedHashMap<String, String>();
            // A fresh map is used so only the limit command goes into this block; start and size
            // select the page from whichever table was chosen above.
            String limitCmd = QueryFilterParser.getQueryFieldsLimitSql(filteredTable, fieldsList,
                tableFields, start, size, maxResult);
            tableCmds.put(tmpTable, limitCmd);
            String limitSas = getTempCreateSasCode(tableCmds, limitLibStmt, true, maxResult);
            sasCodeSb.append(limitSas).append("\n");

            // Run the SQL to limit the fields in the results
            String sqlStmt = QueryFilterParser.getQueryFieldsSql(fieldsList, tableFields,
                tmpTable);
            // All generated blocks are sent as a single program, so the filter, sort and limit
            // steps run in order in one session before the SQL reads the page.
            tableData = runQueries(libIf, physicalName, fieldsList, sasCodeSb.toString(),
                sqlStmt);
        }
        return tableData;
    }

    /*
     * Get table columns
     */
    private List<Map<String, Serializable>> getTableColumnDetails(String libName,
            String tableName) throws Exception {
        // Both paths return rows with NAME, FORMAT and TYPE, so getTableData and getTableCount
        // read metadata and proc results the same way.
        SASLibraryInterface libIf = RemoteTableViewerUtil.getLibraryForLibname(
            XMLUtil.normalize(libName));
        List<ColumnInterface> columnIfs = null;
        if (!Boolean.getBoolean(TABLES_USE_PROC_KEY)) {
            columnIfs = RemoteTableViewerUtil.getColumnsForLibraryAndTable(libName +
                SEMI_COLON + tableName);
        }
        // The metadata path keeps the SAS column name and format and maps type C to 2L and N to
        // 1L; a column whose attributes are null is logged and left out.
        if (CollectionUtil.hasEntries(columnIfs)) {
            logger.trace("Found columns using API (" + libName + " - " + tableName + "): " +
                columnIfs.size());
            List<Map<String, Serializable>> colsDetails = new ArrayList<Map<String, Serializable>>();
            for (ColumnInterface colIf : columnIfs) {
                ColumnAttributes colAttrs = colIf.getColumnAttributes();
                if (colAttrs != null) {
                    Map<String, Serializable> col = new HashMap<String, Serializable>();
                    col.put(NAME, colAttrs.getSasColumnName());
                    col.put(FORMAT, colAttrs.getSasFormat());

                    // A type other than C or N leaves TYPE unset, which getNumber then reads as 0.
                    if (StringUtil.equalsIgnoreCase(colAttrs.getSasColumnType(), TYPE_C)) {
                        col.put(TYPE, 2L);
                    } else if (StringUtil.equalsIgnoreCase(colAttrs.getSasColumnType(), TYPE_N)) {
                        col.put(TYPE, 1L);
                    }
                    colsDetails.add(col);
                } else {
                    logger.warn("Invalid column attributes: " + colIf);
                }
            }
            return colsDetails;
        } else {
            // Fallback: proc contents writes the column list of the resolved member into a WORK
            // table, and only NAME, TYPE and FORMAT are read back.
            logger.debug("Query columns using proc step: " + libName + " - " + tableName);
            List<String> fieldsList = new ArrayList<String>();
            fieldsList.add(NAME);
            fieldsList.add(TYPE);
            fieldsList.add(FORMAT);

            String libStmt = libIf.generateLibref(null, false, false, true);
            String physicalName = getPhysicalTableName(XMLUtil.normalize(tableName), libIf);
            String libTable = libIf.getLibref() + DOT + physicalName;
            String tmpTable = WORK_LIB + DOT + getRandomId();
            String sasCode = getTempContentsSasCode(libTable, tmpTable, libStmt);
            String sqlStmt = QueryFilterParser.getQueryFieldsSql(fieldsList, tmpTable);
            return runQueries(libIf, physicalName, fieldsList, sasCode, sqlStmt);
        }
    }

    /*
     * Get the table count (with filters)
     */
    private List<Map<String, Serializable>> getTableCountDetails(String libName, String tableName,
            List<Map<String, String>> colTypes) throws Exception {
        // The single requested field COUNT is read from the one-row table the count query creates.
        List<String> fieldsList = new ArrayList<String>();
        fieldsList.add("COUNT");

        HttpServletRequest request = null;
        if (RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes) {
            request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).
                getRequest();
        }

        String tmpTable = WORK_LIB + DOT + getRandomId();
        SASLibraryInterface libIf = RemoteTableViewerUtil.getLibraryForLibname(
            XMLUtil.normalize(libName));
        String libStmt  = libIf.generateLibref(null, false, false, true);
        String physicalName = getPhysicalTableName(XMLUtil.normalize(tableName), libIf);
        String libTable = libIf.getLibref() + DOT + physicalName;
        // Request filters are parsed against the column types, so the count covers the same rows
        // the data query filters.
        String filterCmd = QueryFilterParser.parseFilters(request, colTypes);
        String queryCmd = QueryFilterParser.getQueryCountSql(libTable, filterCmd);

        LinkedHashMap<String, String> tableCmds = new LinkedHashMap<String, String>();
        tableCmds.put(tmpTable, queryCmd);
        // limitOutput is false and the cap is -1, so no outobs is written and the counting step is
        // not capped.
        String sasCode = getTempCreateSasCode(tableCmds, libStmt, false, -1);

        String sqlStmt = QueryFilterParser.getQueryFieldsSql(fieldsList, tmpTable);
        return runQueries(libIf, physicalName, fieldsList, sasCode, sqlStmt);
    }

    /*
     * Run the SAS code and then the SQL query
     */
    private List<Map<String, Serializable>> runQueries(SASLibraryInterface libIf, String tableName,
        List<String> fieldsList, String sasCode, String sqlStmt) {
        // The watch runs only when debug logging is on; it splits after the SAS step and stops in
        // the finally block.
        StopWatch watch = new StopWatch();
        if (logger.isDebugEnabled()) {
            watch.start();
        }
        // One handler serves both runners: it takes the status of the SAS run and collects the SQL
        // rows for fieldsList, which are what this method returns.
        TableViewerResultsHandler resultHandler = new TableViewerResultsHandler(fieldsList);
        CISqlRunner sqlRunner = null;
        ConnectionInterface connIf = null;
        String libName = null;
        try {
            UserContextInterface uci = ServiceContext.get().getUserContext();
            // The connection is opened before any code is submitted; if no logical server yields
            // one, the exception reaches the catch below and becomes a CIException.
            connIf = getLogicalServerConnection(uci, libIf);
            libName = libIf.getLibref();

            // Get the SAS runner factory
            CISasCodeRunnerFactory sasFactory = new CISasCodeRunnerFactory(uci,
                ServiceContext.get().getSessionId());

            // Submit the SAS code to create the temporary table to be queried
            if (!StringUtil.isEmpty(sasCode)) {
                // Each runner is retried once on an exception; a second failure propagates to the
                // outer catch, and the SAS runner is destroyed after either outcome.
                logger.trace("Running SAS");
                CISasCodeRunner sasRunner = sasFactory.newCodeRunner(sasCode, resultHandler,
                    connIf);
                try {
                    sasRunner.run();
                } catch (Exception sase) {
                    StringBuilder stb = new StringBuilder();
                    stb.append("Exception running SAS code - trying again: ");
                    logger.warn(stb, sase);
                    sasRunner.run();
                } finally {
                    sasRunner.destroy();
                }
            } else {
                logger.debug("The SAS code to run is not specified");
            }

            if (logger.isDebugEnabled()) {
                watch.split();
                logger.debug("Time taken to run SAS code: " + watch.toSplitString());
            }

            // Empty SQL skips the query step; otherwise SQL runs only when the handler reports the
            // SAS status as OK, and the RuntimeException thrown otherwise is wrapped as
            // failedRunningQuery below.
            if (!StringUtil.isEmpty(sqlStmt)) {
                if (!resultHandler.isSasCodeResultOK()) {
                    throw new RuntimeException("Did not run SQL - SAS code status was not OK");
                }

                // Run the SQL to query the created temporary table
                logger.trace("Running SQL: " + sqlStmt);
                // The SQL runner uses the same connection and session id as the SAS runner, so it
                // can read the WORK tables the SAS code created.
                CISqlRunnerFactory sqlFactory = new CISqlRunnerFactory(uci,
                    ServiceContext.get().getSessionId());
                sqlRunner = sqlFactory.newSqlRunner(sqlStmt, resultHandler, connIf);
                try {
                    sqlRunner.run();
                } catch (Exception sqle) {
                    StringBuilder stb = new StringBuilder();
                    stb.append("Exception running SQL - trying again: ");
                    logger.warn(stb, sqle);
                    sqlRunner.run();
                }
            } else {
                logger.debug("The SQL to run is not specified");
            }
        } catch (Exception e) {
            // Every failure is logged with the libref and table; a CIException is rethrown
            // unchanged, anything else is wrapped.
            logger.error("Error querying table: " + libName + " - " + tableName, e);
            if (e instanceof CIException) {
                throw (CIException) e;
            }
            throw new CIException(
                Messages.getMessage("TableViewer.failedRunningQuery.txt"), e);
        } finally {
            // The connection is closed first and then the SQL runner is destroyed; errors in
            // either are only logged, so cleanup never replaces the original exception.
            if (connIf != null) {
                try {
                    connIf.close();
                    connIf = null;
                } catch (Exception e) {
                    logger.warn("Error closing connection interface", e);
                }
            }
            if (sqlRunner != null) {
                try {
                    sqlRunner.destroy();
                } catch (Exception e) {
                    logger.warn("Error destroying SQL runner", e);
                }
            }
            if (logger.isDebugEnabled()) {
                watch.stop();
                logger.debug("Time taken to run queries: " + watch);
            }
        }

        // get result from the resultHandler, which used to handle the results.
        return resultHandler.getSqlResults();
    }

    /*
     * Generate the SAS code to retrieve the table rows
     */
    private static String getTempCreateSasCode(LinkedHashMap<String, String> tableCmds, String libStmt,
            boolean limitOutput, int maxResult) {
        // Entries go out in insertion order. For example one entry WORK.VIEW_X to "SELECT * FROM
        // L.T", no libref, limitOutput true and cap 500000 give: %let SYSCC=0; proc sql
        // outobs=500000 noprint; CREATE TABLE WORK.VIEW_X AS (SELECT * FROM L.T); quit; %put
        // SYSCC=&SYSCC.; each on its own line.
        StringBuilder sasCode = new StringBuilder();
        // SYSCC is reset at the start of the block, so the value the final %put writes to the log
        // reflects only this block's steps.
        sasCode.append("%let SYSCC=0;").append("\n");
        if (libStmt != null) {
            sasCode.append(libStmt).append(";").append("\n");
        }

        sasCode.append("proc sql");
        // outobs is written only when limiting is requested and the cap is 0 or more; a cap of -1
        // leaves proc sql uncapped.
        if (limitOutput && maxResult > -1) {
            sasCode.append(" outobs=").append(maxResult);
        }
        sasCode.append(" noprint;").append("\n");
        if (CollectionUtil.hasEntries(tableCmds)) {
            for (Map.Entry<String, String> entry : tableCmds.entrySet()) {
                String table = entry.getKey();
                String cmd = entry.getValue();
                // An entry with an empty table name or command is logged and skipped, so the block
                // can hold no CREATE TABLE at all.
                if (!StringUtil.isEmpty(table) && !StringUtil.isEmpty(cmd)) {
                    sasCode.append("CREATE TABLE ").append(table).append(" AS (").append(cmd);
                    sasCode.append(");").append("\n");
                } else {
                    logger.warn("Command or table is empty - (" + table + " : " + cmd + ") - skipped");
                }
            }
        } else {
            logger.warn("Commands were not specified - continue");
        }
        sasCode.append("quit;").append("\n");
        sasCode.append("%put SYSCC=&SYSCC.;").append("\n");
        return sasCode.toString();
    }

    /*
     * Generate the SAS code to retrieve the columns
     */
    private static String getTempContentsSasCode(String srcName, String destName, String libStmt) {
        // Same frame as the proc sql block: status reset, optional libref, then proc contents
        // writing the column list of srcName into destName.
        StringBuilder sasCode = new StringBuilder();
        sasCode.append("%let SYSCC=0;").append("\n");
        if (libStmt != null) {
            sasCode.append(libStmt).append(";").append("\n");
        }
        sasCode.append("proc contents data=").append(srcName).append(" out=").append(destName);
        sasCode.append(" noprint;").append("\n");
        sasCode.append("run;").append("\n");
        sasCode.append("%put SYSCC=&SYSCC.;").append("\n");
        return sasCode.toString();
    }

    /*
     * Generate the SAS code to run the specified proc sort code
     */
    private static String getTempSortSasCode(String srcName, String destName, String sortBy, String libStmt) {
        // sortBy is written as its own statement after the proc sort line; without destName no
        // out= is written, so proc sort replaces srcName with the sorted rows.
        StringBuilder sasCode = new StringBuilder();
        sasCode.append("%let SYSCC=0;").append("\n");
        if (libStmt != null) {
            sasCode.append(libStmt).append(";").append("\n");
        }
        sasCode.append("proc sort data=").append(srcName);
        if (!StringUtil.isEmpty(destName)) {
            sasCode.append(" out=").append(destName);
        }
        sasCode.append(";").append("\n");
        sasCode.append(sortBy).append(";").append("\n");
        sasCode.append("run;").append("\n");
        sasCode.append("%put SYSCC=&SYSCC.;").append("\n");
        return sasCode.toString();
    }

    /*
     * Create a random temporary table name
     */
    private static String getRandomId() {
        // A UUID without dashes is 32 hex characters; dropping the first eight leaves 24, so names
        // look like VIEW_ followed by 24 upper-case hex digits, 29 characters in all. The Random
        // branch runs only for a string of eight characters or fewer.
        String uid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        if (uid.length() > 8) {
            uid = VIEW_PREFIX + uid.substring(8);
        } else {
            Random r = new Random();
            uid = VIEW_PREFIX + r.nextInt();
        }
        return uid;
    }

    /**
     * Get logical server for library
     *
     * @param library SAS LIbrary Interface
     * @param useWorkspaceFirst get the workspace server
     * @param errResult the error result
     */
    private synchronized LogicalServerInterface getLogicalServerForLibrary(
        SASLibraryInterface library, boolean useWorkspaceFirst, Map<String, Exception> errResult) {
        // Synchronized on the service instance. The flag only picks the order: workspace, pooled,
        // information map, or information map, pooled, workspace. A source that returns null
        // passes on to the next, and a source whose key is already in errResult returns null at
        // once, so each later call from getLogicalServerConnection starts at the first source not
        // yet tried.
        LogicalServerInterface logicalServer = null;
        try {
            if (useWorkspaceFirst) {
                logger.trace("Looking for logical server from workspace server");
                logicalServer = getWorkspaceServerForLibrary(library, errResult);
                if (logicalServer == null) {
                    logger.trace("Logical server was not found - Looking from avaialble pooled server");
                    logicalServer = getWorkspaceServerForLibraryUsePooled(library, errResult);
                }
                if (logicalServer == null) {
                    logger.trace("Logical server was not found - Looking from information map data item");
                    logicalServer = getWorkspaceServerForLibraryUseInfoMap(library, errResult);
                }
            } else {
                logger.trace("Looking for logical server from information map data item");
                logicalServer = getWorkspaceServerForLibraryUseInfoMap(library, errResult);
                if (logicalServer == null) {
                    logger.trace("Logical server was not found - Looking from avaialble pooled server");
                    logicalServer = getWorkspaceServerForLibraryUsePooled(library, errResult);
                }
                if (logicalServer == null) {
                    logger.trace("Logical server was not found - Looking from workspace server");
                    logicalServer = getWorkspaceServerForLibrary(library, errResult);
                }
            }
        } catch (Exception e) {
            new CIException(Messages.getMessage("TableViewer.failedRemoteConnection.txt"), e);
        }
        return logicalServer;
    }

    /*
     * Get the workspace server from the library
     */
    private LogicalServerInterface getWorkspaceServerForLibrary(
        SASLibraryInterface library, Map<String, Exception> errResult) throws Exception {
        // Each lookup returns null when its key is already present; otherwise it marks its key
        // with a null value in the map from nonNullHashMap, and replaces that value with the
        // exception if it fails.
        if (CollectionUtil.hasEntries(errResult) && errResult.containsKey(WORKSPACE_RESULT)) {
            // Already tried this option before
            return null;
        } else {
            errResult = CollectionUtil.nonNullHashMap(errResult);
            errResult.put(WORKSPACE_RESULT, null);
        }
        LogicalServerInterface logicalServer = null;
        try {
            // The first listed server that DataProviderUtil accepts as a workspace server is used;
            // an empty or null list gives null.
            List<?> workSpaceServers = library.getWorkspaceServers();

            if (workSpaceServers != null && !workSpaceServers.isEmpty()) {
                // Find and save the Workspace LS
                for (LogicalServerInterface ls : (List<LogicalServerInterface>) workSpaceServers) {
                    if (DataProviderUtil.isWorkspaceServer(ls)) {
                        logicalServer = ls;
                        logger.debug("Using logical server from workspace server: " + library.getName());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            errResult.put(WORKSPACE_RESULT, e);
            throw e;
        }
        return logicalServer;
    }

    /*
    * Get the workspace server from the pooled servers in library
    */
    private LogicalServerInterface getWorkspaceServerForLibraryUsePooled(
        SASLibraryInterface library, Map<String, Exception> errResult) throws Exception {
        // Same tried-before check as the workspace lookup, under the pooled key.
        if (CollectionUtil.hasEntries(errResult) && errResult.containsKey(POOLED_RESULT)) {
            // Already tried this option before
            return null;
        } else {
            errResult = CollectionUtil.nonNullHashMap(errResult);
            errResult.put(POOLED_RESULT, null);
        }
        LogicalServerInterface logicalServer = null;
        try {
            // Only OMRServerContext entries are searched; within each, the first server that
            // DataProviderUtil accepts as pooled wins, and both loops stop at the first match.
            List<?> workSpaceServers = library.getServers();
            if (workSpaceServers != null && !workSpaceServers.isEmpty()) {
                for (Object possibleOMRServer : workSpaceServers) {
                    if (possibleOMRServer instanceof OMRServerContext) {
                        OMRServerContext omr = (OMRServerContext) possibleOMRServer;

                        // Find the Workspace LS using available SAS Pooled server
                        List<?> svrs = omr.getServers();
                        for (Object svr : svrs) {
                            // Every entry of the context's server list is cast; an entry of
                            // another type throws, which is recorded under the pooled key and
                            // rethrown.
                            LogicalServerInterface ls = (LogicalServerInterface) svr;
                            if (DataProviderUtil.isPooledServer(ls)) {
                                logicalServer = ls;
                                break;
                            }
                        }
                        if (logicalServer != null) {
                            break;
                        }
                    }
                }

                if (logicalServer != null) {
                    logger.debug("Using logical server from available pooled server: " +
                        library.getName());
                }
            }
        } catch (Exception e) {
            errResult.put(POOLED_RESULT, e);
            throw e;
        }
        return logicalServer;
    }

    /*
     * Get workspace server from information map data item
     */
    private LogicalServerInterface getWorkspaceServerForLibraryUseInfoMap(
        SASLibraryInterface library, Map<String, Exception> errResult) throws Exception {
        // Same tried-before check, under the information map key. The library argument is used
        // only in the log message; the server comes from the session's information map.
        if (CollectionUtil.hasEntries(errResult) && errResult.containsKey(INFOMAP_RESULT)) {
            // Already tried this option before
            return null;
        } else {
            errResult = CollectionUtil.nonNullHashMap(errResult);
            errResult.put(INFOMAP_RESULT, null);
        }
        LogicalServerInterface logicalServer = null;
        try {
            // The map URL comes from the session business context; without a context, URL or map
            // the lookup returns null.
            BusinessContextVO bcvo = BcUtil.getSessionBcVo();
            if (bcvo != null) {
                String url = (String) bcvo.getProperty("infoMapUrl");
                if (!StringUtil.isEmpty(url)) {
                    InformationMap imap = InfoMapUtil.getInformationMap(url);
                    if (imap != null) {
                        String defSubj = getDefaultSubject(imap);

                        // Data item choice, in order: the folder-tree item for the default
                        // subject, the item from getObjects for that subject, then the first
                        // folder-tree item, then the first getObjects item.
                        DataItem dataItem = null;
                        MapFolder folder = imap.getRootMapFolder();
                        List<DataItem> dataItems = getDataItems(folder);
                        List<DataItem> dataItemsS = null;
                        if (!StringUtil.isEmpty(defSubj)) {
                            dataItem = getDataItemForSubject(dataItems, defSubj);
                        }
                        if (dataItem == null) {
                            dataItemsS = imap.getObjects(false, DataItem.class);
                            if (!StringUtil.isEmpty(defSubj)) {
                                dataItem = getDataItemForSubject(dataItemsS, defSubj);
                            }
                        }
                        if (dataItem == null && CollectionUtil.hasEntries(dataItems)) {
                            dataItem = dataItems.get(0);
                        }
                        if (dataItem == null && CollectionUtil.hasEntries(dataItemsS)) {
                            dataItem = dataItemsS.get(0);
                        }
                        if (dataItem != null) {
                            // The server is taken from the first qualified column's owning table,
                            // cast to DataSourceTable; a column list with no entries leaves the
                            // server null, and a failed cast is recorded and rethrown.
                            List<QualifiedColumn> cols = dataItem.getResources(
                                QualifiedColumn.class, 65535);
                            if (CollectionUtil.hasEntries(cols)) {
                                Column firstColumn = (Column) cols.get(0);
                                Table table = firstColumn.getOwningTable();
                                DataSourceTable dataSource = (DataSourceTable) table;
                                logicalServer = dataSource.getServer().
                                    getLogicalServerInterface();
                                logger.debug("Using logical server from data item: " + library.getName());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            errResult.put(INFOMAP_RESULT, e);
            throw e;
        }
        return logicalServer;
    }

    /**
     * Collects data items depth first, putting each subfolder's items before the folder's own. For
     * example a root holding item D2 and subfolder S with D1 gives D1 then D2; a null folder gives
     * an empty list.
     */
    private List<DataItem> getDataItems(MapFolder folder) {
        List<DataItem> dataItems = new ArrayList<DataItem>();
        if (folder != null) {
            List<MapFolder> folders = folder.getSubfolders();
            if (CollectionUtil.hasEntries(folders)) {
                for (MapFolder subFolder : folders) {
                    List<DataItem> subDataItems = getDataItems(subFolder);
                    dataItems.addAll(subDataItems);
                }
            }
            List<BusinessItem> items = folder.getItems();
            if (CollectionUtil.hasEntries(items)) {
                for (BusinessItem item : items) {
                    if (item instanceof DataItem) {
                        dataItems.add((DataItem) item);
                    }
                }
            }
        }
        return dataItems;
    }

    /**
     * Returns the first item that has a UseInSubjectId extended attribute, with name trimmed and
     * compared ignoring case, whose default value equals the subject ignoring case; attributes
     * named exactly entityKey are skipped.
     */
    private DataItem getDataItemForSubject(List<DataItem> dataItems, String subject) {
        DataItem dataItem = null;
        try {
            for (DataItem item : dataItems) {
                EntityInterface diEent = item.getExtendedAttributes();
                if (diEent != null) {

                    AttributeDescriptorInterface[] extAttrs = diEent.getAttributeDescriptors();

                    for (int i = 0; i < extAttrs.length; i++) {
                        if (!StringUtil.equals(extAttrs[i].getName(), ENTITY_KEY)) {
                            String name = extAttrs[i].getName().trim();
                            String value = (String) extAttrs[i].getDefault();
                            // A null attribute value throws on toUpperCase; the catch below logs
                            // it and the method returns null, since a match would already have
                            // stopped the loop.
                            if (StringUtil.equalsIgnoreCase(name, USEINSUBJECTID) &&
                                    StringUtil.equalsIgnoreCase(subject, value.toUpperCase())) {
                                dataItem = item;
                                break;
                            }
                        }
                    }
                    if (dataItem != null) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            logger.warn("Could not find data item for subject: " + subject, e);
        }
        return dataItem;
    }

    /**
     * Returns the upper-cased default of the map's Subject_Default extended attribute, or null
     * when the map, its attributes or that attribute are missing, or when reading them throws.
     */
    private String getDefaultSubject(InformationMap imap) {
        if (imap == null) {
            return null;
        }
        String defSubj = null;
        try {
            EntityInterface imEnt = imap.getExtendedAttributes();
            if (imEnt != null) {

                AttributeDescriptorInterface[] extAttrs = imEnt.getAttributeDescriptors();

                for (int i = 0; i < extAttrs.length; i++) {
                    if (!StringUtil.equals(extAttrs[i].getName(), ENTITY_KEY)) {
                        String name = extAttrs[i].getName().trim();
                        String value = (String) extAttrs[i].getDefault();
                        if (StringUtil.equalsIgnoreCase(name, SUBJECT_DEFAULT)) {
                            defSubj = value.toUpperCase();
                            break;
                        }
                    }
                }

            }
        } catch (Exception e) {
            logger.warn("Could not get default subject from information map: " + imap, e);
        }
        return defSubj;
    }

    /**
     * Starts from the name as a SAS member name, then looks for a table in the library whose
     * metadata name matches ignoring case and prefers its physical name. An empty physical name
     * falls back to the member name and the scan goes on; the first non-empty one stops it.
     */
    private String getPhysicalTableName(String name, SASLibraryInterface libIf) {
        // The empty-name guard keeps a null name away from toSasMemberName, so empty input comes
        // back unchanged.
        String physicalName = StringUtil.isEmpty(name) ? name : toSasMemberName(name);
        if (StringUtil.isEmpty(name) || libIf == null) {
            return physicalName;
        }
        try {
            List<DataTableInterface> tables = RemoteTableViewerUtil.getTablesForLibrary(libIf.getName());
            if (CollectionUtil.hasEntries(tables)) {
                for (DataTableInterface table : tables) {
                    if (table != null && StringUtil.equalsIgnoreCase(table.getName(), name)) {
                        // Try physical table name from metadata first
                        if (table.getRepositoryEntity() instanceof PhysicalTable) {
                            PhysicalTable physicalTable = (PhysicalTable) table.getRepositoryEntity();
                            physicalName = physicalTable.getSASTableName();
                        } else {
                            physicalName = table.getTableName();
                        }
                        if (StringUtil.isEmpty(physicalName)) {
                            logger.debug("Invalid physical name: " + physicalName +
                                " for table " + name + " will not be used");
                            physicalName = toSasMemberName(name);
                        } else {
                            break;
                        }
                    }
                }
            }
            // Logged only when metadata gave a name that differs, ignoring case, from the one
            // requested; a lookup exception is logged and the name found so far is returned.
            if (!StringUtil.equalsIgnoreCase(physicalName, name)) {
                logger.debug("Using physical table name: " + physicalName +
                    " for table: " + name);
            }
        } catch (Exception e) {
            logger.warn("Could not get physical table for name: " + name);
        }
        return physicalName;
    }

    /*
     * Express a member name as a standard SAS name or as a single quoted name literal
     */
    private static String toSasMemberName(String name) {
        // Plain SAS names and existing name literals pass through unchanged; anything else is
        // quoted with embedded quotes doubled. For example SALES_Q1 stays as is, My Table becomes
        // 'My Table'n, and O'Brien becomes 'O''Brien'n.
        if (name.matches("[A-Za-z_][A-Za-z0-9_]*") || name.matches("'(?:[^']|'')*'[nN]")) {
            return name;
        }
        return "'" + name.replace("'", "''") + "'n";
    }

    /**
     * Open a connection to the SAS server using the logical server.
     *
     * @param userContext   user context to supply application context.
     * @param library       The library for the connection
     *
     * @return The connection interface
     */
    private ConnectionInterface getLogicalServerConnection(UserContextInterface userContext,
        SASLibraryInterface library) throws Exception {
        // Makes up to three attempts, one per lookup source, sharing errResult so each attempt
        // moves on to the next untried source. The first exception is kept, and a later successful
        // connection clears it.
        ConnectionInterface connIf = null;
        // A LinkedHashMap keeps the sources in the order they were tried, which is the order of
        // the warnings logged below.
        Map<String, Exception> errResult = new LinkedHashMap<String, Exception>();
        Exception resultEx = null;

        // Try each way of finding the logical server until a connection is made
        int cnt = 0;
        // Read on each call as a system property; false starts with the information map source.
        boolean useWorkspaceFirst = Boolean.getBoolean(TABLES_USE_WORKSPACE_FIRST_KEY);
        while (connIf == null && cnt < CONN_RESULTS.length) {
            cnt++;
            try {
                // Get the logical server for the library
                LogicalServerInterface server = getLogicalServerForLibrary(library,
                    useWorkspaceFirst, errResult);

                // Get the connection to the logical server
                PlatformConnectionFactoryInterface factory;
                // The platform configuration is built from whatever server the lookup returned,
                // including null when no source found one.
                ConnectionFactoryConfiguration config = new PlatformConnectionFactoryConfiguration(
                    server);

                factory = PlatformConnectionFactoryManager.
                    getPlatformConnectionFactory(config);

                connIf = factory.getConnection(userContext);
                if (connIf != null) {
                    // No error
                    resultEx = null;
                }
            } catch (Exception e) {
                if (resultEx == null) {
                    resultEx = e;
                }
            }
        }

        // Without a connection, each source that recorded an exception is logged; the first kept
        // exception, or else the first recorded one, is thrown. With no exception anywhere, null
        // is returned.
        if (connIf == null) {
            for (Map.Entry<String, Exception> entry : errResult.entrySet()) {
                if (entry.getValue() != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Unsuccessful connection using library: ").append(library);
                    sb.append(" - ");
                    if (library == null) {
                        sb.append("(NULL)");
                    } else {
                        sb.append(library.getLibref());
                    }
                    sb.append(" - ").append(entry.getKey());
                    logger.warn(sb, entry.getValue());
                    if(resultEx == null) {
                        resultEx = entry.getValue();
                    }
                }
            }
            if(resultEx != null) {
                // errResult is local to this call and is cleared on both the throw and the return
                // paths.
                errResult.clear();
                throw resultEx;
            }
        }
        errResult.clear();
        return connIf;
    }

    /**
     * Get a number from the object if possible
     */
    public long getNumber(Object obj) {
        // Null gives 0; a Number is truncated to long, so 2.9 gives 2; anything else is parsed
        // from its trimmed text, so "12 " gives 12, while "1.5" or "abc" gives 0 with a trace log.
        // A 0 cannot be told apart from a missing value, which is why type checks test only 1 and
        // 2.
        if (obj == null) {
            return 0L;
        }
        long val = 0;
        if (obj instanceof Number) {
            val = ((Number) obj).longValue();
        } else {
            try {
                val = Long.valueOf(objectToTrimString(obj));
            } catch (Exception e) {
                logger.trace("Long was expected: " + obj, e);
            }
        }
        return val;
    }

    /**
     * Get the max result count (default is 500000 but can be
     * modified using property: sas.ci.tables.maxResultsCount)
     */
    public int getMaxResultsCount() {
        // Use the value being cached
        if (maxResultCnt > -1) {
            // Valid value has been retrieved
            return maxResultCnt;
        } else {
            // Try to update max result count using config option - default output record is 500K
            maxResultCnt = 500000;
        }

        // Reached only when no value is cached yet; 500000 is set first so it stands if the
        // property is absent or unreadable.
        try {
            // Integer.getInteger returns null for an absent or non-numeric property, which keeps
            // the default.
            Integer maxResultCntSet = Integer.getInteger(RemoteTableViewerService.TABLES_MAX_RESULTS_COUNT_KEY);
            // A setting of 0 or more is used as given, and 0 gives outobs=0 in the proc sql steps;
            // below -1, for example -5, keeps 500000. Since the stored value is then 0 or more,
            // the property is read only once per service instance.
            if (maxResultCntSet != null && maxResultCntSet >= -1) {
                if (maxResultCntSet > -1) {
                    maxResultCnt = maxResultCntSet;
                } else if (maxResultCntSet == -1) {
                    // -1 means no practical cap; it becomes Integer.MAX_VALUE, which is still
                    // written as outobs because it is above -1.
                    maxResultCnt = Integer.MAX_VALUE;
                }
                logger.debug("Using updated max query results: " + maxResultCnt + " (" +
                    maxResultCntSet + ")");
            } else {
                logger.trace("Using default max query results: " + maxResultCnt + " (" +
                    maxResultCntSet + ")");
            }
        } catch (Exception e) {
            logger.warn("Error reading property: " +
                RemoteTableViewerService.TABLES_MAX_RESULTS_COUNT_KEY, e);
        }
        return maxResultCnt;
    }


    /**
     * Null-safe; callers rely on it returning null, not an empty string, for a missing value.
     */
    private String objectToTrimString(Object obj) {
        if(obj == null) {
            return null;
        }
        return obj.toString().trim();
    }

    /**
     * Lookup order: exact key, lower case, upper case, then a scan comparing keys ignoring case.
     * For example NAME finds a row keyed Name only in the scan. A key that is present but holds
     * null also goes on to the next step, and a null key gets only the exact lookup.
     */
    private Serializable getValueIgnoreCase(Map<String, Serializable> columnsData, String key) {
        if(columnsData == null) {
            return null;
        }
        Serializable val = columnsData.get(key);
        if (val == null && key != null) {
            val = columnsData.get(key.toLowerCase());
            if (val == null) {
                val = columnsData.get(key.toUpperCase());
            }
            if (val == null) {
                for (Map.Entry<String, Serializable> entry : columnsData.entrySet()) {
                    if (StringUtil.equalsIgnoreCase(entry.getKey(), key)) {
                        val = entry.getValue();
                        break;
                    }
                }
            }
        }
        return val;
    }

    /**
     * Only values that are already Date objects are kept; numbers or strings from the query give
     * null.
     */
    private Date convertToDate(Serializable value) {
        if(value == null) {
            return null;
        }
        if (value instanceof Date) {
            return (Date) value;
        }
        return null;
    }

    /**
     * Used only for trace logs: JSON output starting with a bracket or brace is put on a new line,
     * and an object that cannot be serialized falls back to toString.
     */
    private String getPrintString(Object obj) {
        if(obj == null) {
            return null;
        }
        // Return pretty print if possible
        String s = null;
        try {
            JsonObjectMapper jom = new JsonObjectMapper();
            s = jom.writerWithDefaultPrettyPrinter().writeValueAsString(obj);
            if(!StringUtil.isEmpty(s) && (s.startsWith("[") || s.startsWith("{"))) {
                s = System.lineSeparator() + s;
            }
        } catch (Exception e) {
            s = obj.toString();
        }
        return s;
    }
}
