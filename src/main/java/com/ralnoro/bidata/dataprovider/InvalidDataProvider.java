package com.ralnoro.bidata.dataprovider;

import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.DataTimeInformation;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.lasr.authorization.service.AuthorizationService;

/**
 * A DataProviderInterface implementation that should not be invoked. The getDataTimeInformation
 * and getDataSource methods return null.
 * 
 */
public class InvalidDataProvider implements DataProviderInterface {

    /**
     * Do nothing.
     * 
     * @param useCacheForDataSourceProvider
     */
    @Override
    public void setUseCacheForDataSourceProvider(boolean useCacheForDataSourceProvider) {
    }

    /**
     * Return false.
     * 
     * @return false
     */
    @Override
    public boolean getUseCacheForDataSourceProvider() {
        return false;
    }

    /**
     * Return false.
     * 
     * @param dataResource
     * @return false
     */
    @Override
    public boolean isMyDataResource(DataIdentifierInterface dataResource) {
        return false;
    }

    /**
     * Do nothing. Return null.
     * 
     * @param dataResource
     * @param errorHandler
     * @param eventListener
     * @param socketTimeOut
     * @return null
     */
    @Override
    public DataSourceInterface getDataSource(DataIdentifierInterface dataResource,
            DataErrorHandlerInterface errorHandler,
            ExecutionListener eventListener,
            final int socketTimeOut,
            boolean refreshCache,
            boolean promoteTables) {
        return null;
    }

    /**
     * Do nothing. Return null.
     * 
     * @param dataResource
     * @param errorHandler
     * @param socketTimeOut
     * @return null
     */
    @Override
    public DataSourceInterface getDataSource(DataIdentifierInterface dataResource,
            DataErrorHandlerInterface errorHandler, final int socketTimeOut, boolean refreshCache) {
        return null;
    }

    /**
     * Do nothing. Return null.
     * 
     * @param dataResource
     * @param errorHandler
     * @param socketTimeOut
     * @return null
     */
    @Override
    public DataTimeInformation getDataTimeInformation(DataIdentifierInterface dataResource,
            DataErrorHandlerInterface errorHandler, final int socketTimeOut) {
        return null;
    }

    /**
     * Do nothing.
     */
    @Override
    public void close() {
    }

    /**
     * Do nothing.
     * 
     * @param dataResource
     */
    @Override
    public void clearCacheForDataResource(DataIdentifierInterface dataResource) {
    }

    /**
     * Do nothing.
     */
    @Override
    public void clearCachedInformation() {
    }

    /**
     * Do nothing.
     * 
     * @param authorizationService
     */
    @Override
    public void setAuthorizationService(AuthorizationService authorizationService) {
    }

    /**
     * Do nothing. Return null.
     * 
     * @param dataSourceName
     * @return null
     */
    @Override
    public DataIdentifierInterface getDataIdentifier(String dataSourceName) {
        return null;
    }

    /**
     * Do nothing. Return false.
     * 
     * @param dataResource
     * @return false
     */
    @Override
    public boolean hasDataSource(DataIdentifierInterface dataResource) {
        return false;
    }

}
