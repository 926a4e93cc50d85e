/*
 * Holds one string constant whose literal key text differs from its Java name.
 */
package com.ralnoro.analytics.mo.storedprocess;

public interface StoredProcessReturnValuePropertyKeys {
	
	public static final String NUMBER_COMMUNICATIONS_IN_PROMOTED_SOLUTION = "mo_number_of_communications";
	
}
