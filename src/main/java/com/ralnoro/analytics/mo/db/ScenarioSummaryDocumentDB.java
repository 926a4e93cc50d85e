/*
 * Loads the summary document settings for one scenario from mometa.scenario_document_settings into
 * a ScenarioSummaryDocument. getScenarioSummaryDocument starts from a document seeded with the
 * caller's default name and runs one query keyed by scenario id. If a row comes back, the query's
 * values overwrite the name and each flag in column order. The metadata server and user DB are
 * held as settable fields, but the query path shown here uses neither. SQL failures are wrapped in
 * MOException, and the result set and statement are closed on every exit path.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.scenario.ScenarioSummaryDocument;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ScenarioSummaryDocumentDB implements IScenarioSummaryDocumentDB {
	/**
	 * This order fixes the read order in getScenarioSummaryDocument: scenario_id first, then the
	 * name, then eleven integer flags. Adding or reordering a column means changing the reads to
	 * match.
	 */
	private static final String SCENARIO_SUMMARY_DOCUMENT_COLUMNS = 
			  "a.scenario_id, " + "a.document_name, "
			+ "a.gen_attach_doc_per_optimization, " + "a.attach_pdf, " + "a.attach_excel, "
			+ "a.include_properties, " + "a.include_measures, " + "a.include_suppression_rules, "
			+ "a.include_objective, " + "a.include_constraints, "  
			+ "a.include_max_min_contact_policies, " 
			+ "a.include_block_contact_policies, "
			+ "a.include_solution_setup ";

	/**
	 * The string stops at "from ", so the caller must append the table and where clause before it
	 * can run.
	 */
	private static final String SELECT_SCENARIO_SUMMARY_DOCUMENT_SQL_STRING = "select "
			+ SCENARIO_SUMMARY_DOCUMENT_COLUMNS 
			+ "from "
			+ "				";

	private IMetadataServer metadataServer;

	/**
	 * Get the metadata server object.
	 * 
	 * @return metadataServer
	 */
	public IMetadataServer getMetadataServer() {
		return metadataServer;
	}

	/**
	 * Set the metadata server object.
	 * 
	 * @param metadataServer
	 */
	public void setMetadataServer(IMetadataServer metadataServer) {
		this.metadataServer = metadataServer;
	}

	/*
	 * Get scenario summary document record for this scenario.
	 */
	@Override
	public ScenarioSummaryDocument getScenarioSummaryDocument(final Connection connection, final int scenarioID, final String defaultName) throws MOException {
		// Seeding with defaultName means a scenario with no settings row still gets a usable
		// document carrying the constructor's defaults.
		ScenarioSummaryDocument scenarioSummaryDocument = new ScenarioSummaryDocument(defaultName);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			// The table is aliased as a to match the "a." prefixes in the column list, and the
			// scenario id is the only bound parameter.
			String sql = SELECT_SCENARIO_SUMMARY_DOCUMENT_SQL_STRING
					+ "mometa.scenario_document_settings a" 
					+ "					"
					+ "where "
					+ "	a.scenario_id = ?";

			// Prepare the SQL call.
			ps = connection.prepareStatement(sql);
			ps.setInt(1, scenarioID);

			// Get any results.
			rs = ps.executeQuery();
			int intVal = 0;
			String strVal = null;
			
			// Parse the results.
			int colIdx = 1;
			// Only the first row is read; if there is no row, the seeded document is returned
			// unchanged.
			if (rs.next()) {
				// Database designates null as 0 in the DB tables. Java does not.
				// So if a field in the DB table contains a null value, set its
				// corresponding private variable in Java to its java equivalent
				// value.

				colIdx=1; // reset the column index
				// scenario_id is read only to move colIdx past it; its value is not used.
				intVal = rs.getInt(colIdx++);
				strVal = rs.getString(colIdx++);
				// wasNull here reports on the getString just made. A null, empty or
				// whitespace-only name such as "  " falls back to defaultName, and the stored name
				// is trimmed.
				if(rs.wasNull() || strVal==null || strVal.trim().equals("")) {
					strVal = defaultName;
				}
				scenarioSummaryDocument.setDocumentName(strVal.trim());

				// Each flag is stored as an integer and only 1 means true. A null (mapped to 0) or
				// any other value, such as 2, gives false.
				intVal = rs.getInt(colIdx++);
				if(rs.wasNull()) {
					intVal = 0;
				}
				scenarioSummaryDocument.setAttachDocument(intVal==1);
				
				intVal = rs.getInt(colIdx++);
				if(rs.wasNull()) {
					intVal = 0;
				}
				scenarioSummaryDocument.setGenPDF(intVal==1);
				
				intVal = rs.getInt(colIdx++);
				if(rs.wasNull()) {
					intVal = 0;
				}
				scenarioSummaryDocument.setGenXLS(intVal==1);
				
				intVal = rs.getInt(colIdx++);
				if(rs.wasNull()) {
					intVal = 0;
				}
				scenarioSummaryDocument.setIncludeProperties(intVal==1);
				
				intVal = rs.getInt(colIdx++);
				if(rs.wasNull()) {
					intVal = 0;
				}
				scenarioSummaryDocument.setIncludeMeasures(intVal==1);
				
				intVal = rs.getInt(colIdx++);
				if(rs.wasNull()) {
					intVal = 0;
				}
				scenarioSummaryDocument.setIncludeSuppressionRules(intVal==1);
				
				intVal = rs.getInt(colIdx++);
				if(rs.wasNull()) {
					intVal = 0;
				}
				scenarioSummaryDocument.setIncludeObjective(intVal==1);
				
				intVal = rs.getInt(colIdx++);
				if(rs.wasNull()) {
					intVal = 0;
				}
				scenarioSummaryDocument.setIncludeConstraints(intVal==1);
				
				intVal = rs.getInt(colIdx++);
				if(rs.wasNull()) {
					intVal = 0;
				}
				scenarioSummaryDocument.setIncludeMaxMinContactPolicies(intVal==1);
				
				intVal = rs.getInt(colIdx++);
				if(rs.wasNull()) {
					intVal = 0;
				}
				scenarioSummaryDocument.setIncludeBlockContactPolicies(intVal==1);
				
				intVal = rs.getInt(colIdx++);
				if(rs.wasNull()) {
					intVal = 0;
				}
				scenarioSummaryDocument.setIncludeSolutionSetup(intVal==1);
			}
		} catch (SQLException e) {
			throw new MOException(e);
		} finally {
			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps);
		}
		return scenarioSummaryDocument;
	}

	private IUserDB userDB;
/*
 * @return the userDB
 */
	public IUserDB getUserDB() {
		return userDB;
	}

	/**
	 * @param userDB the userDB to set
	 */
	public void setUserDB(IUserDB userDB) {
		this.userDB = userDB;
	}
}
