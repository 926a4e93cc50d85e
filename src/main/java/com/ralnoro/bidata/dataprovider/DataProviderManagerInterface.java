package com.ralnoro.bidata.dataprovider;

import com.ralnoro.bicommon.shared.geomap.ISubdivisionManager;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.DataTimeInformation;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.QueryManagerInterface;
import com.ralnoro.bidata.query.license.ProductDefinition;
import com.ralnoro.bidata.reportModel.ReportModelManagerInterface;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.bidata.util.RecordingLog;
import com.ralnoro.services.session.SessionContextInterface;

import java.util.List;

import javax.servlet.http.HttpSession;

/**
 * Interface definition for the DataProviderManager.
 * 
 */
public interface DataProviderManagerInterface {

    /**
     * Get the Refreshed DataSource
     * @param dataResource DataIdentifierInterface
     * @param errorHandler DataErrorHandlerInterface
     * @param socketTimeOut
     */
    @Deprecated
    public DataSourceInterface getRefreshedDataSource(
            DataIdentifierInterface dataResource,
            DataErrorHandlerInterface errorHandler, final int socketTimeOut);

    /**
     * Gets the DataTimeInformation
     * @param dataResource DataIdentifierInterface
     * @param errorHandler DataErrorHandlerInterface
     * @param socketTimeOut
     */
    @Deprecated
    public DataTimeInformation getDataTimeInformation(
            DataIdentifierInterface dataResource,
            DataErrorHandlerInterface errorHandler, final int socketTimeOut);

    /**
     * Gets the DataSource
     * @param dataResource DataIdentifierInterface
     * @param errorHandler DataErrorHandlerInterface
     * @param socketTimeOut
     */
    public DataSourceInterface getDataSource(
            DataIdentifierInterface dataResource,
            DataErrorHandlerInterface errorHandler, final int socketTimeOut);

    /**
     * Gets the DataSource
     * @param dataResource DataIdentifierInterface
     * @param errorHandler DataErrorHandlerInterface
     */
    @Deprecated
    public DataSourceInterface getDataSource(
            DataIdentifierInterface dataResource,
            DataErrorHandlerInterface errorHandler);

    /**
     * Reports whether a data source is available for the identifier; unlike the getters it takes
     * no error handler or socket timeout.
     */
    public boolean hasDataSource(DataIdentifierInterface dataResource);

    // Note execution listener is not normally used
    // by callers, unless there is a special requirement.
    /**
     * Gets the refreshed data source
     * @param dataResource
     * @param errorHandler
     * @param socketTimeout
     */
    public DataSourceInterface getRefreshedDataSource(String dataResource,
            DataErrorHandlerInterface errorHandler, final int socketTimeout);

    /**
     * Gets DataTimeInformation
     * @param dataResource
     * @param errorHandler
     * @param socketTimeout
     */
    public DataTimeInformation getDataTimeInformation(String dataResource,
            DataErrorHandlerInterface errorHandler, final int socketTimeout);

    /**
     * Gets the DataSource
     * @param dataResource
     * @param errorHandler
     * @param executionListener
     * @param socketTimeout
     */
    public DataSourceInterface getDataSource(
            String dataResource,
            DataErrorHandlerInterface errorHandler,
            ExecutionListener executionListener, final int socketTimeout);

    /**
     * Gets the Generated Data Source.
     * @param dataResource
     * @param errorHandler
     * @param socketTimeout
     */
    public DataSourceInterface getGeneratedDataSource(String dataResource,
            DataErrorHandlerInterface errorHandler, final int socketTimeout);

    /**
     * Gets the DataSource
     * @param dataResource
     * @param errorHandler
     */
    public DataSourceInterface getDataSource(String dataResource,
            DataErrorHandlerInterface errorHandler);

    // Pluggable data provider methods
    /**
     * Returns a reference to the HttpSession for pluggable queries.
     * 
     * @return HttpSession
     */
    public HttpSession getHttpSessionForPluggableQueries();

    /**
     * Returns the report model manager.
     * @return ReportModelManagerInterface
     */
    public ReportModelManagerInterface getReportModelManager();

    /**
    * Try to cancel the query
    * @param pQueryId - String
    */
    public void cancelQuery(String pQueryId);

    /**
     * Returns the query manager.
     * @return QueryManagerInterface
     */
    public QueryManagerInterface getQueryManager();

    /**
     * Return the subdivision manager
     * @return ISubdivisionManager
     */
    public ISubdivisionManager getSubdivisionManager();

    // Data source recording methods
    /**
     * Initialize the data source recording log.
     * @param recordingLogName a String
     */
    public void newDataSourceActionRecordingLog(String recordingLogName);

    /**
     * Turn on or off recording of the data source actions.
     * @param recordingState
     */
    public void setDataSourceActionRecording(boolean recordingState);

    /**
     * Return the accumulated data source actions.
     * @return String
     */
    public String getDataSourceActionRecordingLogOutput();

    /**
     * Return the RecordingLog with any accumulated data source actions.
     * @return RecordingLog
     */
    public RecordingLog getDataSourceActionRecordingLog();

    /**
     * Clear the currently recorded data source actions.
     */
    public void clearDataSourceActionRecordingLogOutput();

    // Accessor methods
    /**
     * Get the SessionContext for this instance
     * 
     * @return SessionContextInterface
     */
    public SessionContextInterface getSessionContext();

    /**
     * Set the performance event listener or null to turn off event recording
     * 
     * @param listener AnalyticServerPerformanceInfoListener
     */
    public void setPerformanceEventListener(
            AnalyticServerPerformanceInfoListener listener);

    /**
     * Get the performance event listener
     * 
     * @return AnalyticServerPerformanceInfoListener
     */
    public AnalyticServerPerformanceInfoListener getPerformanceEventListener();

    /**
     * Close the data provider manager.
     */
    public void close();

    /**
     * Get a unique generated table ( Temp table ) name.
     * 
     * @param preFix String
     * @return String
     */
    public String getUniqueTempTableName(String preFix);

    /**
     * Return the generated table cache.
     * 
     * @return the GeneratedTableCache
     */
    public GeneratedTableCache getGeneratedTableCache();

    /**
     * Invalidate the contents of the generated table cache.
     * 
     * @param aEventListener the ExecutionListener, or null
     */
    public default void clearGeneratedTableCache(
            final ExecutionListener aEventListener,
            final DataErrorHandlerInterface aErrorHandler) {
        // Default that always throws, so any implementation that supports clearing the generated
        // table cache must override it; callers cannot treat this as a no-op.
        throw new RuntimeException("clearGeneratedTableCache not implemented");
    }

    /**
     * Reset all local and global counters to zero.
     */
    public void resetCounters();

    /**
     * Save the list of ProductDefinitions that do not have a valid license
     *
     * @param noLicenseProductDefinitionList List<ProductDefinition>
     */
    public default void setProductDefinitionList(List<ProductDefinition> noLicenseProductDefinitionList) {
        // Default that always throws, so implementations must override it before callers pass the
        // list of unlicensed product definitions.
        throw new RuntimeException("setProductDefinitionList not implemented");
    }
}
