package com.ralnoro.bidata.model.lasr;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.model.TableMetadataHandlerInterface;
import com.ralnoro.bidatacache.TableInfo;

/**
 * The Java class <code>LasrTableMetadataHandler</code> handles the extracting of metadata for a LASR object
 */
public class LasrTableMetadataHandler implements TableMetadataHandlerInterface {

	private LasrTableInfoImpl _lasrTableInfoImpl;

    /**
     * LasrTableMetadataHandler constructor.
     * @param dataSource
     * @param dataErrorHandler
     * @param socketTimeout
     */
    public LasrTableMetadataHandler(DataSourceInterface dataSource, DataErrorHandlerInterface dataErrorHandler, int socketTimeout) {
    	// Column info is fetched from the data source while the handler is being constructed.
    	_lasrTableInfoImpl = new LasrTableInfoImpl(dataSource, dataErrorHandler, socketTimeout);
    }

	@Override
	public TableInfo getTableInfo() {
		// Always returns null; the gathered LASR columns are not exposed through this method.
		return null;
	}
}
