package com.ralnoro.bidata.packager.result;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.packager.PackageQueryPropertiesInterface;
import com.ralnoro.bidata.servercontext.ServerContextInterface;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.data.live.DataItem;
import com.ralnoro.bireport.models.data.live.definition.QueryDataItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class holds all of the information that is gathered during analysis steps.
 * It is used to pass data amongst PackageQueryAnalyzer and its analysis step classes.
 */
class PackageQueryAnalyzerData {

    /**
     * Shared by all analysis steps, some of which run at the same time; only the execute option
     * list is synchronized, so other fields rely on steps writing disjoint fields.
     */
    private ServerContextInterface serverContext;     // The server context executing this query
    private DataDefinition dataDefinition;     // The data definition that is being run through the analyzer
    private DataErrorHandlerInterface dataErrorHandler;     // The error handler for the execution
    private PackageQueryPropertiesInterface packageQueryProperties;     // The packager query properties
    private SASReport sasReport = null;     // The report object (this can be null)
    /**
     * Set by DataSourceInitializer from relational query properties.
     */
    private int socketTimeout = 0;      // The socket timeout to use, 0 if none is given
    private DataSourceInterface dataSource;     // The data source interface once its been instantiated
    private boolean isDefaultState = false;     // Flag knowing if we're running in the default state
    private boolean gatherInteractiveOfflineData = false;      // Flag knowing if we should grab interactive offline data
    private boolean isFilterInteraction = false;      // Flag knowing if we are running a filter interaction
    private boolean isBrushInteraction = false;      // Flag knowing if we are running a brush interaction
    private boolean isTargetACategory = false;     // Flag knowing if the target is a category or not.
    /**
     * Written by InteractionAnalyzer from the variable of a target reference.
     */
    private String potentialDataItem = null;      // The string of the potential data item
    private List<QueryDataItem> queryDataItemList = null;      // The list of query data items
    /**
     * Stays null until DataSourceDataItemFinder finds at least one data item; readers must treat
     * null as empty.
     */
    private List<DataItem> dataSourceDataItemList = null;      // The list of data source data items
    private boolean isTargetAMeasure = false;
    /**
     * Synchronized because steps running in parallel may add options at once. Iterating it still
     * needs a lock on the list.
     */
    private List<PackageQueryExecuteOption> executeOptionList = Collections
            .synchronizedList(new ArrayList<PackageQueryExecuteOption>());

    public ServerContextInterface getServerContext() {
        return serverContext;
    }

    public void setServerContext(ServerContextInterface serverContext) {
        this.serverContext = serverContext;
    }


    public DataDefinition getDataDefinition() {
        return dataDefinition;
    }


    public void setDataDefinition(DataDefinition dataDefinition) {
        this.dataDefinition = dataDefinition;
    }


    public DataErrorHandlerInterface getDataErrorHandler() {
        return dataErrorHandler;
    }


    public void setDataErrorHandler(DataErrorHandlerInterface dataErrorHandler) {
        this.dataErrorHandler = dataErrorHandler;
    }


    public PackageQueryPropertiesInterface getPackageQueryProperties() {
        return packageQueryProperties;
    }


    public void setPackageQueryProperties(
            PackageQueryPropertiesInterface packageQueryProperties) {
        this.packageQueryProperties = packageQueryProperties;
    }


    public List<PackageQueryExecuteOption> getExecuteOptionList() {
        return executeOptionList;
    }


    /**
     * A replacement list is not wrapped, so parallel adds are only safe if the caller passes a
     * synchronized list.
     */
    public void setExecuteOptionList(
            List<PackageQueryExecuteOption> executeOptionList) {
        this.executeOptionList = executeOptionList;
    }


    public SASReport getSasReport() {
        return sasReport;
    }


    public void setSasReport(SASReport sasReport) {
        this.sasReport = sasReport;
    }


    public int getSocketTimeout() {
        return socketTimeout;
    }


    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }


    public DataSourceInterface getDataSource() {
        return dataSource;
    }


    public void setDataSource(DataSourceInterface dataSource) {
        this.dataSource = dataSource;
    }


    public boolean isGatherInteractiveOfflineData() {
        return gatherInteractiveOfflineData;
    }


    public void setGatherInteractiveOfflineData(boolean gatherInteractiveOfflineData) {
        this.gatherInteractiveOfflineData = gatherInteractiveOfflineData;
    }


    public boolean isDefaultState() {
        return isDefaultState;
    }


    public void setDefaultState(boolean isDefaultState) {
        this.isDefaultState = isDefaultState;
    }


    public boolean isFilterInteraction() {
        return isFilterInteraction;
    }


    public void setFilterInteraction(boolean isFilterInteraction) {
        this.isFilterInteraction = isFilterInteraction;
    }


    public boolean isBrushInteraction() {
        return isBrushInteraction;
    }


    public void setBrushInteraction(boolean isBrushInteraction) {
        this.isBrushInteraction = isBrushInteraction;
    }

    private boolean isDataDefinitionTargetOfInteraction = false; // Flag knowing if the data
    // definition is the target of
    // an interaction

    public boolean isDataDefinitionTargetOfInteraction() {
        return isDataDefinitionTargetOfInteraction;
    }


    public void setDataDefinitionTargetOfInteraction(
            boolean isDataDefinitionTargetOfInteraction) {
        this.isDataDefinitionTargetOfInteraction = isDataDefinitionTargetOfInteraction;
    }


    public String getPotentialDataItem() {
        return potentialDataItem;
    }


    public void setPotentialDataItem(String potentialDataItem) {
        this.potentialDataItem = potentialDataItem;
    }


    public List<QueryDataItem> getQueryDataItemList() {
        return queryDataItemList;
    }


    public void setQueryDataItemList(List<QueryDataItem> queryDataItemList) {
        this.queryDataItemList = queryDataItemList;
    }


    public List<DataItem> getDataSourceDataItemList() {
        return dataSourceDataItemList;
    }


    public void setDataSourceDataItemList(List<DataItem> dataSourceDataItemList) {
        this.dataSourceDataItemList = dataSourceDataItemList;
    }


    public boolean isTargetAMeasure() {
        return isTargetAMeasure;
    }


    public void setTargetAMeasure(boolean isTargetAMeasure) {
        this.isTargetAMeasure = isTargetAMeasure;
    }


    public boolean isTargetACategory() {
        return isTargetACategory;
    }


    public void setTargetACategory(boolean isTargetACategory) {
        this.isTargetACategory = isTargetACategory;
    }

    private boolean doesDataDefinitionHaveVisibleCountDistinctDataItem = false;     // Flag knowing if
    // the data
    // definition has
    // a visible count
    // distinct data
    // item

    public boolean isDoesDataDefinitionHaveVisibleCountDistinctDataItem() {
        return doesDataDefinitionHaveVisibleCountDistinctDataItem;
    }


    public void setDoesDataDefinitionHaveVisibleCountDistinctDataItem(
            boolean doesDataDefinitionHaveVisibleCountDistinctDataItem) {
        this.doesDataDefinitionHaveVisibleCountDistinctDataItem = doesDataDefinitionHaveVisibleCountDistinctDataItem;
    }
}
