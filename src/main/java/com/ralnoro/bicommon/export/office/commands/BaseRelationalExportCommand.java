package com.ralnoro.bicommon.export.office.commands;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.export.RelationalExportCommandV2Interface;

import javax.servlet.http.HttpServletResponse;

/**
 *  The base class for all commands that export Relational type data.
 *  Subclasses implement the execute methods that take the export target as their first argument;
 *  the remaining execute methods export to the response attribute, if one is set.
 */
@SASScope("ALL")
public abstract class BaseRelationalExportCommand extends BaseCommand implements RelationalExportCommandV2Interface {

	@SASScope public static final String RB_KEY = "BaseRelationalExportCommand.";
	/**
	 * Reassigned from the response attribute on every execute call that reads it.
	 */
	@SASScope protected HttpServletResponse response;

	public void execute(Object o) {
		// Defaults export from row 0 with nRows -1 and raw data; with no column list all columns
		// are exported.
		execute(o, 0, -1, true);
	}

	public abstract void execute(Object o, int startRow, int nRows, boolean isRawData);

	/**
	 *  Simple execution relational operation methods.
	 * 
	 *  @param startRow - The row number to begin exporting.
	 *  @param nRows - The total number of rows to export.
	 *  @param isRawData - true to export the raw data, false to export the formatted data.
	 */
	public void execute(int startRow, int nRows, boolean isRawData) {
		// Without a response attribute the call returns silently and nothing is written.
		response = (HttpServletResponse)getAttribute(AttributeNames.RESPONSE);
		if (response != null) execute(response, startRow, nRows, isRawData);
	}

	/**
	 *  Exports the data to the given target, which may be a Writer, a ServletResponse or another object
	 *  in which case the response attribute is used.
	 *
	 *  @param oom - The target to write the data to.
	 *  @param startRow - The row number to begin exporting.
	 *  @param nRows - The total number of rows to export.
	 *  @param isRawData - true to export the raw data, false to export the formatted data.
	 *  @param columnsToExportIndexes - The indexes (zero-based) of the columns to export.
	 *  @param headers - The headers to place at the top of the exported data.
	 *  @param footers - The footers to place at the bottom of the exported data.
	 */
	public abstract void execute(Object oom, int startRow, int nRows, boolean isRawData, int columnsToExportIndexes[], String headers[], String footers[]);

	/**
	 *  Exports the data to the response attribute, if one is set, with headers and footers.
	 * 
	 *  @param startRow - The row number to begin exporting.
	 *  @param nRows - The total number of rows to export.
	 *  @param isRawData - true to export the raw data, false to export the formatted data.
	 *  @param columnsToExportIndexes - The indexes (zero-based) of the columns to export.
	 *  @param headers - The headers to place at the top of the exported data.
	 *  @param footers - The footers to place at the bottom of the exported data.
	 */
	public void execute(int startRow, int nRows, boolean isRawData, int columnsToExportIndexes[], String headers[], String footers[]) {
		// The response doubles as the target, so subclasses receive it as both the first argument
		// and the field.
		response = (HttpServletResponse)getAttribute(AttributeNames.RESPONSE);
		if (response != null) execute(response, startRow, nRows, isRawData, columnsToExportIndexes, headers, footers);
	}
}
