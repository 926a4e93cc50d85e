package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.query.datasourceinfo.DataSourceInfoDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains the logic to extract the column info service appropriate from the Rom dataDefinition
 * 
 * The results output in the columns defined in the QueryResult.
 * 
 */
public class RomUtilColumnInfo {

	/**
	 * isColumnInfo - determine if the RomDataDefinition is for data set column information
	 * 
	 * @param romDataDefinition
	 * @return true if the name contains "columninfo"
	 */
	static public boolean isColumnInfo(RomDataDefinition romDataDefinition) {
		boolean result = false;
		// For Columninfo service we expect the data item name to contain "columninfo".
		String name = romDataDefinition.getName();
		if (name.contains("columninfo")) {
			result = true;
		}
		return result;
	}

	/**
	 * traverseRomToCreateDataSourceInfoDefinition - Traverse the rom data definition to create a DataSourceInfoDefinition object.
	 * 
	 * @param romDataDefinition
	 * @param dataItemResolutionInfo
	 * @param expressionParameterList
	 * @return DataSourceInfoDefinition
	 */
	static public DataSourceInfoDefinition traverseRomToCreateDataSourceInfoDefinition(RomDataDefinition romDataDefinition,
			DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList) {

		// The result is marked defined only for a "dataSourceInfo" procedural query. Nothing else
		// is read from the data definition.
		DataSourceInfoDefinition datasourceInfoDefinition = new DataSourceInfoDefinition();
		if (RomUtilProceduralQuery.isProceduralQueryOfType(romDataDefinition, "dataSourceInfo")) {
			// Mark that DataSourceInfoDefinition is defined
			datasourceInfoDefinition.setIsDefined(true);
		}
		return datasourceInfoDefinition;
	}

	/**
	 * createProceduralQueryImplicitColumns - col0 is the name - col1 is the label - col2 is the format - col3 is the data type - col4 is the aggregation type - col5 is
	 * the model type - col6 isCategory - col7 isMeasure - col8 isNumeric - col9 isTimeBased - col10 isUserDefinedFormat - col11 column length
	 * 
	 * @param calculationSupportInfo
	 * @return the list of implicit columns
	 */
	static public List<NamedColumnInterface> createProceduralQueryImplicitColumns(CalculationSupportInfo calculationSupportInfo) {

		UniqueIdentifierProvider uniqueIdentifierProvider = calculationSupportInfo.getUniqueIdentifierProvider();
		DataErrorHandlerInterface dataErrorHandler = calculationSupportInfo.getDataErrorHandler();

		// List order is the column order described above, col0 through col11. Inserting, removing
		// or reordering entries shifts every later column position.
		List<NamedColumnInterface> proceduralQueryImplicitColumnList = new ArrayList<NamedColumnInterface>();

		// Setup 'biname' column name.
		proceduralQueryImplicitColumnList.add(new CategoryColumn("biname",
				"name", "Column", "character", "$", false, "none", uniqueIdentifierProvider, null, null, null,
				dataErrorHandler, null, false));

		// Setup 'bilabel' column name.
		proceduralQueryImplicitColumnList.add(new CategoryColumn("bilabel", "label", "Label", "character",
				"$", false, "none", uniqueIdentifierProvider, null, null, null, dataErrorHandler, null, false));

		// Setup 'biformat' column name.
		proceduralQueryImplicitColumnList.add(new CategoryColumn("biformat", "format", "Format", "character",
				"$", false, "none", uniqueIdentifierProvider, null, null, null, dataErrorHandler, null, false));

		// Setup 'bidatatype' column name.
		proceduralQueryImplicitColumnList.add(new CategoryColumn("bidatatype", "datatype", "DataType",
				"character", "$", false, "none", uniqueIdentifierProvider, null, null, null, dataErrorHandler, null, false));

		// Setup 'biaggregationtype' column name.
		proceduralQueryImplicitColumnList.add(new CategoryColumn("biaggregationtype", "aggregationtype",
				"AggregationType", "character", "$", false, "none", uniqueIdentifierProvider, null, null, null, dataErrorHandler, null, false));

		// Setup 'bimodeltype' column name.
		proceduralQueryImplicitColumnList.add(new CategoryColumn("bimodeltype", "modeltype", "ModelType",
				"character", "$", false, "none", uniqueIdentifierProvider, null, null, null, dataErrorHandler, null, false));

		// Setup 'biiscategory' column name.
		proceduralQueryImplicitColumnList.add(new CategoryColumn("biiscategory", "IsCategory", "IsCategory",
				"character", "$", false, "none", uniqueIdentifierProvider, null, null, null, dataErrorHandler, null, false));

		// Setup 'biismeasure' column name.
		proceduralQueryImplicitColumnList.add(new CategoryColumn("biismeasure", "IsMeasure", "IsMeasure",
				"character", "$", false, "none", uniqueIdentifierProvider, null, null, null, dataErrorHandler, null, false));

		// Setup 'biisnumeric' column name.
		proceduralQueryImplicitColumnList.add(new CategoryColumn("biisnumeric", "IsNumeric", "IsNumeric",
				"character", "$", false, "none", uniqueIdentifierProvider, null, null, null, dataErrorHandler, null, false));

		// Setup 'biistimebased' column name.
		proceduralQueryImplicitColumnList.add(new CategoryColumn("biistimebased", "IsTimeBased",
				"IsTimeBased", "character", "$", false, "none", uniqueIdentifierProvider, null, null, null, dataErrorHandler, null, false));

		// Setup 'biisuserdefinedformat' column name.
		proceduralQueryImplicitColumnList.add(new CategoryColumn("biisuserdefinedformat", "isuserdefinedformat",
				"IsUserDefinedFormat", "character", "$", false, "none", uniqueIdentifierProvider, null, null, null, dataErrorHandler, null, false));

		// Setup 'bicolumnlength' column name.
		proceduralQueryImplicitColumnList.add(MeasureColumn.getInstanceForCount("bicolumnlength", "column",
				"ColumnLength", "ColumnLength"));

		return proceduralQueryImplicitColumnList;
	}

}
