/*
 * Builds DataError objects and passes them to a caller-supplied error handler. It also converts a
 * data source's generated and dynamic data items into data source components. The three error
 * methods each do nothing when the handler is null, so callers may pass null to suppress
 * reporting.
 */
package com.ralnoro.bidata.datasource;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorParameter;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.procedural.GeneratedColumn;
import com.ralnoro.bidata.util.Rom.RomUtilDataSource;
import com.ralnoro.bireport.models.data.live.DataSource;
import com.ralnoro.bireport.models.data.live.DynamicDataItem;
import com.ralnoro.bireport.models.data.live.GeneratedDataItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers that report data source errors to a data error handler.
 */
public class DataSourceHelper {

	/**
	 * The error records the table name as the data source name parameter, so the handler can name
	 * the missing table.
	 */
	public static void attachSevereDataSourceNotFoundError(String tableName, DataErrorHandlerInterface dataErrorHandler) {
		if (dataErrorHandler != null) {
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.dataSourceNotFound, new Exception("Data source not found"));
			dataError.addParameter(ErrorParameter.dataSourceName, tableName);
			dataErrorHandler.addError(dataError);
		}
	}

	/**
	 * Reported at severe level with no parameters attached.
	 */
	public static void attachSevereDataSourceNotAuthorized(DataErrorHandlerInterface dataErrorHandler) {
		if (dataErrorHandler != null) {
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.dataSourceNotAuthorized, new Exception("Data source not found"));
			dataErrorHandler.addError(dataError);
		}
	}

	/**
	 * Reported as an invalid internal state at severe level.
	 */
	public static void attachSevereInvalidActionError(DataErrorHandlerInterface dataErrorHandler) {
		if (dataErrorHandler != null) {
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("Action not supported"));
			dataErrorHandler.addError(dataError);
		}
	}

	/*
	 * Returns the generated and dynamic data items of a DataSource that map to a known GeneratedColumn
	 * as a list of DataSourceComponentInterface.
	 */
	public static List<DataSourceComponentInterface> getGeneratedDataSourceComponents(DataSource dataSource, Locale languageLocale) {
		List<DataSourceComponentInterface> dataSourceComponentInterfaceList = new ArrayList<DataSourceComponentInterface>();

		if(dataSource != null) {
			// Generated items are added before dynamic items, and each group keeps the order
			// RomUtilDataSource returns. Null items are skipped, and so are items whose purpose
			// maps to no GeneratedColumn.
			List<GeneratedDataItem> generatedDataItemList = RomUtilDataSource.getGeneratedDataItemList(dataSource);
			if(generatedDataItemList != null) {
				for (GeneratedDataItem generatedDataItem : generatedDataItemList) {
					if(generatedDataItem != null) {
						GeneratedColumn generatedColumn = GeneratedColumn.getGeneratedColumn(generatedDataItem.getPurpose());
						if(generatedColumn != null) {
							String name = generatedDataItem.getExternalReference();
							GeneratedColumnToDataSourceComponent generatedDataSourceComponent = 
									new GeneratedColumnToDataSourceComponent(generatedColumn, name, languageLocale);
							dataSourceComponentInterfaceList.add(generatedDataSourceComponent);
						}	
					}
				}
			}

			List<DynamicDataItem> dynamicDataItemList = RomUtilDataSource.getDynamicDataItemList(dataSource);
			if(dynamicDataItemList != null) {
				for (DynamicDataItem dynamicDataItem : dynamicDataItemList) {
					if(dynamicDataItem != null) {
						GeneratedColumn generatedColumn = GeneratedColumn.getGeneratedColumn(dynamicDataItem.getPurpose());
						if(generatedColumn != null) {
							String name = dynamicDataItem.getExternalReference();
							GeneratedColumnToDataSourceComponent generatedDataSourceComponent = 
									new GeneratedColumnToDataSourceComponent(generatedColumn, name, languageLocale);
							dataSourceComponentInterfaceList.add(generatedDataSourceComponent);
						}
					}
				}
			}
		}
		// A null data source, or one with neither kind of item, gives an empty list, never null.
		return dataSourceComponentInterfaceList; 
	}
}
