/*
 * Decides whether a rank request can be served by the LASR topK runners. A measure qualifies when
 * it is found by identifier in the query properties, is neither a post-aggregate calculation nor a
 * count distinct, and uses an aggregation on a fixed supported list. The rank overloads look up
 * the rank's measure, apply that measure test, and then add category rules. The merged-category
 * and plain topK checks share the measure test and the single by-group requirement, and differ
 * only in how an ALL_GROUP_BY_KEY by-group is judged against the visible category column count, so
 * for the same inputs they never both return true.
 */
package com.ralnoro.bidata.result;

import com.ralnoro.bidata.query.HierarchyCategoryColumnIdentifier;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.List;

/**
 * Checks whether measures and ranks qualify for the LASR topK query runners.
 */
public class TopKQueryHelper {
	
	/**
	 * Returns false when the properties are null or no measure matches the identifier, so an
	 * unknown identifier disqualifies the rank instead of failing.
	 */
	public static boolean measureQualifiesForTopK(String measureDataItemIdentifier, QueryProperties queryProperties) {
		boolean measureQualifies = false;
		
		if (queryProperties != null) {
			MeasureColumn measureColumn = queryProperties.getMeasureWithIdentifierName(measureDataItemIdentifier);
			
			if (measureColumn != null) {
				// Post-aggregate calculations and count distinct measures are rejected whatever
				// their aggregation string is, before that string is examined.
				if (!measureColumn.isPostAggregateCalculation() && !measureColumn.isCountDistinct()) {
					if (isExecutionAggregationSupported(measureColumn.getExecutionAggregation(), measureColumn.getAggregatedColumnDataType())) {
						measureQualifies = true;
					}
				}
			}
		}
		
		return measureQualifies;
		
	}
	
	/**
	 * Matches the aggregation name exactly against the listed names, and any unlisted name falls
	 * through to false. Only totalCount looks at the data type: ('totalCount', 'character') gives
	 * false, while ('totalCount', 'numeric') gives true, and every other listed aggregation is
	 * accepted for any type.
	 */
	public static boolean isExecutionAggregationSupported(String aggregation, String aggregatedColumnDataType) {
		boolean result = false;
		
		if (EqualsUtil.areEquals(aggregation, "sum")) {
			return true;
		}
		
		if (EqualsUtil.areEquals(aggregation, "mean")) {
			return true;
		}

		if (EqualsUtil.areEquals(aggregation, "average")) {
			return true;
		}
		
		if (EqualsUtil.areEquals(aggregation, "min")) {
			return true;
		}

		if (EqualsUtil.areEquals(aggregation, "max")) {
			return true;
		}
		
		if (EqualsUtil.areEquals(aggregation, "count")) {
			return true;
		}

		if (EqualsUtil.areEquals(aggregation, "totalCount")) {
			if (EqualsUtil.areEquals(aggregatedColumnDataType, "character")) {
				return false;
			}
			else {
				return true;
			}
		}
		
		if (EqualsUtil.areEquals(aggregation, "totalCountPercent")) {
			return true;
		}
		
		return result;
	}

			
	/**
	 * Takes the rank's measure identifier and applies the string-based measure test; a null rank
	 * gives false.
	 */
	public static boolean measureQualifiesForTopK(RankForGroupBy rankForGroupBy, QueryProperties queryProperties) {
		boolean measureQualifies = false;
		
		if (rankForGroupBy != null) {
			String measureDataItemIdentifier = rankForGroupBy.getMeasureDataItemIdentifier();
			
			measureQualifies = measureQualifiesForTopK(measureDataItemIdentifier, queryProperties);
		}
		
		return measureQualifies;
		
	}
	
	public static boolean rankQualifiesForMergedCategoryTopK(RankForGroupBy rankForGroupBy, QueryProperties queryProperties) {
		//detail requests do not use the MergedCategoryLasrTopKQueryRunner
		boolean categoryQualifies = false;
		boolean measureQualifies = false;
		if  (rankForGroupBy != null && queryProperties != null) {
			
			// The measure test runs even for detail requests, but the category flag stays false
			// for them, so the final conjunction still rejects detail.
			measureQualifies = measureQualifiesForTopK(rankForGroupBy, queryProperties);
				
			if (!queryProperties.isDetail()) {
				List<HierarchyCategoryColumnIdentifier> byGroupList = rankForGroupBy.getByGroupList();
				if (byGroupList.size() == 1) {   //only one by-category is supported
					HierarchyCategoryColumnIdentifier hierarchyCategoryColumnIdentifier = byGroupList.get(0);
					if (hierarchyCategoryColumnIdentifier != null) {
						// Passes only for one by-group at the ALL_GROUP_BY_KEY level with at least
						// two visible category columns: ALL with 3 visible columns qualifies, and
						// ALL with 1 does not.
						if (EqualsUtil.areEquals(byGroupList.get(0).getLevelIdentifier(), "ALL_GROUP_BY_KEY")) {
							int visibleCategoryColumnCount = queryProperties.getVisibleCategoryColumnCount();
							if (visibleCategoryColumnCount >= 2) {
								categoryQualifies = true;
							}
						}
					}
				} 
			}
		}
		return categoryQualifies && measureQualifies;
	}
	
	
	public static boolean rankQualifiesForTopK(RankForGroupBy rankForGroupBy, QueryProperties queryProperties) {
		//detail requests do not use the LasrTopKQueryRunner
		boolean categoryQualifies = false;
		boolean measureQualifies = false;
		// A null rank or null properties leaves both flags false.
		if  (rankForGroupBy != null && queryProperties != null) {
			
			measureQualifies = measureQualifiesForTopK(rankForGroupBy, queryProperties);
				
			if (!queryProperties.isDetail()) {
				List<HierarchyCategoryColumnIdentifier> byGroupList = rankForGroupBy.getByGroupList();
				if (byGroupList.size() == 1) {   //only one by-category is supported
					HierarchyCategoryColumnIdentifier hierarchyCategoryColumnIdentifier = byGroupList.get(0);
					if (hierarchyCategoryColumnIdentifier != null) {
						// A single by-group qualifies when it is either at the ALL level with
						// exactly one visible category column or at any other level; ALL with 2 or
						// more columns is left to the merged-category check.
						if (EqualsUtil.areEquals(byGroupList.get(0).getLevelIdentifier(), "ALL_GROUP_BY_KEY")) {
							int visibleCategoryColumnCount = queryProperties.getVisibleCategoryColumnCount();
							if (visibleCategoryColumnCount == 1) {
								//only the implied category is allowed
								categoryQualifies = true;
							}
						}
						else {
							//we already know the by-category is not ALL
							categoryQualifies = true;
						}
					}
				} 
			}
		}
		// Both the category rule and the measure rule must hold; for example, a qualifying non-ALL
		// by-group with a count distinct measure still gives false.
		return categoryQualifies && measureQualifies;
	}
	
	
	
	
}
