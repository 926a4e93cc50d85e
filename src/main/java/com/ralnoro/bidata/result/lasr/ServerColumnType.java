package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.util.ComparisonUtil;
import com.ralnoro.bidata.util.EqualsUtil;

/**
 * Stores the column type in the LASR server.
 */
public enum ServerColumnType {
	/**
	 * Only lasrString and unknown get their own prefix; every other value, including null, falls
	 * back to the double prefix.
	 */
	lasrDouble,
	lasrString,
	unknown;
	
	/** Identifies a string column when it is known the column is returned under a new name. */
	public static final String STRING_PREFIX = "c";
	/** Identifies a double column when it is known the column is returned under a new name. */
	public static final String DOUBLE_PREFIX = "d";

	public static final String UNKNOWN_PREFIX = "u";

	/**
	 * Picks the one-letter prefix for a renamed calculated column: lasrString gives "c", unknown
	 * gives "u", anything else gives "d".
	 */
	public static String getCalculatedColumnPrefix(ServerColumnType serverColumnType) {
		if (EqualsUtil.areEquals(serverColumnType, lasrString)) {
			return STRING_PREFIX;
		}
		else if (EqualsUtil.areEquals(serverColumnType, unknown)) {
			return UNKNOWN_PREFIX;
		}
		return DOUBLE_PREFIX;
	}
	
	/**
	 * Defaults to lasrDouble and switches to lasrString only when the calculation, checked
	 * recursively against the named columns, outputs a character column.
	 */
	public static ServerColumnType getType(CalculationOperation calculation, CalculationSupportInfo calculationSupportInfo) {
		ServerColumnType serverColumnType = lasrDouble;
		
		boolean outputsCharacterType = calculation.outputsCharacterColumnRecursive(calculationSupportInfo.getNamedColumnList());
		if (outputsCharacterType) {
			serverColumnType = lasrString; 
		}
		
		return serverColumnType;
	}

	/**
	 * Any type string that ComparisonUtil does not see as numeric maps to lasrString, so this
	 * never returns unknown.
	 */
	public static ServerColumnType getType(String type) {
		ServerColumnType serverColumnType = lasrDouble;
		if (!ComparisonUtil.isTypeNumeric(type)) {
			serverColumnType = lasrString;
		}
		return serverColumnType;
	}
	
}
