/*
 * Holds the export options as fields set by the setters. initializeFlags gives them their
 * defaults; it runs in the constructor and again at the start of commit(Object). updateAdapter
 * copies the fields into the adapter object so that subclasses such as ExportCommand can read them
 * back from it. String flags use "1" for true, and the array setters store copies of the given
 * arrays.
 */
package com.ralnoro.bicommon.export.office.commands;

import com.ralnoro.commands.dataselectors.BaseSelectorCommand;
import com.ralnoro.dataselectors.export.ExportHeadersFootersInterface;
import com.ralnoro.dataselectors.export.ExportSelectorInterface;
import com.ralnoro.dataselectors.export.OLAPExportSelectorInterface;
import com.ralnoro.storage.olap.OLAPDataSetInterface;

import java.io.IOException;
import java.util.Arrays;

public class ExportSelectorCommand extends BaseSelectorCommand {
	@SuppressWarnings("deprecation")
	@Override public synchronized boolean equals(Object obj) {
		return super.equals(obj);
	}

	@Override public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Selector object the options are copied into; it must implement ExportSelectorInterface, and
	 * also OLAPExportSelectorInterface when the model is an OLAP data set.
	 */
	private Object adapter = null;
	private ExportSelectorCommandFactory commandsFactory = null;
	public OutputType outputType;
	public String rows;
	/**
	 * The row range fields are package-private and reach the adapter as its from and to row
	 * counts.
	 */
	int startRow;
	int endRow;
	/**
	 * "1" means formatted data; any other value, including null, means raw data.
	 */
	public String formatted;
	public String repeatLabels;
	public String[] columns;
	public String whichColumns;
	public String[] headers;
	public String[] footers;


	public ExportSelectorCommand() {
		initializeFlags();
		initializeCommandsFactory();
	}

	/**
	 * Restores every option to its default, with XLSX output, start row 0 and end row -2.
	 */
	protected void initializeFlags() {
		this.outputType = OutputType.XLSX;
		this.rows = "";
		this.startRow = 0;
		this.endRow = -2;
		this.formatted = "0";
		this.repeatLabels = "0";
		this.columns = null;
		this.headers = null;
		this.footers = null;
		this.whichColumns = "";
	}

	protected void initializeCommandsFactory() {
		this.commandsFactory = new ExportSelectorCommandFactory();
	}

	/**
	 * Resetting the flags before the base commit keeps options from an earlier export from
	 * carrying into this one.
	 */
	@Override protected void commit(Object model) throws IOException {
		initializeFlags();
		super.commit(model);
	}

	/**
	 * Does nothing while no adapter is set.
	 */
	protected void updateAdapter() {
		if (adapter!=null) {
			((ExportSelectorInterface)adapter).setOutputType(outputType.toString());
			((ExportSelectorInterface)adapter).setIncludeRows(rows);
			((ExportSelectorInterface)adapter).setFromRowCount(startRow);
			((ExportSelectorInterface)adapter).setToRowCount(endRow);
			((ExportSelectorInterface)adapter).setIsFormattedData("1".equals(formatted));
			// Headers and footers are copied only when the adapter supports them.
			if (adapter instanceof ExportHeadersFootersInterface) {
				((ExportHeadersFootersInterface)adapter).setHeaders(headers);
				((ExportHeadersFootersInterface)adapter).setFooters(footers);
			}
			// model is inherited from the base class; only OLAP models get the repeat-row-labels
			// flag, compared against "1" in the same way as formatted.
			if (this.model instanceof OLAPDataSetInterface) {
				((OLAPExportSelectorInterface)adapter).setIsRepeatRowLabels("1".equals(repeatLabels));
			}
		}
	}

	public void setOutputType(final OutputType value) {
		this.outputType = value;
	}

	public void setRows(final String value) {
		this.rows = value;
	}

	public void setStartRow(final int value) {
		this.startRow = value;
	}

	public void setEndRow(final int value) {
		endRow = value;
	}

	public void setFormatted(final String value) {
		this.formatted = value;
	}

	public void setRepeatLabels(final String value) {
		this.repeatLabels = value;
	}

	/**
	 * Stores a copy, so later changes to the caller's array do not reach the export; null stays
	 * null.
	 */
	public void setColumns(final String[] columns) {
		this.columns = columns != null ? Arrays.copyOf(columns, columns.length) : null;
	}

	public void setWhichColumns(final String value) {
		this.whichColumns = value;
	}

	protected String getWhichColumns() {
		return this.whichColumns;
	}

	public void setHeaders(final String[] headers) {
		this.headers = headers != null ? Arrays.copyOf(headers, headers.length) : null;
	}

	protected String[] getHeaders() {
		return headers;
	}

	protected String[] getFooters() {
		return footers;
	}

	public void setFooters(String[] footers) {
		this.footers = footers != null ? Arrays.copyOf(footers, footers.length) : null;
	}

	protected Object getAdapter() {
		return adapter;
	}

	public void setAdapter(Object adapter) {
		this.adapter = adapter;
	}

	protected ExportSelectorCommandFactory getCommandsFactory() {
		return commandsFactory;
	}
}
