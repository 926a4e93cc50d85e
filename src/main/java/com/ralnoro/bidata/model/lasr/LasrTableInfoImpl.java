package com.ralnoro.bidata.model.lasr;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.lasr.messages.LASRColInfo;

/**
 * The <code>LasrTableInfoImpl</code> is an implementation of LASR table information used
 * by the LASR table metadata handler to hold information.
 */
public class LasrTableInfoImpl {

	private LasrColumnInfoImpl[] _columnInfoArray;
	
	/**
	 * Constructor for LasrTableInfoImpl, uses a data source to gather 
	 * table info.
	 * @param dataSource - interface to a LasrDataSource
	 * @param dataErrorHandler - error handler
	 * @param socketTimeout the socket timeout
	 */
	public LasrTableInfoImpl(DataSourceInterface dataSource, DataErrorHandlerInterface dataErrorHandler, int socketTimeout) {
		// A data source that is not a LASR source, or that returns no column info, leaves the
		// column array null.
		gatherTableInfo(dataSource, dataErrorHandler, socketTimeout);		
	}
	
	/**
	 * Gathers the table info for this instance of this class, and stores
	 * the resulting data in the object from where it can be accessed.
	 * @param dataSource data source interface
	 * @param dataErrorHandler error handler 
	 * @param socketTimeout the socket timeout
	 */
	public void gatherTableInfo(DataSourceInterface dataSource, DataErrorHandlerInterface dataErrorHandler, int socketTimeout) {
		
		// Other data source types are silently ignored.
		if (dataSource instanceof LasrDataSource) {
			LasrDataSource lasrDataSource = (LasrDataSource) dataSource;
			LASRColInfo [] lasrColInfos = lasrDataSource.getLasrColInfo(dataErrorHandler, socketTimeout);
			
			// now save the fields by enumerating each
			if (lasrColInfos != null) {
				// The array keeps the same order as the LASR column info.
				_columnInfoArray = new LasrColumnInfoImpl [lasrColInfos.length];
				for (int index=0; index < lasrColInfos.length; index++) {
					_columnInfoArray[index] = new LasrColumnInfoImpl(lasrColInfos[index]);
				}
			}
		}
	}
	
	/**
	 * Returns the internal array itself and not a copy, and it may be null.
	 */
	public LasrColumnInfoImpl[] getColumns() {
		return _columnInfoArray;
	}

}
