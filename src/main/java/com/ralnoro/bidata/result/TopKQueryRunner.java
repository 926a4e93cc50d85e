/*
 * Picks the runner that a topK request delegates to and stores it in the inherited _result. The
 * constructor builds a rank standing for the query's intention from its first measure, then tries
 * the merged-category helper check, then the plain topK check, and otherwise falls back to an
 * InvalidQueryRunner. The static methods form a separate test: the query must have visible
 * categories and exactly one qualifying measure, and its post-aggregate filter must be a single
 * simple comparison.
 */
package com.ralnoro.bidata.result;

import com.ralnoro.bidata.query.HierarchyCategoryColumnIdentifier;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.query.sort.QuerySortDefinition;
import com.ralnoro.bidata.result.invalid.InvalidQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrTopKQueryRunner;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the appropriate LASR topK query runner for the query.  If the 
 * request cannot be handled by a LASR topK query an invalid query runner
 * is used.
 */
public class TopKQueryRunner extends AbstractSingleResultComposite {
	

	public TopKQueryRunner(QueryProperties queryProperties) {
		
		
		// The rank is built before any runner exists, and this same rank object is handed to
		// whichever topK runner is chosen.
		RankForGroupBy queryRankForGroupBy = generateRankForGroupByRepresentingQueryIntention(queryProperties);
		if (TopKQueryHelper.rankQualifiesForMergedCategoryTopK(queryRankForGroupBy, queryProperties)) {
			_result = new MergedCategoryLasrTopKQueryRunner(queryProperties, queryRankForGroupBy);
		}
		else if (TopKQueryHelper.rankQualifiesForTopK(queryRankForGroupBy, queryProperties)) {
			_result = new LasrTopKQueryRunner(queryProperties, queryRankForGroupBy);
		}
		else {
			// Reached when neither helper check passes, for example for any detail request, so the
			// composite still holds a result.
			_result = new InvalidQueryRunner();
		}
	}
	
	/**
	 * Builds a rank on the first measure, limited to the category cardinality
	 * server limit and sorted in the measure's sort direction.
	 */
	public RankForGroupBy generateRankForGroupByRepresentingQueryIntention(QueryProperties queryProperties) {
		
		// The empty rank is returned when the properties are null, the measure list is null or
		// empty, or the first measure is null.
		RankForGroupBy rankForGroupBy = new RankForGroupBy();
		
		if (queryProperties != null) {
			QueryLimits queryLimits = queryProperties.getQueryLimits();
			
			List<MeasureColumn> measureColumnList = queryProperties.getMeasureList();
			if (measureColumnList != null && measureColumnList.size() > 0) {
				MeasureColumn measureColumn = measureColumnList.get(0);
				if (measureColumn != null) {
					String measureIdentifier = measureColumn.getName();
					// Ascending is kept only when there is no sort definition; otherwise the
					// direction the sort definition gives for this measure is used, whatever it
					// returns.
					String direction = "ascending"; //Default for rank
					
					QuerySortDefinition querySortDefinition = queryProperties.getSortDefinition();
					if (querySortDefinition != null) {
						direction = querySortDefinition.getSortDirectionForDataItem(measureIdentifier);
					}
					
					// The long category cardinality server limit becomes the top count through an
					// int cast.
					int topCount = (int) queryLimits.getCategoryCardinalityServerLimit();  
					boolean isPercentage = false;
					boolean formatted = false;
					boolean computeOther = false;
					boolean includeTies = false;
					// Ties, the other bucket, percentage and formatting are all off, and the
					// by-group list starts empty.
					List<HierarchyCategoryColumnIdentifier> groupByList = new ArrayList<HierarchyCategoryColumnIdentifier>();
					rankForGroupBy = RankForGroupBy.getInstanceForRankWithGroupBys(measureIdentifier, topCount, direction, formatted, computeOther, includeTies, groupByList, isPercentage);  
				}
			}
		}
		return rankForGroupBy;
	}
	
	/**
	 * Returns true only when all of these hold: at least one visible category column, exactly one
	 * measure, that measure passing the topK measure test, and a defined post-aggregate filter
	 * that is a single simple comparison. A query that meets the rest but has no post-aggregate
	 * filter gives false.
	 */
	public static boolean supportsRunningQuery(QueryProperties queryProperties) {
		boolean result = false;

		if (queryProperties != null) {
			
			int visibleCategoryColumnCount = queryProperties.getVisibleCategoryColumnCount();
			if (visibleCategoryColumnCount > 0) {
				int measureCount = queryProperties.getMeasureList().size();
				if (measureCount == 1) {
					MeasureColumn measureColumn = queryProperties.getMeasureList().get(0);
					if (measureColumn != null) {
						if (TopKQueryHelper.measureQualifiesForTopK(measureColumn.getName(), queryProperties)) {
							Filter postAggregateFilter = queryProperties.getPostAggregateFilter();
							if (postAggregateFilter != null && postAggregateFilter.isFilterDefined()) {
								if (filterHasOnlySimpleComparison(postAggregateFilter)) {
									result = true;
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Requires exactly one top-level operation whose operator is ge, gt, lt or le. Each operand
	 * must be a generic operand or an inner operation using aggregatedCellTotal or aggregate. For
	 * example, a list of two operations, an eq operator, or an operand of any other kind gives
	 * false.
	 */
	public static boolean filterHasOnlySimpleComparison(Filter filter) {
		boolean result = false;
		
		List<FilterOperation> filterOperationList = filter.getFilterOperationList();
		if (filterOperationList != null && filterOperationList.size() == 1) {
			FilterOperation filterOperation = filterOperationList.get(0);
			if (filterOperation != null) {
				FilterOperators filterOperator = filterOperation.getOperator();
				List<FilterOperandInterface> filterOperandList = filterOperation.getOperandList();
				boolean allSimpleOperands = true;
				// The loop keeps going after a failing operand, but nothing sets allSimpleOperands
				// back to true once it is false.
				for (FilterOperandInterface filterOperand:filterOperandList) {
					if (filterOperand instanceof GenericFilterOperand) {
						//okay
					}
					else if (filterOperand instanceof FilterOperation) {
						FilterOperation innerFilterOperation = (FilterOperation)filterOperand;
						if (innerFilterOperation.usesOperator(FilterOperators.aggregatedCellTotal)) {
							//okay
						}
						else if (innerFilterOperation.usesOperator(FilterOperators.aggregate)) {
							//okay
						}
						else {
							allSimpleOperands = false;
						}
					}
					else {
						allSimpleOperands = false;
					}
				}
				if (allSimpleOperands) {
					if (isSimpleComparison(filterOperator)) {
						//has only simple operations
						result = true;
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * A null operator and any operator other than the four ordering comparisons give false.
	 */
	public static boolean isSimpleComparison(FilterOperators filterOperator) {
		boolean result = false;
		if (filterOperator != null) {
			if (EqualsUtil.areEquals(filterOperator, FilterOperators.ge)) {
				result = true;
			}
			if (EqualsUtil.areEquals(filterOperator, FilterOperators.gt)) {
				result = true;
			}
			if (EqualsUtil.areEquals(filterOperator, FilterOperators.lt)) {
				result = true;
			}
			if (EqualsUtil.areEquals(filterOperator, FilterOperators.le)) {
				result = true;
			}
		}
		
		return result;
	}
	

}
