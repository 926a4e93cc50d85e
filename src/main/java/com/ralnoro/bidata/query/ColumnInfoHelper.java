/*
 * Supplies two static checks on a result column: the value to put in place of a column's entry
 * along the cross axis, and whether the column counts as a brush column. Both read string
 * properties from the column, so a property can decide the answer regardless of the column's type.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.brush.BrushColumnInfo;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;

public class ColumnInfoHelper {

	public static Object getInsertedCrossAxisValue(
			Object currentValue, 
			ColumnInfoInterface columnInfo,
			DataErrorHandlerInterface dataErrorHandler) {
		
		Object returnValue = currentValue;
		// A null on a non-categorical column becomes NaN, while categorical columns keep the null.
		if ((currentValue == null) && ! columnInfo.getIsUsageCategorical()) {
			returnValue = Double.NaN;
		}
		// Order matters: the brush check replaces any earlier value with 0.0, and a
		// crossAxisInsertionValue property, if set, wins over both, parsed by MathUtil with errors
		// sent to dataErrorHandler.
		if (columnInfo instanceof BrushColumnInfo) {
			returnValue = 0.0;
		}
		String possibleCrossAxisOverride = columnInfo.getProperty("crossAxisInsertionValue");	
		if (possibleCrossAxisOverride != null) {
			returnValue = MathUtil.parseObjectIntoDouble(possibleCrossAxisOverride, dataErrorHandler);
		}
		return returnValue;
	}
	
	/**
	 * A null column gives false; otherwise true if the column is a BrushColumnInfo or its
	 * externalColumnUsage property equals "brush".
	 */
	public static boolean isBrushColumn(ColumnInfoInterface columnInfo) {
		boolean returnValue = false;
		if (columnInfo != null) {
			if (columnInfo instanceof BrushColumnInfo) {		
				returnValue = true;
			}
			String possibleBrushUsage = columnInfo.getProperty("externalColumnUsage");
			if (EqualsUtil.areEquals(possibleBrushUsage, "brush")) {
				returnValue = true;
			}
		}
		return returnValue;
	}
}
