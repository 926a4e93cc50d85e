/*
 * Declares the factory contract for getting a table metadata handler for a user context and data
 * source. CacheTableMetadataFactory implements it by building a handler that reads the column-info
 * cache.
 */
package com.ralnoro.bidata.model;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.services.user.UserContextInterface;

/**
 * Interface to set-up the table metadata handler
 */
public interface TableMetadataFactoryInterface
{
    public TableMetadataHandlerInterface getTableMetadataHandler( UserContextInterface connectionContext,
                                                                  DataSourceInterface dataSourceId,
                                                                  DataErrorHandlerInterface dataErrorHandler, int socketReadTimeout, boolean refreshStructure );
}
