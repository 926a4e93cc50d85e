package com.ralnoro.bidata.query.sort;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.datastep.DataStepOperandInterface;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.datastep.GenericDataStepOperand;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that build sort definitions from report-model and query settings and from data
 * step sort operations.
 */
public class SortHelper {
	
	/**
	 * Construct a list of DataItemSortDefinition objects representing a hierarchy sort.
	 * @param sortItem The sort details for the sort definition.
	 * @param reportModel The report model supplying the hierarchy levels and their sort settings.
	 */
	public static List<DataItemSortDefinition> constructDataItemSortDefinitions(
			HierarchySortItemInterface sortItem,
			ReportModelInterface reportModel) {

		List<DataItemSortDefinition> dataItemSortDefinitionList = new ArrayList<DataItemSortDefinition>();
		
		if (sortItem != null) {
			String hierarchyIdentifier = sortItem.getReference();
			List<String> levelIdentifierList = reportModel.getLevelDataItemIdentifiers(hierarchyIdentifier);
			
			// Settings apply in increasing priority: report model, then the sort item, then the
			// level, so the last matching "sortOn" value wins. For example, report model "raw",
			// item "formatted", no level entry gives formatted=true, customSort=false.
			for (int levelIndex = 0; levelIndex < levelIdentifierList.size(); levelIndex++) {
				// Always true inside this loop.
				if (levelIdentifierList.size() > levelIndex) {
					String levelIdentifier = levelIdentifierList.get(levelIndex);
					boolean formatted = true;//default to formatted.
					boolean customSort = false;//default to not sorted on custom values.
					// A direction left null at both item and level stays "ascending".
					String direction = "ascending";
					//get hierarchy's sort orientation from report model (customer data)
					String sortOn = reportModel.getSortOnForIdentifier(levelIdentifier);
					//turn on sort on raw value, if indicated.
					if (EqualsUtil.areEquals(sortOn, "raw")) {
						formatted = false;
						customSort = false;
					}
					//else check to see if we are supposed to be sorting on custom values.
					if (EqualsUtil.areEquals(sortOn, "custom")) {
						formatted = false;
						customSort = true;
					}
	
					//get hierarchy's sort orientation from query definition (app data)
					sortOn = sortItem.getSortOn();
					//turn on sort on raw value, if indicated.
					if (EqualsUtil.areEquals(sortOn, "raw")) {
						formatted = false;
						customSort = false;
					}
					//turn on sort on formatted value, if indicated.
					if (EqualsUtil.areEquals(sortOn, "formatted")) {
						formatted = true;
						customSort = false;
					}
					//else check to see if we are supposed to be sorting on custom values.
					if (EqualsUtil.areEquals(sortOn, "custom")) {
						formatted = false;
						customSort = true;
					}
					//get sort direction from the hierarchy (app data)
					if (sortItem.getSortDirection() != null) {
						direction = sortItem.getSortDirection();
					}
					
					//get the hierarchy level (app data)
					HierarchySortLevelInterface sortLevel = sortItem.getSortLevel(levelIdentifier);
					if (sortLevel != null) {
						//get sort orientation from the hierarchy level  (app data)
						sortOn = sortLevel.getSortOn();
						//turn on sort on raw value, if indicated.
						if (EqualsUtil.areEquals(sortOn, "raw")) {
							formatted = false;
							customSort = false;
						}
						//turn on sort on formatted value, if indicated.
						if (EqualsUtil.areEquals(sortOn, "formatted")) {
							formatted = true;
							customSort = false;
						}
						//else check to see if we are supposed to be sorting on custom values.
						if (EqualsUtil.areEquals(sortOn, "custom")) {
							formatted = false;
							customSort = true;
						}
						//get the sort direction from the hierarchy level (app data)
						if (sortLevel.getSortDirection() != null) {
							direction = sortLevel.getSortDirection();
						}
					}
					DataItemSortDefinition dataItemSortDefinition = new DataItemSortDefinition(levelIdentifier, direction, formatted, customSort);
					
					dataItemSortDefinitionList.add(dataItemSortDefinition);
				}
			}
		}
		
		return dataItemSortDefinitionList;
	}
	
	/**
	 * Determines whether or not a sort operation contains sort level operations.
	 */
	public static boolean sortOperationHasLevels(DataStepOperation dataStepOperation) {
		boolean result = false;
		if (dataStepOperation != null) {
			// True when a sortLevel operator appears anywhere in the operation tree, not just at
			// the top.
			if (dataStepOperation.recursivelyContainsOperator(DataStepOperators.sortLevel)) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Determines if the specified identifier is an identifier for the unformatted sort.
	 */
	public static boolean isSortOnUnformattedIdentifier(String identifier) {
		// Do we have a string that ends with "#unformatted"?
		String qualifier = "#unformatted";		 
		// A null identifier throws NullPointerException here.
		if (identifier.endsWith(qualifier)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Determines from the query's sort definitions if the sort satisfies the restrictions imposed for a stacked bar chart, as defined below.
	 * - Can't be a relational query.
	 * - Can't have an explicit or implicit subtotal.
	 * - Can't have cross-axis query.
	 * - Column axis sort must contain a non-linked measure immediately followed by a category.
	 * 
	 * @param queryProperties The query's properties.
	 * @return True if the sort satisfies the stacked bar chart restrictions.
	 */
	public static boolean hasStackedBarChartTypeSort(QueryProperties queryProperties) {
		// Rules are checked cheapest first; any failure returns false before the pair search runs.
		if (RomUtil.getRelationalQuery(queryProperties.getRomDataDefinition()) != null) {
			return false;
		}
		
		if (queryProperties.subtotalsExistExplicitlyOrImplicitly()) {
			return false;
		}
		
		if (queryProperties.isCrossAxisQuery()) {
			return false;
		}
		
		if (getMeasureCategoryPairsForStackedBarChart(queryProperties).size() > 0) {
			return true;
		}
		
		return false;
	}

	/**
	 * Find sequential Measure-Category pairs in the column axis sort.
	 * @param queryProperties The query's properties.
	 * @return A list of MeasureCategoryPair objects with the identifiers of each measure-category pair found.
	 */
	public static List<MeasureCategoryPair> getMeasureCategoryPairsForStackedBarChart(QueryProperties queryProperties) {
		List<MeasureCategoryPair> measureCategoryPairList = new ArrayList<MeasureCategoryPair>();
		
		if (queryProperties != null) {
			QuerySortDefinition querySortDefinition = queryProperties.getSortDefinition();
			// We need two or more visible category columns.
			if (queryProperties.getVisibleCategoryColumnCount() > 1) {
				List<DataItemSortDefinition> identifiersToSortOn = querySortDefinition.getOrderedIdentifiersToSortOnAxis("column");
				int index = 0;
				// Walks adjacent pairs, so the last item is only ever a category candidate. Items
				// [m1, c1, m2] test (m1,c1) and (c1,m2); only the first can match.
				for (index = 0; index < identifiersToSortOn.size() - 1; index++) {
					// get the possible measure-category pair
					DataItemSortDefinition possibleMeasureDataItemSortDefinition = identifiersToSortOn.get(index);
					String possibleMeasureIdentifier = possibleMeasureDataItemSortDefinition.getIdentifier();
					DataItemSortDefinition possibleCategoryDataItemSortDefinition = identifiersToSortOn.get(index + 1);
					String possibleCategoryIdentifier = possibleCategoryDataItemSortDefinition.getIdentifier(); 
					// first identifiers should be a measure, second should be a category
					if (queryProperties.getMeasureWithIdentifierName(possibleMeasureIdentifier) != null &&
						queryProperties.getCategoryColumnWithIdentifierName(possibleCategoryIdentifier) != null) {
						// a linked measure is not a possible stacked bar column.
						if (!queryProperties.getMeasureWithIdentifierName(possibleMeasureIdentifier).isLinkedColumn()) {
							MeasureCategoryPair measureCategoryPair = new MeasureCategoryPair(possibleMeasureIdentifier, possibleCategoryIdentifier);
							measureCategoryPairList.add(measureCategoryPair);
						}
					}
				}
			}
		}
		
		return measureCategoryPairList;
	}
	
	/**
	 * A container object holding a pair of columns to be sorted, a measure and a category.
	 */
	public static class MeasureCategoryPair {
		private String _measureIdentifier = null;
		private String _categoryIdentifier = null;
		
		public MeasureCategoryPair(
				String measureIdentifier,
				String categoryIdentifier) {
			
			_measureIdentifier = measureIdentifier;
			_categoryIdentifier = categoryIdentifier;
		}

		public String getMeasureIdentifier() {
			return _measureIdentifier;
		}

		public String getCategoryIdentifier() {
			return _categoryIdentifier;
		}

		@Override
		public String toString() {
			return "MeasureCategoryPair [_measureIdentifier="
					+ _measureIdentifier + ", _categoryIdentifier="
					+ _categoryIdentifier + "]";
		}
		
	}
	
	public interface HierarchySortItemInterface {
		public String getReference();
		public String getSortOn();
		public String getSortDirection();
		public HierarchySortLevelInterface getSortLevel(String levelIdentifier);
	}

	public interface HierarchySortLevelInterface {
		public String getSortOn();
		public String getSortDirection();
	}

	public interface ReportModelInterface {
		public List<String> getLevelDataItemIdentifiers(String hierarchyIdentifier);
		public String getSortOnForIdentifier(String identifier);
	}
	
	/**
	 * Constructs an equality filter operation for a filter to filter on the member's qualifier.
	 * @param dataItemIdentifier The identifier of the dataitem (category column)
	 * @param dataItemValue The value to qualify that category.
	 * @return A fully-baked FilterOperation object.
	 */
	public static FilterOperation getFilterForMemberQualifier(
			String dataItemIdentifier,
			String dataItemValue,
			DataErrorHandlerInterface dataErrorHandler) {
		
		// Builds text such as "eq(${region},'East')"; the value is inserted as given, so any
		// quoting must already be on it.
		StringBuilder formingFilter = new StringBuilder();
		formingFilter.append("eq(");
		formingFilter.append("${");
		formingFilter.append(dataItemIdentifier);
		formingFilter.append("}");
		formingFilter.append(",");
		formingFilter.append(dataItemValue);
		formingFilter.append(")");
		
		boolean swapOutParametersForResolvedValues = true;
		FilterOperation newFilterOperation = new FilterOperation(formingFilter.toString(), swapOutParametersForResolvedValues, dataErrorHandler);
		
		return newFilterOperation;
	}
	
	public static boolean getSortOnCustomValue(
			String identifier,
			DataSteps dataSteps,
			QueryProperties queryProperties) {
		
		//get the measure's sort orientation from the report model (customer data)
		String sortIdentifier = getSortNameForIdentifierResolvingLevel(identifier, dataSteps, queryProperties);
		// The identifier is first resolved to the level at the current drill depth, so a hierarchy
		// takes the sort setting of its visible level.
		String sortOn = RomUtil.getSortOnForIdentifier(sortIdentifier, queryProperties.getRomDataDefinition());
		//turn on sort on custom value, if indicated.
		return getSortOnCustomValue(sortOn);
	}
	
	/**
	 * Returns true if raw or custom, returns false if formatted or unspecified.
	 */
	public static boolean dataItemHasSortOnRawOrCustomInBird(String identifier, QueryProperties queryProperties) {
		//get the measure's sort orientation from the report model (customer data)
		String sortOn = RomUtil.getSortOnForIdentifier(identifier, queryProperties.getRomDataDefinition());
		return EqualsUtil.areEquals(sortOn, "raw") ||
		       EqualsUtil.areEquals(sortOn, "custom");
	}

	private static String getSortNameForIdentifierResolvingLevel(
			String identifier,
			DataSteps dataSteps,
			QueryProperties queryProperties) {
		
		String result = identifier;
		
		if (queryProperties != null) {
			Hierarchy hierarchy = queryProperties.getHierarchy(identifier);
			if (hierarchy != null) {
				if (dataSteps != null) {
					// Out-of-range or negative drill depths fall back to the hierarchy identifier
					// itself.
					int drillDepth = dataSteps.getDrillDepth(identifier);
					List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
					if (categoryColumnList != null) {
						if ((drillDepth >= 0) && (drillDepth < categoryColumnList.size())) {
							CategoryColumn categoryColumn = categoryColumnList.get(drillDepth);
							if (categoryColumn != null) {
								result = categoryColumn.getName();
							}
						}
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Constructs a DataItemSortDefinition object from the specified Measure-based sort.
	 * @param dataStepOperation A measure sort operation.
	 * @return A DataItemSortDefinition object.
	 */
	public static DataItemSortDefinition constructMeasureDataItemSortDefinition(
			DataStepOperation dataStepOperation,
			DataErrorHandlerInterface dataErrorHandler) {
		
		DataItemSortDefinition dataItemSortDefinition = null;
		
		// Member-qualified sorts carry a filter picking the member values instead of formatted or
		// custom flags.
		boolean hasQualifyingMember = dataStepOperation.recursivelyContainsOperator(DataStepOperators.sortMember);
		String identifier = dataStepOperation.getDataItemIdentifier();
		String direction = getDirectionFromSortOperation(dataStepOperation);
		boolean sortOnFormattedValue = true;
		boolean sortOnCustomValue = false;
		if (hasQualifyingMember) {
			// we have to create an AND filter with all category values explicitly listed.
			List<FilterOperation> filterOperationList = new ArrayList<FilterOperation>();
			
			// Find all sortMember operations in order to find all the qualifying members.
			List<DataStepOperation> memberOperationList = dataStepOperation.recursivelyObtainListOfOperationsWithOperator(DataStepOperators.sortMember);
			for (DataStepOperation memberOperation : memberOperationList) {
				String categoryItemIdentifier = memberOperation.getDataItemIdentifier();
				String dataItemValue = getMemberQualifierFromMemberOperation(memberOperation);
				FilterOperation qualifyingMemberFilter = getFilterForMemberQualifier(categoryItemIdentifier, dataItemValue, dataErrorHandler);
				filterOperationList.add(qualifyingMemberFilter);
			}
			
			// With no qualifying members an empty FilterOperation is used rather than null.
			FilterOperation filterOperation = new FilterOperation();
			if (filterOperationList.size() > 0) {
				// A single filter is used directly, avoiding an AND with one operand.
				if (filterOperationList.size() == 1) {
					// short-cut an explicit And Operation if there's only one item.
					filterOperation = filterOperationList.get(0);
				}
				else {
					filterOperation = new FilterOperation(FilterOperators.and, filterOperationList);
				}
			}
			
			dataItemSortDefinition = new DataItemSortDefinition(identifier, direction, filterOperation);
		}
		else {
			dataItemSortDefinition = new DataItemSortDefinition(identifier, direction, sortOnFormattedValue, sortOnCustomValue);
		}
		
		return dataItemSortDefinition;
	}

	private static String getMemberQualifierFromMemberOperation(DataStepOperation dataStepOperation) {
		String result = null;
		
		List<DataStepOperandInterface> operandList = dataStepOperation.getOperandList();
		if (operandList != null) {
			if (operandList.size() > 1) {
				// The qualifier is the second operand's text; fewer than two operands gives null.
				DataStepOperandInterface dataStepOperand = operandList.get(1);
				if (dataStepOperand != null) {
					result = dataStepOperand.toString();
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Gets the direction qualifier from a sort operation.
	 */
	public static String getDirectionFromSortOperation(DataStepOperation dataStepOperation) {
		List<DataStepOperandInterface> operandList = dataStepOperation.getOperandList();
		String direction = "ascending";
		if (operandList != null) {
			if (operandList.size() > 1) {
				DataStepOperandInterface dataStepOperand = operandList.get(1);
				//if the second operand is an Operation, look for the direction in the operands for that operation
				if (dataStepOperand instanceof DataStepOperation) {
					DataStepOperation levelOperation = (DataStepOperation)dataStepOperand;
					List<DataStepOperandInterface> levelOperandList = levelOperation.getOperandList();
					direction = getDirectionFromOperandList(levelOperandList);
				}
				//if the second operand is a GenericDataStepOperand, simply use it.
				else if (dataStepOperand instanceof GenericDataStepOperand) {
					direction = getDirectionFromOperandList(operandList);
				}
			}
		}
		
		return direction;
	}

	/**
	 * Gets the direction qualifier from a list of operands.
	 */
	public static String getDirectionFromOperandList(List<DataStepOperandInterface> operandList) {
		String direction = "ascending";
		if (operandList != null) {
			if (operandList.size() > 1) {
				DataStepOperandInterface dataStepOperand = operandList.get(1);
				if (dataStepOperand instanceof GenericDataStepOperand) {
					GenericDataStepOperand genericDataStepOperand = (GenericDataStepOperand)dataStepOperand;
					String value = genericDataStepOperand.getValue();
					value = StringUtil.unencodeSingleQuoteString(value);
					// Only an exact "descending" after unquoting changes the result; anything
					// else, including null, stays ascending.
					if (EqualsUtil.areEquals(value, "descending")) {
						direction = "descending";
					}
				}
			}
		}
		
		return direction;
	}
	
	/**
	 * Figures out the sort-on qualifier if we're going to use the formatted value of the data.
	 */
	public static boolean getSortOnFormattedValue(String sortOn) {
		// Any value other than "raw", including "custom" and null, leaves formatted on.
		boolean result = true;
		
		//turn off sort on formatted value if raw is indicated.
		if (EqualsUtil.areEquals(sortOn, "raw")) {
			result = false;
		}
		
		return result;
	}

	/**
	 * Figures out the sort-on qualifier if we're going to use raw value of the data.
	 */
	public static boolean getSortOnRawValue(String sortOn) {
		boolean result = false;
		
		//turn on sort on raw value, if indicated.
		if (EqualsUtil.areEquals(sortOn, "raw")) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Figures out the sort-on qualifier if we're going to use custom value of the data.
	 */
	public static boolean getSortOnCustomValue(String sortOn) {
		boolean result = false;
		
		//turn on sort on custom value, if indicated.
		if (EqualsUtil.areEquals(sortOn, "custom")) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Unlike the hierarchy path, "custom" here leaves formatted=true alongside customSort=true.
	 * Returns null for a null identifier.
	 */
	public static AxisSortDefinition getColumnAxisSortDefinition(String dataItemDefinition, boolean ascending, RomDataDefinition romDataDefinition) {

			AxisSortDefinition axisSortDefinition = null;
			
			if (dataItemDefinition != null) {
				String direction = ascending ? "ascending" : "descending";
				boolean formatted = true;
				boolean customSort = false;
				//get the measure's sort orientation from the report model (customer data)
				String sortOn = RomUtil.getSortOnForIdentifier(dataItemDefinition, romDataDefinition);
				//turn on sort on raw value, if indicated.
				if (EqualsUtil.areEquals(sortOn, "raw")) {
					formatted = false;
				}
				//turn on sort on formatted value, if indicated.
				if (EqualsUtil.areEquals(sortOn, "formatted")) {
					formatted = true;
				}
				//else check to see if we are supposed to be sorting on custom values.
				if (EqualsUtil.areEquals(sortOn, "custom")) {
					customSort = true;
				}
				DataItemSortDefinition dataItemSortDefinition = new DataItemSortDefinition(dataItemDefinition, direction, formatted, customSort);
				List<DataItemSortDefinition> sortItemList = new ArrayList<DataItemSortDefinition>();
				sortItemList.add(dataItemSortDefinition);
				axisSortDefinition = new AxisSortDefinition("column", sortItemList);
			}
		
		return axisSortDefinition;
	}
	
	/**
	 * Builds one "column" axis with one item per identifier, in list order; null or empty input
	 * gives null.
	 */
	public static AxisSortDefinition getColumnAxisSortDefinition(List<String> dataItemList, boolean ascending, RomDataDefinition romDataDefinition) {

		AxisSortDefinition axisSortDefinition = null;

		if (dataItemList != null && dataItemList.size() > 0) {
			List<DataItemSortDefinition> sortItemList = new ArrayList<DataItemSortDefinition>();
			for (String dataItemIdenfier : dataItemList) {
				String direction = ascending ? "ascending"
						: "descending";
				boolean formatted = true;
				boolean customSort = false;
				// get the measure's sort orientation from the report model
				// (customer data)
				String sortOn = RomUtil.getSortOnForIdentifier(dataItemIdenfier, romDataDefinition);
				// turn on sort on raw value, if indicated.
				if (EqualsUtil.areEquals(sortOn, "raw")) {
					formatted = false;
				}
				// turn on sort on formatted value, if indicated.
				if (EqualsUtil.areEquals(sortOn, "formatted")) {
					formatted = true;
				}
				// else check to see if we are supposed to be sorting on custom values.
				if (EqualsUtil.areEquals(sortOn, "custom")) {
					customSort = true;
				}

				// Build the sort definition for this data item
				DataItemSortDefinition dataItemSortDefinition = new DataItemSortDefinition(
						dataItemIdenfier, direction, formatted, customSort);
				sortItemList.add(dataItemSortDefinition);
			}
			axisSortDefinition = new AxisSortDefinition(
					"column", sortItemList);
		}

		return axisSortDefinition;
	}

}
