package com.ralnoro.bidata.model.lasr;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.model.TableMetadataFactoryInterface;
import com.ralnoro.bidata.model.TableMetadataHandlerInterface;
import com.ralnoro.services.user.UserContextInterface;

/**
 * The Java class <code>LasrTableMetadataFactory</code> is the factory class to create LASR-based meta data
 */
public class LasrTableMetadataFactory implements TableMetadataFactoryInterface {
    
    
    /**
     * LasrTableMetaDataFactory constructor
     */
    public LasrTableMetadataFactory() {
    }


	/**
	 * A new handler is created on every call, so LASR column info is fetched each time.
	 */
	@Override
	public TableMetadataHandlerInterface getTableMetadataHandler(
			UserContextInterface userContext, DataSourceInterface dataSource,
			DataErrorHandlerInterface dataErrorHandler, int socketTimeout,
			boolean refreshCache) {
		// refreshCache not used for LASR data sources
		return new LasrTableMetadataHandler(dataSource, dataErrorHandler, socketTimeout);
	}
}
