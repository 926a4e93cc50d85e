package com.ralnoro.bicommon.export.office.commands;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.export.OLAPExportCommandV2Interface;

import javax.servlet.http.HttpServletResponse;

/**
 *  The base class for all OLAP export classes.
 */
@SASScope("ALL")
public abstract class BaseOLAPExportCommand extends BaseCommand implements OLAPExportCommandV2Interface {
	@SASScope public static final String RB_KEY = "BaseOLAPExportCommand.";
	/**
	 * Reassigned from the response attribute on every execute call, so it holds the last response
	 * used.
	 */
	@SASScope protected HttpServletResponse response;

	public void execute(Object o) {
		// Defaults export from row 0 with nRows -1, raw data and repeated labels.
		execute(o, 0, -1, true, true);
	}

	public abstract void execute(Object o, int startRow, int nRows, boolean isRawData, boolean repeatLabels);

	public void execute(int startRow, int nRows, boolean isRawData, boolean repeatLabels) {
		// Without a response attribute nothing is exported and no error is raised.
		response = (HttpServletResponse)getAttribute(AttributeNames.RESPONSE);
		if (response != null) execute(response, startRow, nRows, isRawData, repeatLabels);
	}

	/**
	 *  Exports the data to the given target, which may be a Writer, a ServletResponse or another object
	 *  in which case the response attribute is used.
	 *
	 *  @param oom - The target to write the data to.
	 *  @param startRow - The row number to begin exporting.
	 *  @param nRows - The total number of rows to export.
	 *  @param isRawData - true to export the raw data, false to export the formatted data.
	 *  @param repeatLabels - true if row labels should be repeated for each value, false if not.
	 *  @param headers - The headers to place at the top of the exported data.
	 *  @param footers - The footers to place at the bottom of the exported data.
	 */
	public abstract void execute(Object oom, int startRow, int nRows, boolean isRawData, boolean repeatLabels, String headers[], String footers[]);

	/**
	 *  Exports the data to the response attribute, if one is set, with headers and footers.
	 * 
	 *  @param startRow - The row number to begin exporting.
	 *  @param nRows - The total number of rows to export.
	 *  @param isRawData - true to export the raw data, false to export the formatted data.
	 *  @param repeatLabels - true if row labels should be repeated for each value, false if not.
	 *  @param headers - The headers to place at the top of the exported data.
	 *  @param footers - The footers to place at the bottom of the exported data.
	 */
	public void execute(int startRow, int nRows, boolean isRawData, boolean repeatLabels, String headers[], String footers[]) {
		// Stores the response before delegating so subclasses that fall back to the response field
		// see the same object.
		response = (HttpServletResponse)getAttribute(AttributeNames.RESPONSE);
		if (response != null) execute(response, startRow, nRows, isRawData, repeatLabels, headers, footers);
	}
}
