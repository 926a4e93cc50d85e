package com.ralnoro.bidata.result.lasr.ellipse;

import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.HierarchyCategoryColumnIdentifier;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.ellipse.CellDefinition;
import com.ralnoro.bidata.query.ellipse.EllipseMatrixDefinition;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A LASR Ellipse multi result where the result is a matrix of ellipses.
 */
public class LasrEllipseMatrixQueryRunner extends AbstractInternalMultiResult {

	
	/**
	 * Set in the constructor and read by every later step, so none of them null-checks it.
	 */
	private EllipseMatrixDefinition _ellipseMatrixDefinition = null;
	private List<Object> _categoryCrossingList = new ArrayList<Object>();
	private ColumnInfoInterface _categoryColumnInfo = null;
	
	private static String ORIGIN_LOCALIZE_TOKEN = "ellipse.origin.txt";
	
	//given the unique identifier for a results; a list of the ellipses for that matrix position
	//in the k-nth category crossing
	private Map<String, List<LasrEllipseQueryRunner.Ellipse>> _resultDefinitionToEllipseListMap = new HashMap<String, List<LasrEllipseQueryRunner.Ellipse>>();

	/**
	 * Constructor for the LasrEllipseMatrixQueryRunner
	 * @param queryProperties to work with
	 */
	public LasrEllipseMatrixQueryRunner(QueryProperties queryProperties) {
		super(queryProperties);
		
        _ellipseMatrixDefinition = ProceduralQueryFactory.getEllipseMatrixDefinition(queryProperties);
	}

	@Override
	public void runQuery() {
		if (!_initialized) {
			
			//work out what the category crossings are by looking for the unique values
			//in the category field.
			setupCategories();

			setupEllipses();
			
			addResults();
			
			_initialized = true;
		}
	}
	


	/**
	 * Given the input variables, generate a correlation matrix with standard deviations.
	 * Given the standard deviations and the correlations, turn this into an ellipse definition.
	 */
	private void setupEllipses() {
		// A fresh map on each call, so lists from an earlier run are not appended to again.
		_resultDefinitionToEllipseListMap = new HashMap<String, List<LasrEllipseQueryRunner.Ellipse>>();
		List<CellDefinition> cellDefinitionList = _ellipseMatrixDefinition.getCellDefinitionList();
		
		// With no category values this is 1, so a single pass is made over the whole data and
		// every cell still gets one ellipse.
		int categoryCrossingCount = getCategoryCrossingCount();
		
		// for every category crossing
		for (int categoryCrossingIndex = 0; categoryCrossingIndex < categoryCrossingCount; categoryCrossingIndex++) {

			// With no input variables no correlation query is run and the map stays empty for this
			// crossing; addResults then passes null lists to the column helpers.
			List<String> identifiersToTrainOnList = _ellipseMatrixDefinition.getInputVariables();
			
			String categoryIdentifier = _ellipseMatrixDefinition.getCategoryIdentifier();
			
			//ensure we have at least one identifier before doing the correlation training.
			if(identifiersToTrainOnList.size() > 0) {
				
				//given the identifiers, determine their correlations and the standard deviations.
				InternalResultInterface correlationResult = EllipseHelper.getCorrrelationResultForCategoryCrossing(identifiersToTrainOnList, categoryIdentifier, _categoryCrossingList, _queryProperties, categoryCrossingIndex);
				
				//the resulting standard deviations and calculated ellipse definitions
				for(CellDefinition cellDefinition : cellDefinitionList) {
			
					String firstIdentifier = cellDefinition.getRowVariableIdentifier();
					String secondIdentifier = cellDefinition.getColumnVariableIdentifier();
					
					
					String resultDefinitionIdentifier = cellDefinition.getResultDefinitionIdentifier();
					
				
					double xOrigin = Double.NaN;
					double yOrigin = Double.NaN;
					
					double std0 = Double.NaN;
					double std1 = Double.NaN;
					
					// find y sigma from column that corresponds to y coord in biData which may need to flip data
					if (EllipseHelper.flipXandYAxis(correlationResult, firstIdentifier, secondIdentifier)) {
						std0 = EllipseHelper.getStandardDeviationY(correlationResult, firstIdentifier, secondIdentifier);
						std1 = EllipseHelper.getStandardDeviationX(correlationResult, firstIdentifier, secondIdentifier);
						xOrigin = EllipseHelper.getAverageY(correlationResult, firstIdentifier, secondIdentifier);
						yOrigin = EllipseHelper.getAverageX(correlationResult, firstIdentifier, secondIdentifier);
					} else {
						xOrigin = EllipseHelper.getAverageX(correlationResult, firstIdentifier, secondIdentifier);
						yOrigin = EllipseHelper.getAverageY(correlationResult, firstIdentifier, secondIdentifier);
						std0 = EllipseHelper.getStandardDeviationX(correlationResult, firstIdentifier, secondIdentifier);
						std1 = EllipseHelper.getStandardDeviationY(correlationResult, firstIdentifier, secondIdentifier);
					}
					
					// Taken by index, so the ellipses in each list line up with
					// _categoryCrossingList order, one per crossing.
					Object category = EllipseHelper.getCategoryCrossingValue(categoryCrossingIndex, _categoryCrossingList);
					
					double corr01 = EllipseHelper.getCorrelation(correlationResult, firstIdentifier, secondIdentifier);
					LasrEllipseQueryRunner.Ellipse ellipse = new LasrEllipseQueryRunner.Ellipse(firstIdentifier, secondIdentifier, category, std0, std1, corr01, xOrigin,
							yOrigin);
					
					// Cells sharing a result definition identifier share one list, so with two
					// such cells and three crossings that list holds six ellipses.
					if(_resultDefinitionToEllipseListMap.containsKey(resultDefinitionIdentifier)) {
						List<LasrEllipseQueryRunner.Ellipse> ellipseList = _resultDefinitionToEllipseListMap.get(resultDefinitionIdentifier);
						ellipseList.add(ellipse);
					} else {
						List<LasrEllipseQueryRunner.Ellipse> ellipseList = new ArrayList<LasrEllipseQueryRunner.Ellipse>();
						ellipseList.add(ellipse);
						_resultDefinitionToEllipseListMap.put(resultDefinitionIdentifier, ellipseList);
					}
					
				}
				
				
			}
		}
	}

	/**
	 * Builds one result per cell with a result definition identifier; cells with a null identifier
	 * are skipped and add no result.
	 */
	public void addResults() {
		List<CellDefinition> cellDefinitionList = _ellipseMatrixDefinition.getCellDefinitionList();
		if(cellDefinitionList != null) {
			for(CellDefinition cellDefinition : cellDefinitionList) {
				String resultDefinitionIdentifier = cellDefinition.getResultDefinitionIdentifier();
				if(resultDefinitionIdentifier != null) {
					SimpleInternalResult cellResult = new SimpleInternalResult(_queryProperties, resultDefinitionIdentifier);
					
					List<LasrEllipseQueryRunner.Ellipse> ellipseList = _resultDefinitionToEllipseListMap.get(resultDefinitionIdentifier);
					
					// The category column is added only when setupCategories found the category
					// column, so the column count differs with and without a category.
					if (_categoryColumnInfo != null) {
						EllipseHelper.addColumnAndData(cellResult, _categoryColumnInfo, EllipseHelper
								.getCategoryColumnData(ellipseList));
					}
					
					
					String rowIdentifier = cellDefinition.getRowVariableIdentifier();
					String columnIdentifier = cellDefinition.getColumnVariableIdentifier();
					
					String rowLabel = getLabelForItem(rowIdentifier, _queryProperties);
					String columnLabel = getLabelForItem(columnIdentifier, _queryProperties);
					// The origin columns take the variable's identifier and label, so each cell's
					// output names its own row and column variables rather than a generic origin.
					GenericSyntheticColumn rowOriginColumn = GenericSyntheticColumn.getInstanceForDoubleQuantatative(rowIdentifier, rowLabel, "BEST.", null, null, "column");
					GenericSyntheticColumn columnOriginColumn = GenericSyntheticColumn.getInstanceForDoubleQuantatative(columnIdentifier, columnLabel, "BEST.", null, null, "column");
					
					EllipseHelper.addColumnAndData(cellResult, rowOriginColumn, EllipseHelper
							.getRowOriginColumnData(ellipseList));
					EllipseHelper.addColumnAndData(cellResult, columnOriginColumn, EllipseHelper
							.getColumnOriginColumnData(ellipseList));
					
					EllipseHelper.addColumnAndData(cellResult, _ellipseMatrixDefinition.getSemiMajorColumn(), EllipseHelper
							.getSemiMajorColumnData(ellipseList));
					EllipseHelper.addColumnAndData(cellResult, _ellipseMatrixDefinition.getSemiMinorColumn(), EllipseHelper
							.getSemiMinorolumnData(ellipseList));
					EllipseHelper.addColumnAndData(cellResult, _ellipseMatrixDefinition.getSlopeColumn(), EllipseHelper
							.getSlopeColumnData(ellipseList));
					EllipseHelper.addColumnAndData(cellResult, _ellipseMatrixDefinition.getInverseSlopeColumn(), EllipseHelper
							.getInverseSlopeColumnData(ellipseList));
					
					this.add(_queryProperties, cellResult);
				}
			}
		}
		
	}

	/**
	 * Falls back to the localized word for origin when the identifier is not a measure in the
	 * query properties.
	 */
	private String getLabelForItem(String identifier, QueryProperties queryProperties) {
		//localize the actual word origin; just in case.
		String returnValue = LocalizeHelper.getLocalizedToken(ORIGIN_LOCALIZE_TOKEN, _queryProperties.getClientLocale());
		
		MeasureColumn measureColumn = queryProperties.getMeasureWithIdentifierName(identifier);
		if(measureColumn != null) {
			returnValue = measureColumn.getLabel();
		} 
		return returnValue;
	}

	

	/**
	 * Find the unique category crossing values
	 */
	private void setupCategories() {
		// Cleared first so a repeated call does not keep values from an earlier query.
		_categoryCrossingList.clear();

        //as apposed to _queryProperties, make a new instance of query properties manually.
        //this means we can muck with it freely
        QueryProperties categoryQuery = new QueryProperties(_queryProperties);


        String categoryIdentifier = _ellipseMatrixDefinition.getCategoryIdentifier();

        if(categoryIdentifier != null) {
            //hide everything except the categoryIdentifier column
            HierarchyCategoryColumnIdentifier hierarchyCategoryIdentifier = new HierarchyCategoryColumnIdentifier(categoryIdentifier, categoryIdentifier);
            // The copied query is narrowed to the category column only, so its rows are the
            // distinct category values that the crossing loop walks.
            categoryQuery.hideAllHierarchyItemsExceptThoseIn(categoryIdentifier);
            categoryQuery.markHierarchyCategoryColumnAsVisible(hierarchyCategoryIdentifier);
            categoryQuery.hideAllMeasureItems();

            //clear any previous procedural defintition, we are trying to look for the unique values for the category

            categoryQuery.clearProceduralQueryDefinition();

            //todo: if any filters are added to ellipseDefinition which also relate to category, we would 
            //need to make sure they kept in this new query. 

            //run the query
            InternalResultInterface categoryResult = ResultQueryRunnerFactory.getInternalQueryRunner(categoryQuery);
            // Must run before the column index and row count are read from the result.
            categoryResult.initialize();

            int categoryColumnIndex = ResultHelper.getColumnIndexForIdentifier(categoryIdentifier, categoryResult);
            // If the category column is absent the list stays empty, _categoryColumnInfo stays
            // null and the ellipses are built once over all data.
            if(categoryColumnIndex != -1) {
            	
            	_categoryColumnInfo = categoryResult.getColumnInfo(categoryColumnIndex);
            	
                long rowCount = categoryResult.getTotalRowCount();
                for(int rowIndex = 0; rowIndex < rowCount; rowIndex ++) {
                    Object cellValue = categoryResult.getCellAt(rowIndex, categoryColumnIndex);

                    // A value equal to -1 as a double is treated as missing and is never a
                    // crossing of its own.
                    if(!EqualsUtil.areEquals(cellValue, -1d)) {//ignore missing values.
                	
                	
                    _categoryCrossingList.add(cellValue);
                    }
                }
            }
            
        }

	}

	/**
	 * @return How many categories there are; or 1 if there are none.
	 */
	private int getCategoryCrossingCount() {
		// An empty list still counts as one crossing, so the ellipse loop always runs at least
		// once.
		if(_categoryCrossingList.size() > 0) {
			return _categoryCrossingList.size();
		} 
		return 1;
		
	}
	
}
