/*
 * Reads the summary-document settings for one input data instance from
 * mometa.input_data_document_settings and turns them into an InputDataSummaryDocument. The single
 * query looks up the row by input_data_id. Its columns are read by position, so the column list
 * and the order of the reads must stay in step. The metadata server and user DAO are injected
 * through setters, but getInputDataSummaryDocument uses neither of them, only the connection it is
 * passed.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.InputDataSummaryDocument;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class InputDataSummaryDocumentDB implements IInputDataSummaryDocumentDB {

	private IMetadataServer metadataServer;
	private IUserDB userDB;

	// @formatter:off
	private final static String INPUTDATA_SUMMARY_DOCUMENT_COLUMNS = "a.input_data_id, " 
																																									 + "a.document_name, "
																																									 + "a.gen_attach_doc_per_upload, "
																																									 + "a.include_properties, "
																																									 + "a.include_saslibrary, "
																																									 + "a.include_tables_column_names, "
																																									 + "a.include_customer_attributes ";

	/**
	 * The where clause binds one parameter, the input data ID; the tab characters only pad the SQL
	 * text.
	 */
	private final static String SELECT_INPUTDATA_SUMMARY_DOCUMENT_SQL_STRING = "select " + InputDataSummaryDocumentDB.INPUTDATA_SUMMARY_DOCUMENT_COLUMNS +
																																						"from \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
																																						"mometa.input_data_document_settings a\t\t\t\t\t\t\t\t\t\t\t" +
																																						"where \t" +
																																						"a.input_data_id = ?";
	// @formatter:on

	public IMetadataServer getMetadataServer() {
		return metadataServer;
	}

	public void setMetadataServer(IMetadataServer metadataServer) {
		this.metadataServer = metadataServer;
	}

	/**
	 * Class Constructor.
	 */
	public InputDataSummaryDocumentDB() {

	}

	/**
	 * Get the InputDataSummaryDocument object from a single row in the mometa.input_data_document_settings table.
	 * 
	 * @param connection - database connection.
	 * @param inputDataID - the ID of the input data instance to retrieve the definition for.
	 * @param defaultName - the document name used when none is stored.
	 * @return InputDataSummaryDocument instance.
	 */
	@Override
	public InputDataSummaryDocument getInputDataSummaryDocument(final Connection connection, final int inputDataID, final String defaultName) throws MOException {

		// Starts from a document built with the default name, so when no settings row exists this
		// object is returned with only the constructor's values.
		InputDataSummaryDocument inputDataSummaryDocument = new InputDataSummaryDocument(defaultName);
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = connection.prepareStatement(InputDataSummaryDocumentDB.SELECT_INPUTDATA_SUMMARY_DOCUMENT_SQL_STRING);
			ps.setInt(1, inputDataID);
			rs = ps.executeQuery();

			int colIdx = 1;

			// Only the first matching row is read.
			if (rs.next()) {
				// Column 1 is input_data_id; it is read only to move the index on, and intVal is
				// overwritten by the next flag read.
				int intVal = rs.getInt(colIdx++);

				String strVal = rs.getString(colIdx++);
				// A NULL, empty or all-blank name falls back to defaultName; for example "   "
				// becomes defaultName, and the result is trimmed either way.
				if (rs.wasNull() || strVal == null || strVal.trim().equals("")) {
					strVal = defaultName;
				}
				inputDataSummaryDocument.setDocumentName(strVal.trim());

				intVal = rs.getInt(colIdx++);
				if (rs.wasNull()) {
					intVal = 0;
				}
				// Each flag is true only for the value 1: NULL is turned into 0, and any other
				// number, for example 2, gives false.
				inputDataSummaryDocument.setAttachDocument(intVal == 1);

				intVal = rs.getInt(colIdx++);
				if (rs.wasNull()) {
					intVal = 0;
				}
				inputDataSummaryDocument.setIncludeProperties(intVal == 1);

				intVal = rs.getInt(colIdx++);
				if (rs.wasNull()) {
					intVal = 0;
				}
				inputDataSummaryDocument.setIncludeSasLibrary(intVal == 1);

				intVal = rs.getInt(colIdx++);
				if (rs.wasNull()) {
					intVal = 0;
				}
				inputDataSummaryDocument.setIncludeTablesAndColumns(intVal == 1);

				intVal = rs.getInt(colIdx++);
				if (rs.wasNull()) {
					intVal = 0;
				}
				inputDataSummaryDocument.setIncludeCustomerAttributes(intVal == 1);
			} 

		} catch (SQLException e) {
			// SQL errors reach callers wrapped in MOException; the finally block still closes the
			// result set and statement.
			throw new MOException(e);
		} finally {
			// Close resources
			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps);
		}
		return inputDataSummaryDocument;
	}

	public IUserDB getUserDB() {
		return userDB;
	}

	public void setUserDB(IUserDB userDB) {
		this.userDB = userDB;
	}

}
