package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.scenario.ScenarioSummaryDocument;

import java.sql.Connection;

/**
 * Builds the summary document for one scenario. The locale string controls which language the
 * returned document is localized into.
 */
public interface IScenarioSummaryDocumentDB {

	/**
	 * Generates a summary document object for the given scenarioID
	 * @param connection ODS connection
	 * @param scenarioID scenario to collect the information from
	 * @param locale ISO standard locale for localizing the results
	 * @return ScenarioSummaryDocument populated with current scenario information
	 * @throws MOException 
	 */
	public ScenarioSummaryDocument getScenarioSummaryDocument(Connection connection, int scenarioID, String locale) throws MOException;

}
