package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.InputDataSummaryDocument;

import java.sql.Connection;

/**
 * Builds the summary document for one input data question. The locale string controls which
 * language the result text is built in.
 */
public interface IInputDataSummaryDocumentDB {

	/**
	 * Generates a summary document object for the given inputDataID
	 * @param connection ODS connection
	 * @param inputDataID inputData to collect the information from
	 * @param locale ISO standard locale for localizing the results
	 * @return inputDataSummaryDocument populated with current inputData information
	 * @throws MOException 
	 */
	public InputDataSummaryDocument getInputDataSummaryDocument(Connection connection, int inputDataID, String locale) throws MOException;
}
