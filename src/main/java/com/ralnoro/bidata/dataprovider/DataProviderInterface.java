package com.ralnoro.bidata.dataprovider;

import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.DataTimeInformation;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.lasr.authorization.service.AuthorizationService;

/**
 * The interface that all providers of data for user requests will implement
 **/
public interface DataProviderInterface {

    /**
     * Return the data resource that is identified by the specified unique string.
     * 
     * @param uniqueResourceId - the String that uniquely identifies a data resource
     * @return the object that uniquely identifies a data resource
     * @throws IllegalArgumentException
     *            when the input String is null
     */
    public DataIdentifierInterface getDataIdentifier(String uniqueResourceId);

    /**
     * Return true if the specified is of the type that this DataProviderInterface handles, or false otherwise.
     * 
     * @param dataIdentifier -
     *            the DataIdentifierInterface
     * @return true if the specified is of the type that this DataProviderInterface handles, or false otherwise
     * @throws IllegalArgumentException
     *            when the input data ID is null
     */
    public boolean isMyDataResource(DataIdentifierInterface dataIdentifier);

    /**
     * Set the preference for caching data source information for this data provider. The default preference is false, or has a low percent
     * of filling up memory. This cache will be tossed after each clear cached information refresh.
     * 
     * @param useCache -
     *            the preference for caching
     */
    public void setUseCacheForDataSourceProvider(boolean useCache);

    /**
     * Return the preference for caching information from the data source providers.
     * 
     * @return the preference for caching information from the data source providers
     */
    public boolean getUseCacheForDataSourceProvider();

    /**
     * Expire the cached data source information for the specified DataIdentifierInterface for this DataSourceProviderInterface. For each
     * DataProviderInterface instance contained by this DataProvider, clearCacheForDataResource is called, such that each
     * DataIdentifierInterface instance held by the DataProviderInterface instance is checked to see if it belongs to the class of Data
     * Identifier for the specific DataSourceProviderInterface.
     * 
     * @param dataId -
     *            the DataIdentifierInterface to check
     */
    public void clearCacheForDataResource(DataIdentifierInterface dataId);

    /**
     * Clear all cached information for this DataSourceProviderInterface. If this DataProviderInterface instance holds other
     * DataProviderInterface instances, clearCachedInformation is called on each DataProviderInterface held by this DataProviderInterface.
     */
    public void clearCachedInformation();

    // Generation calls:

    /**
     * Return true if the specified data provider identifies a data resource that this data provider can access.
     * 
     * @param baseIdentifier -
     *            the DataIdentifierInterface to reference a data resource
     * @return true if the specified data provider identifies a data resource that this data provider can access, or false otherwise
     * @throws IllegalArgumentException
     *            when the input base identifier is null
     */
    public boolean hasDataSource(DataIdentifierInterface baseIdentifier);

    /**
     * Return the data source represented by the specified DataIdentifierInterface. If a null is returned the data source does not exist.
     * 
     * @param baseIdentifier
     *            the DataIdentifierInterface to reference a data resource
     * @param theErrorHandler
     *            the DataErrorHandlerInterface to log errors to
     * @param theExecutionListener
     *            can be null if there is no listener for execution log messages
     * @param forcePopulateCount
     *            set to value other than -1 to force pop the data source with the specified number of rows
     * @param allContentsRelevant
     *            the boolean flag that signals that all the data contents are desired
     * @param treatAllFieldsAsCategorical
     *            the boolean that signals to treat all fields as categorical
     * @return the data source represented by the specified DataIdentifierInterface clone, null if the data source does not exist
     * @throws IllegalArgumentException
     *            when the input base identifier is null or not valid
     */
    public DataSourceInterface getDataSource(DataIdentifierInterface baseIdentifier, DataErrorHandlerInterface theErrorHandler,
                                             ExecutionListener theExecutionListener, int forcePopulateCount,
                                             boolean allContentsRelevant, boolean treatAllFieldsAsCategorical);

    /**
     * Return the data source represented by the specified DataIdentifierInterface after calling setAllFieldsRelevant(true) Used for data
     * to be used with any style of visualization: list, scatter, visualization, field stats, etc. If a null is returned the data source
     * does not exist.
     * 
     * @param baseIdentifier
     *            the DataIdentifierInterface to reference a data resource
     * @param theErrorHandler
     *            the DataErrorHandlerInterface to log errors to
     * @param forcePopulateCount
     *            set to value other than -1 to force pop the data source with the specified number of rows
     * @param treatAllFieldsAsCategorical
     *            the boolean that signals to treat all fields as categorical
     * @return the data source represented by the specified DataIdentifierInterface clone, null if the data source does not exist
     * @throws IllegalArgumentException
     *            when the input base identifier is null or not valid
     */
    public DataSourceInterface getDataSource(DataIdentifierInterface baseIdentifier, DataErrorHandlerInterface theErrorHandler,
                                             int forcePopulateCount, boolean treatAllFieldsAsCategorical);

    /**
     * Set the authorization service for the current user
     * 
     * @param theAuthorizationService
     *            the User's AuthorizationService for user authorization information
     */
    public void setAuthorizationService(com.ralnoro.lasr.authorization.service.AuthorizationService theAuthorizationService);

    /**
     * Return the time information for the data source represented by the specified DataIdentifierInterface. Not all data sources will
     * contain time information.
     * 
     * @param baseIdentifier
     *            the DataIdentifierInterface to reference a data resource
     * @param theErrorHandler
     *            the DataErrorHandlerInterface to log errors to
     * @param rowCheckMax
     *            the maximum number of rows to check, 0 for all used for formatA
     * @return the time information for the data source represented by the specified DataIdentifierInterface
     * @throws IllegalArgumentException
     *            when the input DataIdentifierInterface does not exist
     */
    public DataTimeInformation getDataTimeInformation(DataIdentifierInterface baseIdentifier, DataErrorHandlerInterface theErrorHandler,
                                                      int rowCheckMax);

    /**
     * Close any resources that this DataProvider had opened. And drop the LASR tables if this data provider uses LASR. Also drop any MDC
     * Server tables.
     */
    public void close();
}
