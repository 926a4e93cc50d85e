package com.ralnoro.bidata.datasource;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.servercontext.ServerContextInterface;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface DataSourceInterface {
	/**
	 * numberOfColumnsWithAdditionalMetadata limits how many columns get additional metadata;
	 * distinct counts are not fetched here.
	 */
	public List<DataSourceComponentInterface> getBiDataSourceComponentsWithoutDistinctCounts(DataErrorHandlerInterface dataErrorHandler, int numberOfColumnsWithAdditionalMetadata);

	/**
	 * removeFirstCodeColumn asks for the first code column to be left out of the result.
	 */
	public List<DataSourceComponentInterface> getBiDataSourceComponentsWithoutDistinctCounts(DataErrorHandlerInterface dataErrorHandler, int numberOfColumnsWithAdditionalMetadata,
			boolean removeFirstCodeColumn);

	@Deprecated
	public List<DataSourceComponentInterface> getDataSourceComponents(DataErrorHandlerInterface dataErrorHandler, int numberOfColumnsWithAdditionalMetadata);

	@Deprecated
	public List<DataSourceComponentInterface> getDataSourceComponents(RomDataSource romDataSource, ServerContextInterface serverContext, Locale localeOfStringCollation,
			QueryLimits queryLimits, DataErrorHandlerInterface dataErrorHandler);

	@Deprecated
	public List<DataSourceComponentInterface> getDataSourceComponentsForcedRefresh(DataErrorHandlerInterface dataErrorHandler, int numberOfColumnsWithAdditionalMetadata);

	public DataSourceComponentInterface getDataSourceComponent(String dataName, DataErrorHandlerInterface dataErrorHandler, int numberOfColumnsWithAdditionalMetadata);

	public String getLabel();

	public String getName();

	/**
	 * Distinct counts keyed by column, with the counts held as strings.
	 */
	public HashMap<String, String> getDistinctCounts(DataErrorHandlerInterface dataErrorHandler, int numberOfColumnsWithAdditionalMetadata);

	public long getNumberOfRowsInTable();

	public Date getLastKnownUpdate();

	/**
	 * Returns the last known update of the data source.
	 * @param flag implementation-defined flag controlling how the date is looked up
	 * @return Date
	 */
	public Date getLastKnownUpdate( int flag ) ;


	/**
	 * Returns the last update of the table or its metadata.
	 * @param flag implementation-defined flag controlling how the date is looked up
	 * @return Date
	 */
	public Date getLastUpdateOfTableOrMetadata(int flag);
	
	@Deprecated 
	public long getLastMetadataUpdateTime();

	/*
	 * @return locale of the data source
	 */
	public Locale getDataSourceLocale();

	/**
	 * Table id in the OMR metadata repository.
	 */
	public String getOmrTableId();

	public Map<String,String> getMetadataExtendedAttributeMap(); 

	public Charset getCharset();

	/*
	 * Close any connection to the data source
	 */
	public void close();

	/**
	 * Unique value counts of the id columns, keyed by column.
	 */
	public Map<String, Long> getIdColumnUniqueMap();

}
