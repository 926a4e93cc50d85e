package com.ralnoro.bidata.result.lasrMultiAggregate;

import com.ralnoro.bidata.query.DataItemSetWithLevels;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks cloned query properties with the total row metadata that one permutation produces.
 */
public class MDQueryRunnerHelper {

	public static void markQueryPropertiesWithTotalOnDataItemLevel(
		QueryProperties queryProperties,
		DataItemSetWithLevels dataItemSetWithLevels)
	{
		// An empty list by default means no "other" identifiers. It stays empty when there is no
		// row-wide metadata.
		List<String> identifiersForWhichWeAreOtherList = new ArrayList<String>();
		RowMetadata rowMetadata = queryProperties.getMetadataApplicableAcrossAllRows();
		if (rowMetadata != null)
		{
			identifiersForWhichWeAreOtherList = rowMetadata.getIdentifiersForWhichWeAreOther();
			
		}
		
		// Mark the grand total if there are no "other" identifiers
		
		if ( (identifiersForWhichWeAreOtherList == null || identifiersForWhichWeAreOtherList.size() == 0)
			 && dataItemSetWithLevels.getGrandTotal()  )
		{
			// The grand total is marked only when no "other" identifiers exist, whether the list
			// is null or empty.
			queryProperties.markAllRowsWithRowMetadata(RowMetadata.getInstanceForGrandTotal());
		}

		// Mark the row total if no "other" identifier is on the column axis
		
		if ( !isIdentifierInListOnAxis("column", queryProperties, identifiersForWhichWeAreOtherList) 
			&& dataItemSetWithLevels.getRowTotal()  )
		{
			// The row total is suppressed when an "other" identifier sits on the column axis or
			// the list holds ALL_GROUP_BY_KEY.
			queryProperties.markAllRowsWithRowMetadata(RowMetadata.getInstanceForRowTotal());
		}

		// Mark the column total if no "other" identifier is on the row axis
		
		if ( !isIdentifierInListOnAxis("row", queryProperties, identifiersForWhichWeAreOtherList) 
			&& dataItemSetWithLevels.getColumnTotal()  )
		{
			// The column total is suppressed when an "other" identifier sits on the row axis or
			// the list holds ALL_GROUP_BY_KEY.
			queryProperties.markAllRowsWithRowMetadata(RowMetadata.getInstanceForColumnTotal());
		}

	}
	
	/**
	 * Check whether a list of identifiers applies to the passed in axis.
	 * 
	 * @param axisType		The axis type to check against
	 * @param queryProperties	The query properties for the desired axis
	 * @param identifiersForWhichWeAreOtherList The list of identifiers to check.
	 * @return Return true if at least one element of identifiersForWhichWeAreOtherList is on the axis
	 *         or is the all-group-by key
	 */
	private static boolean isIdentifierInListOnAxis(
		String axisType, 
		QueryProperties queryProperties,
		List<String> identifiersForWhichWeAreOtherList)
	{
		boolean result = false;
		// A null axis, null properties or null list gives false, so a null list never suppresses
		// the row or column total.
		if ((queryProperties != null) && (axisType != null) && (identifiersForWhichWeAreOtherList != null) )
		{
			for (String identifier : identifiersForWhichWeAreOtherList) {
				if (EqualsUtil.areEquals(identifier, "ALL_GROUP_BY_KEY") )
				{
					// ALL_GROUP_BY_KEY counts as present on every axis, so it suppresses the row
					// and column totals alike.
					return true;
				}

				List<Hierarchy> hierarchyList = queryProperties.getHierarchiesOnAxis(axisType);
				if (hierarchyList != null)
				{
					for (Hierarchy hierarchy : hierarchyList) {
						if ((hierarchy != null) && (hierarchy.isIdentifierOnHierarchy(identifier)))
						{
							return true;
						}
					}
				}
			}
		}
		
		return result;
	}

	
}
