package com.ralnoro.console.plugins;

/**
 * Factory for creating CustomTable objects.
 */
public class CustomTableFactory {

	// can't create instances of this class
	private CustomTableFactory() {}
	
	/**
	 * Creates a CustomTable object.
	 * @param inVisibleColumns a list of the visible column interfaces to display
	 * @param inRows an integer indicating how many rows to size for
	 * @param inBasePropertyName the base name used for table properties
	 * @return the CustomTable object created
	 */
	public static CustomTableInterface createCustomTable(CustomTableColumnInterface[] inVisibleColumns, int inRows, String inBasePropertyName) {
		// Callers receive only the interface; CustomTableDefaultAction relies on the actual object
		// being a CustomTablePane.
		CustomTableInterface customTable = new CustomTablePane(inVisibleColumns, inRows, inBasePropertyName);
		return customTable;
	}

	/**
	 * Creates a CustomTable object.
	 * @param inVisibleColumns a list of the visible column interfaces to display
	 * @param inHiddenColumns a list of hidden column interfaces
	 * @param inRows an integer indicating how many rows to size for
	 * @param inPropName the base name used for table properties
	 * @return the CustomTable object created
	 */
	public static CustomTableInterface createCustomTable(CustomTableColumnInterface[] inVisibleColumns, CustomTableColumnInterface[] inHiddenColumns, int inRows, String inPropName) {
		// Hidden columns are passed on separately so they can be shown later without rebuilding
		// the table.
		CustomTableInterface customTable = new CustomTablePane(inVisibleColumns, inHiddenColumns, inRows, inPropName);
		return customTable;        
	}
}
