/*
 * Builds display labels for heat map results from QueryProperties. A data item's label comes from
 * the named column with that identifier when one exists, and otherwise from the first visible
 * category level of a hierarchy with that identifier.
 */
package com.ralnoro.bidata.query.heatmap;

import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryProperties;

import java.util.List;

public class HeatMapHelper {

	/**
	 * Gives "row, column", with the row label first. Returns an empty string when either label
	 * cannot be found.
	 */
	public static String getLabelForResult(QueryProperties queryProperties, String columnAxisIdentifier,
			String rowAxisIdentifier) {
		StringBuilder stringBuilder = new StringBuilder();

		String rowAxisLabel = getLabelForDataItem(queryProperties, rowAxisIdentifier);
		String columnAxisLabel = getLabelForDataItem(queryProperties, columnAxisIdentifier);
		if (rowAxisLabel != null && columnAxisLabel != null) {
			stringBuilder.append(rowAxisLabel);
			stringBuilder.append(", ");
			stringBuilder.append(columnAxisLabel);
		}

		return stringBuilder.toString();
	}

	/**
	 * A named column takes precedence over a hierarchy. Null level entries are skipped, and null
	 * is returned when nothing visible matches.
	 */
	public static String getLabelForDataItem(QueryProperties queryProperties, String dataItemIdentifier) {
		NamedColumnInterface namedColumnAxisItem = queryProperties
				.getNamedColumnWithIdentifierName(dataItemIdentifier);
		if (namedColumnAxisItem != null) {
			return namedColumnAxisItem.getLabel();
		} else {
			Hierarchy hierarchy = queryProperties.getHierarchy(dataItemIdentifier);
			if (hierarchy != null) {
				List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
				if (categoryColumnList != null) {
					for (CategoryColumn categoryColumn : categoryColumnList) {
						if (categoryColumn != null && categoryColumn.getColumnUsage().isVisible()) {
							return categoryColumn.getLabel();
						}
					}
				}
			}
		}

		return null;
	}
}
