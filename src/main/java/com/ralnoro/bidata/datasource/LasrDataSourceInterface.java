package com.ralnoro.bidata.datasource;

import com.ralnoro.bidata.model.TableMetadataHandlerInterface;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;

/**
 * LasrDataSourceInterface is an extension of DataSourceInterface for data
 * sources backed by a LASR table.
 */
public interface LasrDataSourceInterface extends DataSourceInterface
{
    /**
     * Obtain a LASR client for running queries.
     * @param socketTimeout  timeout value to be used on the connection to the LASR server.
     * @return LasrActionRunner object used to query data against the LASR server.
     */
    public LasrActionRunner getLasrClient( int socketTimeout);


    /**
     * Get the name of the table that this dataSource represents.
     * @return name of table.
     */
    public String getTableName();
    

    /**
     * Gets an indication of whether the data in the underlying data source has been aggregated.
     * @return true if the data was aggregated.
     */
    public boolean hasDataBeenAggregated();

	/**
	 * Sets the handler used for this data source's table metadata.
	 */
	public void setTableMetadataHandler(TableMetadataHandlerInterface tableMetadataHandler);

}
