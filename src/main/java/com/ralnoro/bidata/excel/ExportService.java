package com.ralnoro.bidata.excel;

/**
 * Exports an arrangement of data to an Excel spreadsheet.
 */
public interface ExportService
{
	/**
	 * Takes no arguments, so all inputs must come from the implementing service.
	 */
	public void export();
}
