/*
 * Supplies table metadata handlers by building a new CacheTableMetadataHandler on each call; that
 * handler does its cache lookup in its own constructor.
 */
package com.ralnoro.bidata.model;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.services.user.UserContextInterface;

/**
 * Basic implementation of the table metadata factory
 */
public class CacheTableMetadataFactory implements TableMetadataFactoryInterface
{
    public CacheTableMetadataFactory()
    {
    }
      
    public TableMetadataHandlerInterface getTableMetadataHandler ( UserContextInterface userContext, DataSourceInterface dataSource,
                                                                   DataErrorHandlerInterface dataErrorHandler, int socketTimeout, boolean refreshCache )
    {
        // The handler is created eagerly, so any lookup failure has already been reported to
        // dataErrorHandler by the time this method returns.
        return new CacheTableMetadataHandler( userContext, dataSource, dataErrorHandler, socketTimeout, refreshCache );
    }
}
