package com.ralnoro.bidata.result.lasr.ellipse;

import com.ralnoro.bidata.query.HierarchyCategoryColumnIdentifier;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.ellipse.EllipseDefinition;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Query runner to produce primary result only.
 * 
 * Computes correlations across all the selected columns (taken from Ellipse definition)
 * and then extracts the correlation matrix.
 * 
 * Generates a list of x and y variable pairs and for each pair: 
 * std0 - standard deviation of first element in collection for current category crossing 
 * std1 - standard deviation of second element in collection for current category crossing 
 * corr01 - correlation of two sets of data for current category crossing 
 * 
 * Each pair AND category combination will result in a row in the output results.
 */

public class LasrEllipseQueryRunner extends AbstractInternalMultiResult {

	/**
	 * Filled in crossing order, then pair order: with three crossings and pairs ab, ac, bc the
	 * rows go ab, ac, bc for the first crossing, then repeat.
	 */
	private List<Ellipse> _ellipseList = new ArrayList<Ellipse>();
	private EllipseDefinition _ellipseDefinition = null;
	private List<Object> _categoryCrossingList = new ArrayList<Object>();
	private ColumnInfoInterface _categoryColumnInfo = null;

	public LasrEllipseQueryRunner(QueryProperties queryProperties) {
		super(queryProperties);

        _ellipseDefinition = ProceduralQueryFactory.getEllipseDefinition(queryProperties);
	}

	@Override
	public void runQuery() {
		if (!_initialized) {
			
			//work out what the category crossings are by looking for the unique values
			//in the category field.
			setupCategories();

			setupEllipses();
			
			possiblyAddPrimaryResult();

			_initialized = true;
		}
	}

	/**
	 * No result is added when the definition has no primary data definition identifier; the
	 * ellipses are still computed.
	 */
	public void possiblyAddPrimaryResult() {
		String dataDefinitionIdentifier = _ellipseDefinition.getPrimaryDataDefinitionIdentifier();
		if (dataDefinitionIdentifier != null) {

			SimpleInternalResult primaryResult = new SimpleInternalResult(_queryProperties, dataDefinitionIdentifier);
			if (_categoryColumnInfo != null) {
				EllipseHelper.addColumnAndData(primaryResult, _categoryColumnInfo, EllipseHelper
						.getCategoryColumnData(_ellipseList));
			}

			EllipseHelper.addColumnAndData(primaryResult, _ellipseDefinition.getRowVariableColumn(), EllipseHelper
					.getRowVariableColumnData(_ellipseList));
			EllipseHelper.addColumnAndData(primaryResult, _ellipseDefinition.getRowOriginColumn(), EllipseHelper
					.getRowOriginColumnData(_ellipseList));
			EllipseHelper.addColumnAndData(primaryResult, _ellipseDefinition.getColumnVariableColumn(), EllipseHelper
					.getColumnVariableColumnData(_ellipseList));
			EllipseHelper.addColumnAndData(primaryResult, _ellipseDefinition.getColumnOriginColumn(), EllipseHelper
					.getColumnOriginColumnData(_ellipseList));

			EllipseHelper.addColumnAndData(primaryResult, _ellipseDefinition.getSemiMajorColumn(), EllipseHelper
					.getSemiMajorColumnData(_ellipseList));
			EllipseHelper.addColumnAndData(primaryResult, _ellipseDefinition.getSemiMinorColumn(), EllipseHelper
					.getSemiMinorolumnData(_ellipseList));
			EllipseHelper.addColumnAndData(primaryResult, _ellipseDefinition.getSlopeColumn(), EllipseHelper
					.getSlopeColumnData(_ellipseList));
			EllipseHelper.addColumnAndData(primaryResult, _ellipseDefinition.getInverseSlopeColumn(), EllipseHelper
					.getInverseSlopeColumnData(_ellipseList));

			this.add(_queryProperties, primaryResult);
		}
	}

	/**
	 * Returns the number of category crossings there are
	 * 
	 * @return the number of grouping categories
	 */
	private int getCategoryCrossingCount() {
		// An empty list still counts as one crossing, so the ellipse loop always runs at least
		// once.
		if (_categoryCrossingList.size() > 0) {
			return _categoryCrossingList.size();
		} 
		return 1;
	}
	


	/**
	 * Takes in a list of input variables and returns a list with list elements of size two.
	 * @param inputVariableList
	 * @return the axis collection permutation list
	 */
	private List<List<String>> generateAxisCollectionPermutationList(List<String> inputVariableList) {
		
		// Pairs each variable with every later one, eg. a,b,c,d,e => 10 ellipses.
		// Note that the given list is consumed in the process.
		List<List<String>> generatingList = new ArrayList<List<String>>();
		
		// Stops when fewer than two variables remain, so zero or one input variable gives an empty
		// list and no ellipses.
		while (inputVariableList.size() >= 2) {
			String firstVariable = inputVariableList.get(0);
			// Removing the head before the loop means each variable is paired only with later ones
			// and never with itself.
			inputVariableList.remove(0);

			for(String remainingVariable : inputVariableList) {
				List<String> comparisonCollection = new ArrayList<String>();
				comparisonCollection.add(firstVariable);
				comparisonCollection.add(remainingVariable);
				generatingList.add(comparisonCollection);
			}
		}
		
		return generatingList;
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


        String categoryIdentifier = _ellipseDefinition.getCategoryIdentifier();

        if(categoryIdentifier != null) {
            //hide everything except the categoryIdentifier column
            HierarchyCategoryColumnIdentifier hierarchyCategoryIdentifier = new HierarchyCategoryColumnIdentifier(categoryIdentifier, categoryIdentifier);
            // The copied query is narrowed to the category column only, so its rows are the
            // distinct category values.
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
            if(categoryColumnIndex != -1) {
            	
            	_categoryColumnInfo = categoryResult.getColumnInfo(categoryColumnIndex);
            	
                long rowCount = categoryResult.getTotalRowCount();
                for(int rowIndex = 0; rowIndex < rowCount; rowIndex ++) {
                    Object cellValue = categoryResult.getCellAt(rowIndex, categoryColumnIndex);

                    // Every value is kept here, including -1, unlike the matrix runner, which
                    // skips it.
                    _categoryCrossingList.add(cellValue);
                }
            }

        }

	}
	
    
    
	/**
	 * Given the input variables, generate a correlation matrix with standard deviations.
	 * Given the standard deviations and the correlations, turn this into an ellipse definition.
	 */
	private void setupEllipses() {
		// The permutation list is built from what getInputVariables returns, and the helper
		// removes items from that list; the loop below calls getInputVariables again for the
		// correlation query.
		_ellipseList.clear();
		List<List<String>> axisCollectionPermutationList = generateAxisCollectionPermutationList(_ellipseDefinition.getInputVariables());
		
		int categoryCrossingCount = getCategoryCrossingCount();
		
		// for every category crossing
		for (int categoryCrossingIndex = 0; categoryCrossingIndex < categoryCrossingCount; categoryCrossingIndex++) {

			List<String> identifiersToTrainOnList = _ellipseDefinition.getInputVariables();
			
			String categoryIdentifier = _ellipseDefinition.getCategoryIdentifier();
			//given the identifiers, determine their correlations and the standard deviations.
			InternalResultInterface correlationResult = EllipseHelper.getCorrrelationResultForCategoryCrossing(identifiersToTrainOnList, categoryIdentifier, _categoryCrossingList, _queryProperties, categoryCrossingIndex);
			
			//the resulting standard deviations and calculated ellipse definitions
			for(List<String> permutationList : axisCollectionPermutationList) {
				
				//List<String> permutationList should always have a size of 2.
				if(permutationList.size() == 2) {
					String firstIdentifier = permutationList.get(0);
					String secondIdentifier = permutationList.get(1);
					
					
					double xOrigin = Double.NaN;
					double yOrigin = Double.NaN;
					
					double std0 = Double.NaN;
					double std1 = Double.NaN;
					
					// find y sigma from column that corresponds to y coord in biData which may need to flip data
					if (flipXandYAxis(correlationResult, firstIdentifier, secondIdentifier)) {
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
					
					Object category = EllipseHelper.getCategoryCrossingValue(categoryCrossingIndex, _categoryCrossingList);
					
					double corr01 = EllipseHelper.getCorrelation(correlationResult, firstIdentifier, secondIdentifier);
					Ellipse ellipse = new Ellipse(firstIdentifier, secondIdentifier, category, std0, std1, corr01, xOrigin,
							yOrigin);
					_ellipseList.add(ellipse);
				}
			}
		}
	}

	/**
	 * Matches on column name and returns -1 when no column has that name.
	 */
	private int findCorrelationColumnIndex(InternalResultInterface correlationResult, String biColumnIdentifier) {
		for(int columnIndex = 0; columnIndex < correlationResult.getColumnCount(); columnIndex ++) {
			ColumnInfoInterface columnInfo = correlationResult.getColumnInfo(columnIndex);
			if(EqualsUtil.areEquals(columnInfo.getName(), biColumnIdentifier)) {
				return columnIndex;
			}
		}
		return -1;
	}
	
	/**
	 * Accepts the pair in either order and returns the first matching row, or -1 when neither
	 * order is found.
	 */
	private int findCorrelationRowIndex(InternalResultInterface correlationResult, String firstIdentifier, String secondIdentifier) {
		int returnValue = -1;
		int columnIndexForColumnLabel = findCorrelationColumnIndex(correlationResult, EllipseHelper.getBiNameForColumnLabel());
		int columnIndexForRowLabel = findCorrelationColumnIndex(correlationResult, EllipseHelper.getBiNameForRowLabel());
		for(int rowIndex = 0; rowIndex < correlationResult.getActualDataRowCount(); rowIndex++) {
			Object columnLabel = correlationResult.getCellAt(rowIndex, columnIndexForColumnLabel);
			Object rowLabel = correlationResult.getCellAt(rowIndex, columnIndexForRowLabel);
			if(EqualsUtil.areEquals(columnLabel, firstIdentifier) && EqualsUtil.areEquals(rowLabel, secondIdentifier)) {
				return rowIndex;
			}
			if(EqualsUtil.areEquals(rowLabel, firstIdentifier) && EqualsUtil.areEquals(columnLabel, secondIdentifier)) {
				return rowIndex;
			}
		}
		
		return returnValue;
	}
	
	/**
	 * True only when the matching row has the first identifier under the row label; false when it
	 * is under the column label or no row matches.
	 */
	private boolean flipXandYAxis(InternalResultInterface correlationResult, String firstIdentifier, String secondIdentifier) {
		boolean returnValue = false;
		
		int columnIndexForColumnLabel = findCorrelationColumnIndex(correlationResult, EllipseHelper.getBiNameForColumnLabel());
		int columnIndexForRowLabel = findCorrelationColumnIndex(correlationResult, EllipseHelper.getBiNameForRowLabel());
		int correlationRowIndex = findCorrelationRowIndex(correlationResult, firstIdentifier, secondIdentifier);
		
		Object columnLabel = correlationResult.getCellAt(correlationRowIndex, columnIndexForColumnLabel);
		Object rowLabel = correlationResult.getCellAt(correlationRowIndex, columnIndexForRowLabel);
		
		if(EqualsUtil.areEquals(columnLabel, firstIdentifier) && EqualsUtil.areEquals(rowLabel, secondIdentifier)) {
			returnValue = false;
		}
		if(EqualsUtil.areEquals(rowLabel, firstIdentifier) && EqualsUtil.areEquals(columnLabel, secondIdentifier)) {
			returnValue = true;
		}
		return returnValue;
	}
	
	/**
	 * Used to hold the pre-calculated ellipse information per collection
	 * per category crossing. 
	 * 
	 * Works out the ellipse semimajor/minor axes and slopes here.
	 */
	static class Ellipse {
		private String _firstIdentifier;
		private String _secondIdentifier;
		private Object _category;
		private double _xOrigin;
		private double _yOrigin;
		private double _semiMajor;
		private double _semiMinor;
		private double _slope;
		private double _slope2;

		public Ellipse(String firstIdentifier, String secondIdentifier, Object category, double std0, double std1,
				double corr01, double xOrigin, double yOrigin) {
			_firstIdentifier = firstIdentifier;
			_secondIdentifier = secondIdentifier;
			_category = category;
			_xOrigin = xOrigin;
			_yOrigin = yOrigin;

			// t and d are the trace and determinant of the 2x2 covariance matrix, and l1 and l2
			// are its eigenvalues. For std0=2, std1=1, corr01=0: t=5, d=4, l1=4, l2=1, so the
			// semi-major axis is 2*2.14597 and the semi-minor is 1*2.14597.
			double t = std0 * std0 + std1 * std1;
			double d = (std0 * std0 * std1 * std1) * (1 - corr01 * corr01);
			double l1 = t / 2 + Math.sqrt((t * t / 4) - d);
			double l2 = t / 2 - Math.sqrt((t * t / 4) - d);
			_semiMajor = Math.sqrt(l1) * 2.14597;
			_semiMinor = Math.sqrt(l2) * 2.14597;

			// Both slopes come from the eigenvector equations of the same matrix. When corr01 is 0
			// the numerator is 0, and the slope whose denominator is also 0 becomes NaN.
			_slope2 = (std0 * std1 * corr01) / (l1 - std1 * std1);
			_slope = (std0 * std1 * corr01) / (l1 - std0 * std0);

			// check for NaN in correlation, if it is NaN then have not enough numbers for
			// calculation so fallback on which standard deviation is bigger
			if (Double.isNaN(corr01)) {
				if (std0 > std1) {
					_semiMajor = std0 * 2.14597d;
					_semiMinor = 0;
					_slope2 = 0;
				} else {
					_semiMajor = std1 * 2.14597d;
					_semiMinor = 0;
					_slope = 0;
				}
			}

		}

		public String getFirstIdentifier() {
			return _firstIdentifier;
		}

		public String getSecondIdentifier() {
			return _secondIdentifier;
		}

		public Object getCategory() {
			return _category;
		}

		public double getXOrigin() {
			return _xOrigin;
		}

		public double getYOrigin() {
			return _yOrigin;
		}

		public double getSemiMajor() {
			return _semiMajor;
		}

		public double getSemiMinor() {
			return _semiMinor;
		}

		public double getSlope() {
			return _slope;
		}

		public double getSlope2() {
			return _slope2;
		}
	}
}
