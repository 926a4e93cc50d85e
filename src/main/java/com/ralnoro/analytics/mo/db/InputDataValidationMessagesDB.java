/*
 * Loads the validation history of an input data instance together with its translated validation
 * messages. Both getValidations and getValidation first load all messages for the input data into
 * a map keyed by validation instance ID. They then walk the status rows and let getNextValidation
 * build one InputDataValidation per row, attaching that row's messages and resolving the user name
 * through the injected IUserDB. getInputDataValidationMessagesInLibref instead reads messages
 * straight from a table in a named library, and getUploadHistory wraps the full history. The
 * IUserDB must be set before any method that builds validations is called.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.inputdata.InputDataValidation;
import com.ralnoro.analytics.mo.model.inputdata.UploadHistory;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.util.DateTimeUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InputDataValidationMessagesDB {

	// @formatter:off
	private final static String SELECT_INPUT_DATA_VALIDATION_MESSAGES_SQL_STRING = "select validation_instance_id, message\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" + 
																																									  "from\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
																																									  "mometa.input_data_validation_content\t\t\t\t\t\t\t\t\t\t\t" +
																																									  "where input_data_id = ?\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
																																									  "order by severity desc\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" ;

	/**
	 * Similar to SELECT_INPUT_DATA_VALIDATION_MESSAGES_SQL_STRING, but get the table from a passed in library.
	 */
	private final static String SELECT_INPUT_DATA_VALIDATION_MESSAGES_WITH_LIBREF_SQL_STRING = "select message\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" + 
																																									  "from\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
																																									  "{0}.input_data_validation_content\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" +
																																									  "order by severity desc\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" ;

	/**
	 * Newest validation first. The seven selected columns are read by position in
	 * getNextValidation, so their order must not change. The left join keeps status rows that have
	 * no input_data row.
	 */
	private final static String SELECT_INPUT_DATA_VALIDATIONS_SQL_STRING = "select a.validation_instance_id, a.datetime_validated, a.validation_status, a.validation_method," + "" +
																																			   "a.validation_user_id, a.deleted_messages, b.input_data_name" + 
																			 								  				   " from mometa.input_data_validation_status a left join mometa.input_data b on a.input_data_id = b.input_data_id" +
																			  							 	   " where a.input_data_id = ?"+
																			  							 	   " order by a.datetime_validated desc" ;

	/**
	 * Uses the same column list as the history query, so getNextValidation can read either; it
	 * narrows the rows to one validation instance.
	 */
	private final static String SELECT_INPUT_DATA_VALIDATION_SQL_STRING = "select a.validation_instance_id, a.datetime_validated, a.validation_status, a.validation_method," + "" + 
																			  								  "a.validation_user_id, a.deleted_messages, b.input_data_name" +
																			  								  " from mometa.input_data_validation_status a left join mometa.input_data b on a.input_data_id = b.input_data_id" +
									                                          " where a.input_data_id = ? "+ 
									                                          "and a.validation_instance_id = ? ";



	// @formatter:on
	private IUserDB userDB;


	public IUserDB getUserDB() {
		return userDB;
	}

	public void setUserDB(IUserDB userDB) {
		this.userDB = userDB;
	}

	


	/**
	 * Loads the messages for the whole input data instance, even though only one validation's
	 * messages are used.
	 */
	public InputDataValidation getValidation( final Connection connection, final int inputDataId, final int validationId ) throws MOException {
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		InputDataValidation inputDataValidation;
		
		try {
			
			// Create the HashMap of validation messages. Any validation messages for a specific validation ID are stored in a List<> as a value in the HashMap.
			HashMap<Integer, List<String>> validationMessagesMap = this.getInputDataValidationMessageMap(connection, inputDataId);
			
			ps = connection.prepareStatement( SELECT_INPUT_DATA_VALIDATION_SQL_STRING );
			ps.setInt(1, inputDataId);
			ps.setInt(2, validationId );
			rs = ps.executeQuery();
			// Moves the cursor onto the matching row before getNextValidation reads the columns.
			rs.next();
			inputDataValidation = getNextValidation(connection, inputDataId, rs, validationMessagesMap);
		} catch( SQLException e ) {
			throw new MOException(e);
		} finally {   
			// Close resources
		  WorkspaceConnection.close(rs);
	    WorkspaceConnection.close(ps);
	  }	

		return inputDataValidation;
	}


	/**
	 * 
	 * @param connection
	 * @param inputDataId
	 * @return
	 * @throws MOException
	 */
	public ArrayList<InputDataValidation> getValidations( final Connection connection, final int inputDataId ) throws MOException {

		// The list stays empty when the input data instance has no status rows.
		ArrayList< InputDataValidation > list = new ArrayList< InputDataValidation >();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			// we are going to create a Hash Map of validation messages. Any validation message for a specific validation ID is put in the Hash Map.
			HashMap<Integer, List<String>> validationMessagesMap = this.getInputDataValidationMessageMap(connection, inputDataId);


			/*
			 * Create the validation history.
			 */
			ps = connection.prepareStatement( SELECT_INPUT_DATA_VALIDATIONS_SQL_STRING );
			ps.setInt(1, inputDataId);
			rs = ps.executeQuery();
			while( rs.next() ) {
				// Each row costs one user-name lookup in getNextValidation, so N history rows run
				// N extra queries.
				InputDataValidation inputDataValidation = getNextValidation(connection, inputDataId, rs, validationMessagesMap);
				list.add( inputDataValidation );
			}

		} catch( SQLException e ) {
			throw new MOException(e);
		} finally {
			// Close resources
		  WorkspaceConnection.close(rs);
	    WorkspaceConnection.close(ps);
	  }

		return list;
	}

	
	/**
	 * Reads the current row of the result set without advancing it, so the caller must already
	 * have positioned the cursor.
	 */
	private InputDataValidation getNextValidation(final Connection connection, final int inputDataId, final ResultSet rs, final HashMap<Integer, List<String>> validationMessagesMap) throws SQLException,	MOException {
		
		InputDataValidation inputDataValidation;
		inputDataValidation = new InputDataValidation();
		
		int columnIndex = 1;
		int inputDataValidationId = rs.getInt(columnIndex ++);
		Object validatedTimestamp = rs.getObject(columnIndex ++);
		Timestamp timestamp=null;
		// A NULL datetime_validated leaves the timestamp null; otherwise it is converted with
		// DateTimeUtil.getLocalDateTime.
		if (validatedTimestamp != null) {
			timestamp = (Timestamp) validatedTimestamp;
			timestamp = DateTimeUtil.getLocalDateTime(timestamp);
		}
		int status = rs.getInt(columnIndex ++);
		int method = rs.getInt(columnIndex ++);
		int userId = rs.getInt(columnIndex ++);
		
		// deleted_messages counts as true only when it is 1; NULL reads as 0 and gives false.
		final boolean msgsDeleted = rs.getInt(columnIndex ++) == 1;
		// The name stays null when the left join finds no input_data row.
		final String rawInputDataName = rs.getString(columnIndex ++);
		final String inputDataName = rawInputDataName != null ? rawInputDataName.trim() : null;
		
		inputDataValidation.setInputDataId(inputDataId);
		inputDataValidation.setValidationId(inputDataValidationId);
		inputDataValidation.setTimestamp( timestamp );
		inputDataValidation.setUserName( userDB.getName(connection, userId) );
		inputDataValidation.setUserId( userId );
		inputDataValidation.setMethod( method );
		// The stored integer status code is mapped to an InputDataStatus value.
		inputDataValidation.setStatus( InputDataStatus.getStatus(status) );
		inputDataValidation.setMessagesDeleted( msgsDeleted );
		inputDataValidation.setInputDataName(inputDataName);
		
		List<String> messages = validationMessagesMap.get(inputDataValidationId);
		// A validation with no messages gets an empty list, so callers never receive null
		// messages.
		inputDataValidation.setMessages(messages != null ? messages : new ArrayList<String>());
		return inputDataValidation;
	}

	
	/**
	 * Stored messages are message keys with parameters, which are trimmed and translated before
	 * grouping. SQLException is not caught here; the calling methods wrap it in MOException.
	 */
	private HashMap<Integer, List<String>> getInputDataValidationMessageMap( Connection connection, int inputDataId) throws SQLException, MOException {
		
		HashMap<Integer, List<String>> map = new HashMap<Integer, List<String>>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			ps = connection.prepareStatement( SELECT_INPUT_DATA_VALIDATION_MESSAGES_SQL_STRING );
			ps.setInt(1, inputDataId);
			rs = ps.executeQuery();

			while( rs.next() ) {
				int columnIndex = 1;
				int inputDataValidationId = rs.getInt( columnIndex ++ );
				String localizedMessageKeyAndParameters = rs.getString( columnIndex ++ ).trim();
				String message = Messages.getInstance().translateMessage(localizedMessageKeyAndParameters);

				// Groups messages in query order, which is severity descending; rows (5,a), (7,b),
				// (5,c) give {5=[a, c], 7=[b]}.
				List<String> inputDataValidationMessages = map.get( inputDataValidationId );
				if ( inputDataValidationMessages != null ) {
					inputDataValidationMessages.add(message);
				} else {
					inputDataValidationMessages = new ArrayList<String>();
					inputDataValidationMessages.add( message );
					map.put( inputDataValidationId, inputDataValidationMessages );
				}
			}
		} finally {
			// Close resources
			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps);
		}
		return map;
	}

	
	/**
	 * Reads every message in the named library's validation table, with no input data filter,
	 * translated and ordered by severity descending.
	 */
	public List<String> getInputDataValidationMessagesInLibref( final Connection connection, String libref ) throws MOException {

		// The libref is placed directly into the SQL text, so only plain SAS names are accepted
		if (libref == null || !libref.matches("[A-Za-z_][A-Za-z0-9_]*")) {
			// The name must start with a letter or underscore and go on with letters, digits or
			// underscores; for example MOTMPLIB passes, while "lib.x" or "a b" throws MOException.
			throw new MOException(new SQLException("Invalid libref: " + libref));
		}

		List<String> messages = new ArrayList<String>();
		String sqlQuery = null;
		Object[] parameters = {
		   libref             /* The LIBREF */
		};

		// MessageFormat puts the libref in place of {0}, giving for example "from
		// MOTMPLIB.input_data_validation_content".
		sqlQuery = MessageFormat.format(SELECT_INPUT_DATA_VALIDATION_MESSAGES_WITH_LIBREF_SQL_STRING, parameters);

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			/*
			 * Create the validation messages.
			 */
			ps = connection.prepareStatement( sqlQuery );
			rs = ps.executeQuery();
			while( rs.next() ) {
				int columnIndex = 1;
				String localizedMessageKeyAndParameters = rs.getString( columnIndex ++ ).trim();
				String message = Messages.getInstance().translateMessage(localizedMessageKeyAndParameters);
				messages.add(message);
			}

		} catch( SQLException e ) {
			throw new MOException(e);
		} finally {
			// Close resources
		  WorkspaceConnection.close(rs);
	    WorkspaceConnection.close(ps);
	  }

		return messages;
	}

	
	
	/**
	 * The upload history is the full validation list from getValidations, newest first.
	 */
	public UploadHistory getUploadHistory(final Connection connection, final int id) throws MOException {
		
		final UploadHistory uploadHistory = new UploadHistory();
		uploadHistory.setHistory(getValidations( connection, id ));
		return uploadHistory;		
	}
	

}
