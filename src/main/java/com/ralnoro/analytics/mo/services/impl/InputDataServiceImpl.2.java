package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.db.IDBMetadata;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.ColumnDO;
import com.ralnoro.analytics.mo.model.inputdata.DBTable;
import com.ralnoro.analytics.mo.model.inputdata.MatchingInputDataTables;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.inputdata.TableDO;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IInputDataService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.storedprocess.InputDataStoredProcess;
import com.ralnoro.ci.services.common.session.SessionAware;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.log4j.Logger;

/**
 * Sorts the tables of a SAS library into input-data categories by their column names, and reads
 * control table column values and full table contents through workspace connections. Tables are
 * matched to one another by metadata id, and column names are matched without regard to case.
 */
public class InputDataServiceImpl implements IInputDataService, SessionAware {
    private static final Logger log = Logger.getLogger(InputDataServiceImpl.thisClass);
    private IDBMetadata dbMetadata;
    private InputDataStoredProcess inputDataStoredProcess;
    private WorkspaceConnectionFactory workspaceConnectionFactory;
    private MOInputDataMetadata moInputDataMetadata;


    @Override
    public MatchingInputDataTables getTablesWithRequiredColumns(SASLibraryDO libraryDO, boolean populateControlTableColumnNameValuesMap) throws MOException {
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve tables with required columns for sas library " + libraryDO.getName());

        // Control tables: tables that contain the required control table columns
        MatchingInputDataTables tables = new MatchingInputDataTables();
        List<TableDO> controlTablesDO = getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredControlTableColumnNames());
        tables.setControlTables(controlTablesDO);
        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(controlTablesDO);
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName() + " contains the following tables that contain required control table column: " + names);
        }

        // Contact History table
        // Get new format tables
        List<TableDO> contactHistoryTablesDONewFormat = getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredContactHistoryTableColumnNamesNewFormat());
        // Get old format tables
        List<TableDO> contactHistoryTablesDOOldFormat = getTablesThatContainColumnNames(libraryDO, moInputDataMetadata
                .getRequiredContactHistoryTableColumnNamesOldFormat());
        // Combine into potential new Format List and potential old Format List
        List<TableDO> potentialContactHistoryTablesNewFormatDO = new ArrayList<TableDO>();
        List<TableDO> potentialContactHistoryTablesOldFormatDO = new ArrayList<TableDO>();
        potentialContactHistoryTablesNewFormatDO.addAll(contactHistoryTablesDONewFormat);
        potentialContactHistoryTablesOldFormatDO.addAll(contactHistoryTablesDOOldFormat);

        // Remove any duplicates
        potentialContactHistoryTablesNewFormatDO = removeDuplicates(potentialContactHistoryTablesNewFormatDO);
        potentialContactHistoryTablesOldFormatDO = removeDuplicates(potentialContactHistoryTablesOldFormatDO);

        // Finally, exclude any found in the control tables list
        List<TableDO> contactHistoryTablesNewFormatDO = getTablesNotInList(potentialContactHistoryTablesNewFormatDO, controlTablesDO);
        tables.setContactHistoryTablesNewFormat(contactHistoryTablesNewFormatDO);

        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(contactHistoryTablesNewFormatDO);
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                            + " contains the following tables that contain required contact history table columns (new Format) and are not already considered control tables: " + names);
        }
        List<TableDO> contactHistoryTablesOldFormatDO = getTablesNotInList(potentialContactHistoryTablesOldFormatDO, controlTablesDO);
        tables.setContactHistoryTablesOldFormat(contactHistoryTablesOldFormatDO);

        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(contactHistoryTablesOldFormatDO);
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                    + " contains the following tables that contain required contact history table columns (old format) and are not already considered control tables: " + names);
        }

        // Communication History table
        // Get new format tables
        List<TableDO> communicationHistoryTablesDONewFormat = getTablesThatContainColumnNames(libraryDO, moInputDataMetadata
                .getRequiredCommunicationHistoryTableColumnNamesNewFormat());
        // Get old format tables
        List<TableDO> communicationHistoryTablesDOOldFormat = getTablesThatContainColumnNames(libraryDO, moInputDataMetadata
                .getRequiredCommunicationHistoryTableColumnNamesOldFormat());
        // Combine into potential new Format List and potential old Format
        // List
        List<TableDO> potentialCommunicationHistoryTablesNewFormatDO = new ArrayList<TableDO>();
        List<TableDO> potentialCommunicationHistoryTablesOldFormatDO = new ArrayList<TableDO>();
        potentialCommunicationHistoryTablesNewFormatDO.addAll(communicationHistoryTablesDONewFormat);
        potentialCommunicationHistoryTablesOldFormatDO.addAll(communicationHistoryTablesDOOldFormat);

        // Remove any duplicates
        potentialCommunicationHistoryTablesNewFormatDO = removeDuplicates(potentialCommunicationHistoryTablesNewFormatDO);
        potentialCommunicationHistoryTablesOldFormatDO = removeDuplicates(potentialCommunicationHistoryTablesOldFormatDO);

        // Finally, exclude any found in the control tables list
        List<TableDO> communicationHistoryTablesNewFormatDO = getTablesNotInList(potentialCommunicationHistoryTablesNewFormatDO, controlTablesDO);
        tables.setCommunicationHistoryTablesNewFormat(communicationHistoryTablesNewFormatDO);

        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(communicationHistoryTablesNewFormatDO);
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                            + " contains the following tables that contain required communication history table columns (new Format) and are not already considered control tables: "
                            + names
                    );
        }
        List<TableDO> communicationHistoryTablesOldFormatDO = getTablesNotInList(potentialCommunicationHistoryTablesOldFormatDO, controlTablesDO);
        tables.setCommunicationHistoryTablesOldFormat(communicationHistoryTablesOldFormatDO);

        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(communicationHistoryTablesOldFormatDO);
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                            + " contains the following tables that contain required communication history table columns (old format) and are not already considered control tables: " + names
                    );
        }

        // Communication table
        List<TableDO> potentialCommunicationTablesDO = getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredCommunicationTableColumnNames());
        List<TableDO> communicationTablesDO = getTablesNotInList(potentialCommunicationTablesDO, controlTablesDO);
        tables.setCommunicationTables(communicationTablesDO);

        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(communicationTablesDO);
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                            + " contains the following tables that contain required communication table columns and are not already considered control tables: "
                            + names
                    );
        }

        // Campaign table
        List<TableDO> potentialCampaignTablesDO = getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredCampaignTableColumnNames());
        // remove any tables that have already been identified as other type of
        // table
        potentialCampaignTablesDO = getTablesNotInList(potentialCampaignTablesDO, controlTablesDO);
        potentialCampaignTablesDO = getTablesNotInList(potentialCampaignTablesDO, contactHistoryTablesNewFormatDO);
        potentialCampaignTablesDO = getTablesNotInList(potentialCampaignTablesDO, contactHistoryTablesOldFormatDO);
        potentialCampaignTablesDO = getTablesNotInList(potentialCampaignTablesDO, communicationHistoryTablesNewFormatDO);
        potentialCampaignTablesDO = getTablesNotInList(potentialCampaignTablesDO, communicationHistoryTablesOldFormatDO);
        List<TableDO> campaignTablesDO = getTablesNotInList(potentialCampaignTablesDO, communicationTablesDO);
        tables.setCampaignTables(campaignTablesDO);

        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(campaignTablesDO);
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                            + " contains the following tables that contain required campaign table columns and are not already considered control, communication history or communication tables: "
                            + names
                    );
        }

        // Channel table
        List<TableDO> potentialChannelTablesDO = getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredChannelTableColumnNames());
        // remove tables that have already been identified as something else
        potentialChannelTablesDO = getTablesNotInList(potentialChannelTablesDO, communicationHistoryTablesNewFormatDO);
        potentialChannelTablesDO = getTablesNotInList(potentialChannelTablesDO, communicationHistoryTablesOldFormatDO);
        List<TableDO> channelTablesDO = getTablesNotInList(potentialChannelTablesDO, communicationTablesDO);
        tables.setChannelTables(channelTablesDO);

        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(channelTablesDO);
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                            + " contains the following tables that contain required columns and are not already considered  communication tables: "
                            + names
                    );
        }

        // Time period table
        tables.setTimePeriodTables(getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredTimePeriodTableColumnNames()));
        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(tables.getTimePeriodTables());
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                            + " contains the following time tables that contain required columns: "
                            + names
                    );
        }

        // Agent table
        tables.setAgentTables(getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredAgentTableColumnNames()));
        // remove the non agent id columns from the agent tables
        removeColumnsFromTables(tables.getAgentTables(), moInputDataMetadata.getNonAgentIdColumnNames());
        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(tables.getAgentTables());
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                            + " contains the following agent tables that contain required columns: "
                            + names
                    );
        }

        // Constraint tables
        tables.setConstraintTables(getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredConstraintTableColumnNames()));
        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(tables.getConstraintTables());
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                            + " contains the following constraint tables that contain required columns: "
                            + names
                    );
        }

        // Contact policy tables
        tables.setContactPolicyTables(getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredContactPolicyTableColumnNames()));
        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(tables.getContactPolicyTables());
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                            + " contains the following contact policy tables that contain required columns: "
                            + names
                    );
        }

        // Customer tables
        tables.setCustomerTables(getCustomerTables(libraryDO, tables));
        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(tables.getCustomerTables());
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                            + " contains the following customer tables (tables that have not already been assigned to a category): "
                            + names
                    );
        }

        // populate any Control table-related mapping when required.
        if (populateControlTableColumnNameValuesMap) {
            Map<String, String[]> columnNmColumnValuesMap = createControlTableColumnNameValuesMap(libraryDO.getMetadataId(), controlTablesDO);
            tables.setControlTableColumnNameValuesMap(columnNmColumnValuesMap);
        }

        // Unlike the map above, this one is built on every call, whether or not
        // populateControlTableColumnNameValuesMap is set. Each control table costs one more
        // workspace connection here.
        Map<String, String[]> numericMeasureColumnValuesMap = createControlTableNumericMeasureColumnNameValuesMap(libraryDO.getMetadataId(), controlTablesDO);
        tables.setControlTableNumericMeasureColumnNameValuesMap(numericMeasureColumnValuesMap);

        return tables;
    }

    // Remove any duplicate tables from the list.
    private List<TableDO> removeDuplicates(List<TableDO> list) {
        List<TableDO> newList = new ArrayList<TableDO>();
        Set<TableDO> hashSet = new HashSet<TableDO>();
        // Whether two entries count as duplicates depends on TableDO's equals and hashCode, not on
        // metadata id as in getTablesNotInList. Iterating a HashSet does not keep the input order,
        // so the result can come back in a different order from the input.
        hashSet.addAll(list);
        Iterator<TableDO> iter = hashSet.iterator();
        while (iter.hasNext()) {
            newList.add(iter.next());
        }
        return newList;
    }

    // Remove any duplicate strings from the list.
    private List<String> removeDuplicateStrings(List<String> list) {
        List<String> newList = new ArrayList<String>();
        Set<String> hashSet = new HashSet<String>();
        // Iteration order of the HashSet is not defined, so the values come back in no fixed
        // order.
        hashSet.addAll(list);
        Iterator<String> iter = hashSet.iterator();
        while (iter.hasNext()) {
            newList.add(iter.next());
        }
        return newList;
    }

    private Map<String, String[]> createControlTableColumnNameValuesMap(String campaignLibraryMetadataId, List<TableDO> controlTablesDO) throws MOException {
        Map<String, String[]> map = new HashMap<String, String[]>();
        for (int i = 0; i < controlTablesDO.size(); i++) {
            TableDO controlTable = controlTablesDO.get(i);
            String controlTableName = controlTable.getPhysicalName();
            List<String> columnValues = getColumnValues(campaignLibraryMetadataId, controlTableName, moInputDataMetadata.getControlTableColumnName());
            String[] columnValuesArray = columnValues.toArray(new String[columnValues.size()]);
            // The key is the physical name, so two control tables with the same physical name
            // leave only the last one's values. These values are not de-duplicated, unlike the
            // numeric measure values.
            map.put(controlTableName, columnValuesArray);
        }
        return map;
    }

    private Map<String, String[]> createControlTableNumericMeasureColumnNameValuesMap(String campaignLibraryMetadataId, List<TableDO> controlTablesDO) throws MOException {
        Map<String, String[]> map = new HashMap<String, String[]>();
        for (int i = 0; i < controlTablesDO.size(); i++) {
            TableDO controlTable = controlTablesDO.get(i);
            String controlTableName = controlTable.getPhysicalName();
            // Duplicate values are removed here, so the array holds each distinct value once, in
            // no fixed order.
            List<String> numericMeasureColumnValues = removeDuplicateStrings(getColumnValues(campaignLibraryMetadataId, controlTableName, moInputDataMetadata
                    .getControlTableNumericMeasureColumnName()));
            String[] numericMeasureColumnValuesArray = numericMeasureColumnValues.toArray(new String[numericMeasureColumnValues.size()]);
            map.put(controlTableName, numericMeasureColumnValuesArray);
        }
        return map;
    }

    private List<TableDO> getCustomerTables(SASLibraryDO libraryDO, MatchingInputDataTables tables) {
        // filter the list of all tables, excluding any tables that have already been
        // assigned to a category (i.e control table). What remain are the customer data tables.
        List<TableDO> potentialCustomerTables = libraryDO.getTables();
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getControlTables());
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getCampaignTables());
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getCommunicationTables());
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getChannelTables());
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getTimePeriodTables());
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getAgentTables());
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getConstraintTables());
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getContactPolicyTables());
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getContactHistoryTablesNewFormat());
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getContactHistoryTablesOldFormat());
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getCommunicationHistoryTablesNewFormat());
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getCommunicationHistoryTablesOldFormat());
        return potentialCustomerTables;
    }

    /*
     * finds the list of tables (within the library) that contain the list of
     * required columns required by MO
     */
    private List<TableDO> getTablesThatContainColumnNames(SASLibraryDO libraryDO, List<String> requiredColumnNames) {
        List<TableDO> tablesDO = new ArrayList<TableDO>();
        // A required list that is empty matches every table that has at least one column. Tables
        // with no columns never match, whatever is required.
        for (int i = 0; i < libraryDO.getTables().size(); i++) {
            TableDO tableDO = libraryDO.getTables().get(i);
            // A table with a null or empty column list is logged and skipped, so it never joins
            // any category list. It can still end up as a customer table.
            if ((tableDO.getColumns() == null) || tableDO.getColumns().isEmpty()) {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName() + " table "
                        + tableDO.getName() + " contains 0 columns");
            } else {
                boolean containsRequiredColumns = isColumnsInTable(requiredColumnNames, tableDO);
                if (containsRequiredColumns) {
                    tablesDO.add(tableDO);
                }
            }
        }
        return tablesDO;
    }

    // Remove the given columns from each table
    private void removeColumnsFromTables(List<TableDO> tablesDO, List<String> columnNames) {
        for (int i = 0; i < tablesDO.size(); i++) {
            TableDO tableDO = tablesDO.get(i);
            removeColumnsFromTable(tableDO, columnNames);
        }
    }
    // Remove the given columns from a table
    private void removeColumnsFromTable(TableDO tableDO, List<String> columnNames) {
        // iterate the list of columns in the table and remove any that are found in the column name list
        Iterator<ColumnDO> iter = tableDO.getColumns().iterator();
        while (iter.hasNext()) {
            ColumnDO columnDO = (ColumnDO) iter.next();
            String columnName = columnDO.getPhysicalName();
            //Determine if name is in the list, if so remove from table
            boolean found = false;
            for (int i = 0; i < columnNames.size(); i++) {
                String nameInList = columnNames.get(i);
                if (nameInList.equalsIgnoreCase(columnName)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                iter.remove();
            }
        }
    }

    private boolean isColumnsInTable(List<String> requiredColumnNames, TableDO tableDO) {
        boolean containColumns = true;
        List<ColumnDO> columnsDO = tableDO.getColumns();
        for (int i = 0; i < requiredColumnNames.size(); i++) {
            String columnName = requiredColumnNames.get(i);
            boolean found = isColumnNameInColumnsDOList(columnName, columnsDO);
            if (!found) {
                // Stops at the first required column that is missing. For example, if A, B and C
                // are required and the table has a, c and d, B is missing and the result is false.
                containColumns = false;
                // if any column name is not found, then the table cannot have the required columns
                break;
            }
        }
        return containColumns;
    }

    private boolean isColumnNameInColumnsDOList(String columnName, List<ColumnDO> columnsDO) {
        boolean found = false;
        for (int i = 0; i < columnsDO.size(); i++) {
            ColumnDO columnDO = columnsDO.get(i);
            // A required name of "CUST_ID" matches a physical column named "cust_id".
            if (columnName.equalsIgnoreCase(columnDO.getPhysicalName())) {
                found = true;
                break;
            }
        }
        return found;
    }

    /*
     * find tables that are in masterTableDOList but not in the otherTableDOList
     */
    private List<TableDO> getTablesNotInList(List<TableDO> masterTableDOList, List<TableDO> otherTableDOList) {
        List<TableDO> list = new ArrayList<TableDO>();
        for (int i = 0; i < masterTableDOList.size(); i++) {
            TableDO tableDO = masterTableDOList.get(i);
            if (isTableDOInList(tableDO, otherTableDOList) == false) {
                list.add(tableDO);
            }
        }
        return list;
    }

    private boolean isTableDOInList(TableDO tableDO, List<TableDO> tablesDO) {
        boolean found = false;
        for (int i = 0; i < tablesDO.size(); i++) {
            TableDO tempTableDO = tablesDO.get(i);
            // A table's metadata id must be non-null, or this throws a NullPointerException. Two
            // distinct TableDO objects with the same id count as the same table.
            if (tableDO.getMetadataId().equals(tempTableDO.getMetadataId())) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Get the values of the given column of the given table, or an empty list when the
     * library, table or column is not valid.
     */
    private List<String> getColumnValues(String genericLibraryMetadataId, String tableName, String columnName) throws MOException {
        List<String> columnValues = null;
        WorkspaceConnection workspaceConnection = null;
        try {
            workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
            // The checks short-circuit. If the library is not valid, the table and column are not
            // checked. Any failed check gives an empty list instead of an exception.
            if (inputDataStoredProcess.validateLibraryAttributes(workspaceConnection, genericLibraryMetadataId).isValid()
                    && inputDataStoredProcess.validatePhysicalTable(workspaceConnection, genericLibraryMetadataId, tableName).isValid()
                    && inputDataStoredProcess.validatePhysicalColumn(workspaceConnection, genericLibraryMetadataId, tableName, columnName).isValid()) {
                columnValues = dbMetadata.getColumnValues(workspaceConnection, genericLibraryMetadataId, tableName, columnName);
            } else {
                columnValues = new ArrayList<String>();
            }
        } finally {
            // Runs on both return and exception. One connection is opened and closed for each
            // call, that is, for each control table and column read.
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return columnValues;
    }

    @Override
    public DBTable getTable(String libraryMetadataId, int inputDataId, String tableName, int tableTypeCode) throws MOException {
        DBTable dbTable = null;
        WorkspaceConnection workspaceConnection = null;
        WorkspaceConnection pooledWorkspaceConnection = null;
        try {
            workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
            if (log.isDebugEnabled()) {
                log.debug("Full table contents being retrieved for " + libraryMetadataId + "." + tableName);
            }
            // Codes 0 and 9 run the same steps. They pass 1000 and true to the overload and then
            // count rows on a second, pooled connection. Every other code passes -1 and false, and
            // leaves the row count unset.
            switch (tableTypeCode) {
                case 0:
                    dbTable = getTable(workspaceConnection, libraryMetadataId, tableName, 1000, -1, true);
                    // The row count is fetched only if the table was returned. Otherwise
                    // pooledWorkspaceConnection stays null when it reaches the finally block.
                    if (dbTable != null) {
                        pooledWorkspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
                        dbTable.setNumberRows(dbMetadata.getNumberOfRows(pooledWorkspaceConnection, libraryMetadataId, tableName));
                    }
                    break;

                case 9:
                    dbTable = getTable(workspaceConnection, libraryMetadataId, tableName, 1000, -1, true);
                    if (dbTable != null) {
                        pooledWorkspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
                        dbTable.setNumberRows(dbMetadata.getNumberOfRows(pooledWorkspaceConnection, libraryMetadataId, tableName));
                    }
                    break;

                default:
                    dbTable = getTable(workspaceConnection, libraryMetadataId, tableName, -1, -1, false);
                    break;
            }
        } catch (MOException e) {
            throw e;
        } catch (Exception e) {
            throw new MOException(e);
        } finally {
            // Both connections are handed to close here, including one that was never opened and
            // is still null. The pooled one is closed first.
            workspaceConnectionFactory.close(pooledWorkspaceConnection);
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return dbTable;
    }

}
