/*
 * Answers questions about query columns seen through NamedColumnInterface: which external columns
 * a calculation depends on, which column carries a given name, and whether a category column is
 * absent, drilled past or rolled up. hasDefaultReturnValue and getDefaultReturnValue test the same
 * cases, using row metadata that lists identifiers the row stands as "other" for.
 * getDefaultReturnValue also yields the value for those cases: the drill value, a locale-based
 * OtherObject, or null. Only a CategoryColumn can be absent, drilled past or rolled up; any other
 * column, or null, reports false.
 */
package com.ralnoro.bidata.util;

import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.ColumnUsage;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.rank.OtherObject;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class NamedColumnUtil {

	/**
	 * Builds a set, so an external column reached both directly and through a named column appears
	 * once. Data item identifiers that match no entry of namedColumnList add nothing, and a null
	 * calculation gives an empty, non-null set.
	 */
	public static Set<String> getExternalColumnReferencedThisCalculationIncludesImplicitly(CalculationOperation calculation,
																						   List<NamedColumnInterface> namedColumnList) {
		Set<String> externalColumnSet = new HashSet<String>();
		if (calculation != null) {
			// First, we look for ones that aren't proper SAS variable named, these are ones that refer to a server column
			List<String> externalServerColumnList
				= calculation.recursiveGetReferencedExternalServerColumnIdentifiers();
			externalColumnSet.addAll(externalServerColumnList);
			// Second, we look for the ones that are proper SAS variables.  These could be column names,
			// in which case we've got them added to the set already.  If they aren't column names, they must be
			// grouping names, which we can convert to what they refer to.
			List<String> referencedDataItemList = calculation.recursiveGetReferencedDataItemIdentifiers();
			for (String identifier : referencedDataItemList) {
				NamedColumnInterface namedColumn = NamedColumnUtil.getNamedColumnForIdentifier(identifier, namedColumnList);
				if (namedColumn != null) {
					externalColumnSet.addAll(namedColumn.getExternalColumnReferencesThisRefersTo());
				}
			}
		}
		return externalColumnSet;
	}

	/**
	 * Linear scan that returns the first entry whose name matches identifier, skipping null
	 * entries; returns null for a null identifier, a null or empty list, or no match.
	 */
	public static NamedColumnInterface getNamedColumnForIdentifier(String identifier, List<NamedColumnInterface> namedColumnList) {
		if (identifier != null && namedColumnList != null && namedColumnList.size() > 0) {
			for (NamedColumnInterface namedColumn : namedColumnList) {
				if (namedColumn != null && EqualsUtil.areEquals(namedColumn.getName(), identifier)) {
					return namedColumn;
				}
			}
		}
		return null;
	}

	/**
	 * Reads the category column's usage; a non-category column or a missing usage counts as not
	 * absent. isDrilledPast and isRolledUp follow the same pattern.
	 */
	public static boolean isAbsent(NamedColumnInterface namedColumn) {
		boolean result = false;
		if (namedColumn instanceof CategoryColumn) {
			ColumnUsage columnUsage = ((CategoryColumn) namedColumn).getColumnUsage();
			if (columnUsage != null) {
				result = columnUsage.isAbsent();
			}
		}
		return result;
	}

	public static boolean isDrilledPast(NamedColumnInterface namedColumn) {
		boolean result = false;
		if (namedColumn instanceof CategoryColumn) {
			ColumnUsage columnUsage = ((CategoryColumn) namedColumn).getColumnUsage();
			if (columnUsage != null) {
				result = columnUsage.isDrilledPast();
			}
		}
		return result;
	}

	/**
	 * Only a category column has a drill value; every other column, and null, gives null.
	 */
	public static Object getDrillValue(NamedColumnInterface namedColumn) {
		String result = null;
		if (namedColumn instanceof CategoryColumn) {
			result = ((CategoryColumn) namedColumn).getDrillValue();
		}
		return result;
	}

	public static boolean isRolledUp(NamedColumnInterface namedColumn) {
		boolean result = false;
		if (namedColumn instanceof CategoryColumn) {
			ColumnUsage columnUsage = ((CategoryColumn) namedColumn).getColumnUsage();
			if (columnUsage != null) {
				result = columnUsage.isRolledUp();
			}
		}
		return result;
	}

	public static boolean isLinkedColumn(NamedColumnInterface namedColumn) {
		if (namedColumn != null) {
			return namedColumn.isLinkedColumn();
		}
		return false;
	}

	/**
	 * Returns the name only for a measure column and null otherwise, so the name checks in the
	 * default-value methods compare measure names only against measures; getLevelName does the
	 * same for category columns.
	 */
	public static String getMeasureName(NamedColumnInterface namedColumn) {
		String name = null;
		if (namedColumn instanceof MeasureColumn) {
			return ((MeasureColumn) namedColumn).getName();
		}
		return name;
	}

	public static String getLevelName(NamedColumnInterface namedColumn) {
		String name = null;
		if (namedColumn instanceof CategoryColumn) {
			return ((CategoryColumn) namedColumn).getName();
		}
		return name;
	}

	/**
	 * Checks run in order and the first true wins. An identifier equal to ALL_GROUP_BY_KEY marks
	 * every categorical column, including one that is neither category nor measure; otherwise the
	 * column's measure or level name must equal an identifier. Example: identifiers ["Region"]
	 * with a category column named Region returns true.
	 */
	public static boolean hasDefaultReturnValue(NamedColumnInterface namedColumn, RowMetadata rowMetadata) {
		if (namedColumn == null) {
			return false;
		}
		// A drilled past column is scalar, just like an absent column
		if (isDrilledPast(namedColumn)) {
			return true;
		}
		if (isAbsent(namedColumn)) {
			return true;
		}
		if (isRolledUp(namedColumn)) {
			return true;
		}
		if (rowMetadata != null) {
			List<String> identifiersForWhichWeAreOtherList = rowMetadata.getIdentifiersForWhichWeAreOther();
			if (identifiersForWhichWeAreOtherList != null) {
				for (String identifier : identifiersForWhichWeAreOtherList) {
					if (EqualsUtil.areEquals("ALL_GROUP_BY_KEY", identifier) && isUsageCategorical(namedColumn)) {
						return true;
					}
					if (EqualsUtil.areEquals(NamedColumnUtil.getMeasureName(namedColumn), identifier)) {
						return true;
					}
					if (EqualsUtil.areEquals(NamedColumnUtil.getLevelName(namedColumn), identifier)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Starts from "categorical", so null and any column that is not a MeasureColumn count as
	 * categorical; only a MeasureColumn yields "quantitative".
	 */
	public static String getUsage(NamedColumnInterface namedColumn) {
		String result = "categorical";

		if (namedColumn instanceof CategoryColumn) {
			result = "categorical";
		}

		if (namedColumn instanceof MeasureColumn) {
			result = "quantitative";
		}

		return result;
	}

	public static boolean isUsageCategorical(NamedColumnInterface namedColumn) {
		boolean result = false;
		String usage = NamedColumnUtil.getUsage(namedColumn);
		if ("categorical".equals(usage)) {
			result = true;
		}
		return result;
	}

	/**
	 * Drilled-past is checked first, so its drill value wins over any "other" marker. Absent and
	 * rolled-up columns, and columns that match nothing, all return null, so a null return does
	 * not show whether a default applies; hasDefaultReturnValue does.
	 */
	public static Object getDefaultReturnValue(NamedColumnInterface namedColumn, RowMetadata rowMetadata, Locale clientLocale) {
		Object result = null;
		if (isDrilledPast(namedColumn)) {
			return getDrillValue(namedColumn);
		}
		if (rowMetadata != null) {
			List<String> identifiersForWhichWeAreOtherList = rowMetadata.getIdentifiersForWhichWeAreOther();
			if (identifiersForWhichWeAreOtherList != null) {
				for (String identifier : identifiersForWhichWeAreOtherList) {
					// For ALL_GROUP_BY_KEY a measure column skips the name checks and moves on to
					// the next identifier.
					if (EqualsUtil.areEquals("ALL_GROUP_BY_KEY", identifier)) {
						if (isUsageCategorical(namedColumn)) {
							return OtherObject.getInstance(clientLocale);
						}
					} else {
						if (EqualsUtil.areEquals(NamedColumnUtil.getMeasureName(namedColumn), identifier)) {
							return OtherObject.getInstance(clientLocale);
						}
						if (EqualsUtil.areEquals(NamedColumnUtil.getLevelName(namedColumn), identifier)) {
							return OtherObject.getInstance(clientLocale);
						}
					}
				}
			}
		}
		if (isAbsent(namedColumn)) {
			return null;
		}
		if (isRolledUp(namedColumn)) {
			return null;
		}
		return result;
	}

}
