/*
 * Builds one calculated string category column from the query's visible category column list and
 * wraps it in a Hierarchy, so grouping can run on that single column. The calculation is created
 * from the list and the error handler, its length is resolved, and it then gets a new unique
 * identifier and fixed string metadata before becoming the column.
 */
package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.result.postAggregate.IntervalType;

import java.util.List;

public class GroupByHelper {

	public static Hierarchy createHierarchyByMergingAllVisibleCategories(QueryProperties queryProperties){
		DataErrorHandlerInterface dataErrorHandler = queryProperties.getDataErrorHandler();
		List<String> visibleCategoryColumnList = queryProperties.getVisibleCategoryColumnList();
		
		CalculationOperation calculation=CalculationOperation.getInstanceForStringCompoundColumnKey(visibleCategoryColumnList, dataErrorHandler);
		calculation.recursivelyResolveLength(queryProperties.getCalculationSupportInfo());
		
		UniqueIdentifierProvider uniqueIdentifierProvider =queryProperties.getUniqueIdentifierProvider();
		// The identifier is requested for the LASR string type, matching the "string" data type
		// and "$." format given to the column below.
		String newGroupByKeyColumnIdentifier = uniqueIdentifierProvider.getUniqueCalcColumnIdentifier(ServerColumnType.lasrString);
		String format = "$.";
		String label = "compoundGroupByKey";
		String dataType = "string";
		// No timeframe and unknown inner and outer intervals are passed.
		String timeframe=null;
		String innerInterval=IntervalType.unknown.toString();
		String outerInterval=IntervalType.unknown.toString();
		boolean includeAssociatedColumn = false; 
		CategoryColumn categoryColumn =
			CategoryColumn.getInstanceForCalculation(
				queryProperties.getCalculationSupportInfo(), newGroupByKeyColumnIdentifier,
				"column", label,
				format, dataType, calculation, timeframe, innerInterval,
				outerInterval, includeAssociatedColumn);
		
		// The flag is stored as the text "true", not as a Boolean.
		categoryColumn.addProperty("addedJoinColumn", Boolean.TRUE.toString());
		Hierarchy mergedHierarchy = new Hierarchy(categoryColumn, "column" );
		return mergedHierarchy;
	}
	
}
