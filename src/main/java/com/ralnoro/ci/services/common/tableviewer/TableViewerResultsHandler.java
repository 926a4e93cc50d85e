/*
 * Collects table-viewer results from two sources. A JDBC result set is copied into a list of
 * insertion-ordered column-to-value maps, optionally limited to the column names given at
 * construction. SAS output and log lines are scanned for a SYSCC return code that sets a success
 * flag. The handler methods fill the state that getSqlResults and isSasCodeResultOK return, so
 * those reads are meaningful only after a handler has run.
 */
package com.ralnoro.ci.services.common.tableviewer;

import com.ralnoro.ci.services.common.storedprocess.runner.CISasCodeResultsHandler;
import com.ralnoro.ci.services.common.storedprocess.runner.CISqlResultsHandler;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.PasswordUtils;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.iom.SAS.ILanguageServicePackage.CarriageControl;
import com.ralnoro.iom.SAS.ILanguageServicePackage.LineType;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class TableViewerResultsHandler implements CISasCodeResultsHandler, CISqlResultsHandler {

	private static final Logger logger = Logger.getLogger(TableViewerResultsHandler.class);
	private static final String SYSCC = "SYSCC=";

	private boolean sasCodeResultOK = false;
	private List<String> columnNames = null;
	private List<Map<String,Serializable>> tableData = null;

	public TableViewerResultsHandler() {
		this.columnNames = new ArrayList<String>();
		this.tableData = new ArrayList<Map<String,Serializable>>();
	}

	/**
	 * A null or empty list leaves the filter empty, which later means every column of the result
	 * set is kept.
	 */
	public TableViewerResultsHandler(List<String> columns) {
		this();

		if (CollectionUtil.hasEntries(columns)) {
			this.columnNames.addAll(columns);
		}
	}

	@Override
	public void handleResultSet(ResultSet result) throws SQLException {

		if(result == null) {
			logger.warn("Table viewer resultSet is null");
		}
		else {

			List<String> columns = new ArrayList<String>();

			ResultSetMetaData rsmd = result.getMetaData();
			if(rsmd != null) {
				int colCount = rsmd.getColumnCount();
				for(int i=1; i<=colCount; i++) {
					String column = rsmd.getColumnName(i);

					if(column != null) {
						// With no filter, every non-null metadata column is kept. Otherwise a
						// column is kept once for each requested name it matches ignoring case, so
						// a duplicated requested name yields a duplicated column.
						if(this.columnNames.isEmpty()) {
							columns.add(column);
						}
						else {
							for(String selectedColumn : this.columnNames) {
								if(StringUtil.equalsIgnoreCase(selectedColumn, column)) {
									columns.add(column);
								}
							}
						}
					}

				}
			}

			// Falls back to the requested names when nothing matched or metadata was null; if
			// those are empty too, each row becomes an empty map.
			if(columns.isEmpty()) {
				logger.warn("Empty columns on results - using " + this.columnNames);
				columns.addAll(this.columnNames);
			}

			while(result.next()) {
				Map<String,Serializable> row = new LinkedHashMap<String,Serializable>();
				for(String column : columns) {
					//Make sure this handles dates properly!
					Object val = result.getObject(column);
					// A getString retry covers drivers whose getObject gives null for a value that
					// still has text.
					if(val == null) {
						val = result.getString(column);
					}

					Serializable serVal = null;

					// Values that are not Serializable are stored as their toString; null stays
					// null, so the key is still present in the row.
					if(val instanceof Serializable) {
						serVal = (Serializable)val;
					}
					else if(val != null) {
						serVal = val.toString();
					}

					row.put(column, serVal);
				}

				// Rows are appended and tableData is never cleared, so several result sets handled
				// by one instance accumulate.
				this.tableData.add(row);
			}
		}
	}


	@Override
	public void handleUpdateCount(int count) {
		logger.debug("Updated " + count + " rows");
	}

	@Override
	public void handleResults(CarriageControl[] logCarriageControls, LineType[] logLineTypes, String[] logLines, CarriageControl[] outputCarriageControls, LineType[] outputLineTypes, String[] outputLines) {
		boolean foundErrorCode = false;
		int resultCode = 0;

		if (outputLines != null)
		{
			String line;
			for(int i = 0; i < outputLines.length; ++i)
			{
				line = outputLines[i].trim().toUpperCase();
				if (null != line && line.startsWith(SYSCC))
				{
					// The text after the prefix must parse as an int, or NumberFormatException
					// propagates; for example "syscc=4 " trims and uppercases to SYSCC=4, giving
					// 4.
					resultCode = Integer.parseInt(line.substring(SYSCC.length()));
					// Codes 0, 1, 2 and 4 count as success; 3, anything above 4, or a negative
					// code marks failure and stops the scan.
					if (resultCode > -1 && resultCode <= 2 || resultCode == 4)
						sasCodeResultOK = true;
					else
					{
						sasCodeResultOK = false;
						foundErrorCode = true;
						break;
					}
				}
			}
		}
		// The log is scanned only when the output had no SYSCC line and the flag is not already
		// true from an earlier call.
		if (!sasCodeResultOK && !foundErrorCode && resultCode ==0){
			if (logLines != null) {
				String line;
				for(int i = 0; i < logLines.length; ++i)
				{
					line = logLines[i].trim().toUpperCase();
					if (null != line && line.startsWith(SYSCC)) {
						resultCode = Integer.parseInt(line.substring(SYSCC.length()));
						if (resultCode > -1 && resultCode <= 2 || resultCode == 4) {
							sasCodeResultOK = true;
						} else {
							sasCodeResultOK = false;
							foundErrorCode = true;
							break;
						}
					}
				}
			}
		}

		logSasCodeResult("SAS Output\n", outputCarriageControls, outputLines);
		logSasCodeResult("SAS Log\n", logCarriageControls,logLines);
	}

	public boolean isSasCodeResultOK() {
		return sasCodeResultOK;
	}

	/**
	 * Returns a List of Maps where each entry in the List represents a row in the data,
	 * and the Map keys are the names of the field or column that was returned in the results.
	 */
	public List<Map<String,Serializable>> getSqlResults() {
		return tableData;
	}

	/**
	 * Builds the text only at debug level; carriageControls must have at least as many entries as
	 * lines.
	 */
	private void logSasCodeResult(String header, CarriageControl[] carriageControls, String[] lines) {
		if (carriageControls == null || lines == null) return;

		if (logger.isDebugEnabled())
		{
			StringBuffer buf = new StringBuffer();
			buf.append(header);

			for (int i=0; i<lines.length; i++)
			{
				CarriageControl control = carriageControls[i];
				// SkipLine adds one blank line before the text and SkipTwoLines two; other
				// controls add nothing.
				if (CarriageControl.CarriageControlNormal != control) {
					if (CarriageControl.CarriageControlSkipLine == control)
						buf.append("\n");
					else if (CarriageControl.CarriageControlSkipTwoLines == control)
						buf.append("\n\n");
				}
				buf.append(PasswordUtils.maskLibname(lines[i]));
				buf.append("\n");
			}

			logger.debug(buf);
		}
	}

}
