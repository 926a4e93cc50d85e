/*
 * Looks up a table's column metadata in the shared column-info cache once, during construction,
 * and keeps the result for later reads through getTableInfo. The cache comes from the CacheManager
 * singleton, and the lookup is keyed by the user context and the data source's table id. When
 * refreshCache is set, the overload with a true flag is called instead. If the lookup throws or
 * returns nothing, the stored value stays null and, when an error handler is given, a severe
 * data-source-not-found error is recorded.
 */
package com.ralnoro.bidata.model;

import com.ralnoro.bidata.cache.CacheManager;
import com.ralnoro.bidata.cache.ColumnInfoCache;
import com.ralnoro.bidata.cache.ColumnInfoException;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidatacache.TableInfo;
import com.ralnoro.services.user.UserContextInterface;

/**
 * Basic implementation to set-up the table metadata handler
 */

public class CacheTableMetadataHandler implements TableMetadataHandlerInterface
{
    /**
     * Null after a failed lookup, so callers of getTableInfo must check for null.
     */
    private TableInfo _tableInfo = null;
    
    public CacheTableMetadataHandler ( UserContextInterface userContext, DataSourceInterface dataSource, DataErrorHandlerInterface dataErrorHandler, int socketTimeout, boolean refreshCache )
    {
        CacheManager cm = CacheManager.getInstance();
        ColumnInfoCache cache = cm.getColumnInfoCache();
        String omrTableId = dataSource.getOmrTableId();
        try
        {
            if ( !refreshCache )
                _tableInfo = cache.getTableInfo( userContext, omrTableId );
            else
                _tableInfo = cache.getTableInfo( userContext, omrTableId, true );            
        }
        catch ( ColumnInfoException e )
        {
            // a failed lookup is reported below as missing table info
        }
        // This one check covers both a ColumnInfoException and a lookup that returned null.
        if ( _tableInfo == null )
        {
            if ( dataErrorHandler != null )
            {
                DataError dataError = new DataError( ErrorLevel.Severe, ErrorType.dataSourceNotFound, new Exception( "Unable to obtain metadata information for columns" ) );
                dataErrorHandler.addError( dataError );
            }
        }
    }    
    
    public TableInfo getTableInfo()
    {
        return _tableInfo;
    }
}
