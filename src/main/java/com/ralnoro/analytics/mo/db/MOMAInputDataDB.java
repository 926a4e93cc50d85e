/*
 * Loads MOMA input data settings and lookup tables over a JDBC connection supplied by the caller,
 * with every query going through DBReader and a static or anonymous row reader. The parameters of
 * an optimization group are found either by input data library metadata id or by group id. One
 * shared positional reader reads them, and a second query then adds the group's ordered customer
 * attributes, keyed by the group id just read. Two-column tables are folded into string maps, and
 * the task lookup falls back to a default task when no row exists.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.moma.CampaignGroup;
import com.ralnoro.analytics.mo.model.moma.MAModel;
import com.ralnoro.analytics.mo.model.moma.MOMAInputDataParameters;
import com.ralnoro.analytics.mo.model.moma.MOMATask;
import com.ralnoro.analytics.mo.model.moma.MOMATaskType;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the tables behind input data created from a marketing automation optimization group
 * (MOMA): the parameters of the optimization group (mometa.input_data_moma_parameters) with its
 * customer attributes (mometa.moma_customer_attributes), the MOMA error messages
 * (mometa.moma_error_messages) and the task in progress for an input data (mometa.moma_tasks).
 */
public class MOMAInputDataDB implements IMOMAInputDataDB {
	/** The positional column order must match the reads in PARAMETERS_READER. */
	private static final String PARAMETERS_COLUMNS = "select a.optimization_group_id, a.optimization_group_name, a.optimization_group_description, "
			+ "a.subject_id, a.subject_name, a.folder_path, a.owner, a.input_data_library_metadata_id, a.business_context_name, "
			+ "a.business_context_metadata_id, a.agent_table_name, a.agent_id_column_name, a.include_agent_table, a.include_comm_time_periods, "
			+ "a.specify_optimization_horizon, a.optimization_horizon_days, a.include_contact_history, a.contact_history_days, "
			+ "a.create_input_data_error_message from mometa.input_data_moma_parameters a ";
	/**
	 * Both parameter lookups share the column list and differ only in the where clause, so
	 * PARAMETERS_READER fits either one.
	 */
	private static final String SELECT_PARAMETERS_BY_LIBRARY_SQL_STRING = PARAMETERS_COLUMNS + "where a.input_data_library_metadata_id = ?";
	private static final String SELECT_PARAMETERS_BY_GROUP_SQL_STRING = PARAMETERS_COLUMNS + "where a.optimization_group_id = ?";
	/**
	 * attribute_order sets the order of the customer attributes in the list given to the
	 * parameters.
	 */
	private static final String SELECT_CUSTOMER_ATTRIBUTES_SQL_STRING = "select attribute_id, attribute_name from mometa.moma_customer_attributes "
			+ "where optimization_group_id = ? order by attribute_order";
	/**
	 * The parameter is compared with the campaign library metadata id of input_data rows, and the
	 * join collects the sorted campaign codes of every matching input data.
	 */
	private static final String SELECT_CAMPAIGN_IDS_SQL_STRING = "select a.campaign_code from mometa.campaigns a, mometa.input_data b "
			+ "where b.campaign_library_metadata_id = ? and a.input_data_id = b.input_data_id order by a.campaign_code";
	private static final String SELECT_ERROR_MESSAGES_SQL_STRING = "select moma_error, mo_error from mometa.moma_error_messages";
	private static final String SELECT_GROUP_BUSINESS_CONTEXTS_SQL_STRING = "select optimization_group_id, business_context_name from mometa.input_data_moma_parameters";
	private static final String SELECT_TASK_SQL_STRING = "select input_data_id, task_type from mometa.moma_tasks where input_data_id = ?";

	private static final DBReader.RowReader<MOMAInputDataParameters> PARAMETERS_READER = new DBReader.RowReader<MOMAInputDataParameters>() {
		@Override
		public MOMAInputDataParameters read(ResultSet rs) throws SQLException {
			// Columns are read strictly in select order through a running index, so a column added
			// to PARAMETERS_COLUMNS needs its read added at the same position here.
			int columnIndex = 1;
			MOMAInputDataParameters parameters = new MOMAInputDataParameters();
			CampaignGroup campaignGroup = new CampaignGroup();
			campaignGroup.setId(DBReader.trim(rs.getString(columnIndex++)));
			// The group name is read once and stored both on the campaign group and as the
			// optimization group name.
			String name = DBReader.trim(rs.getString(columnIndex++));
			campaignGroup.setName(name);
			campaignGroup.setDescription(DBReader.trim(rs.getString(columnIndex++)));
			campaignGroup.setSubjectId(DBReader.trim(rs.getString(columnIndex++)));
			campaignGroup.setSubjectName(DBReader.trim(rs.getString(columnIndex++)));
			campaignGroup.setFolderPath(DBReader.trim(rs.getString(columnIndex++)));
			campaignGroup.setOwner(DBReader.trim(rs.getString(columnIndex++)));
			parameters.setCampaignGroup(campaignGroup);
			parameters.setOptimizationGroupName(name);
			parameters.setInputDataLibraryMetadataId(DBReader.trim(rs.getString(columnIndex++)));
			parameters.setBusinessContext(DBReader.trim(rs.getString(columnIndex++)));
			parameters.setBusinessContextMetadataId(DBReader.trim(rs.getString(columnIndex++)));
			parameters.setAgentTableName(DBReader.trim(rs.getString(columnIndex++)));
			parameters.setAgentIdColumnName(DBReader.trim(rs.getString(columnIndex++)));
			// A flag is true only for the value 1, and 0, any other number or SQL NULL (which
			// getInt returns as 0) gives false.
			parameters.setincludeAgentTable(rs.getInt(columnIndex++) == 1);
			parameters.setIncludeCommunicationTimePeriods(rs.getInt(columnIndex++) == 1);
			parameters.setSpecifyOptimizationHorizon(rs.getInt(columnIndex++) == 1);
			// This is read as an object instead of with getInt so that a NULL day count stays null
			// rather than becoming 0, and intValue drops any fraction, so 30.9 becomes 30.
			Number horizonDays = (Number) rs.getObject(columnIndex++);
			parameters.setNumberDaysInOptimizationHorizon(horizonDays == null ? null : Integer.valueOf(horizonDays.intValue()));
			parameters.setIncludeContactHistory(rs.getInt(columnIndex++) == 1);
			Number historyDays = (Number) rs.getObject(columnIndex++);
			parameters.setNumberDaysOfContactHistory(historyDays == null ? null : Integer.valueOf(historyDays.intValue()));
			parameters.setCreateInputDataErrorMessage(DBReader.trim(rs.getString(columnIndex++)));
			return parameters;
		}
	};

	@Override
	public MOMAInputDataParameters getMOMAInputDataParametersUsingInputDataLibraryMetadataId(Connection connection,
			String inputDataLibraryMetadataId) throws MOException {
		// DBReader.first supplies the parameters from one row, and withCustomerAttributes then
		// runs a second query for that group.
		return withCustomerAttributes(connection,
				DBReader.first(connection, SELECT_PARAMETERS_BY_LIBRARY_SQL_STRING, PARAMETERS_READER, inputDataLibraryMetadataId));
	}

	@Override
	public MOMAInputDataParameters getMOMAInputDataParametersUsingOptimizationGroupId(Connection connection,
			String optimizationGroupId) throws MOException {
		return withCustomerAttributes(connection,
				DBReader.first(connection, SELECT_PARAMETERS_BY_GROUP_SQL_STRING, PARAMETERS_READER, optimizationGroupId));
	}

	/**
	 * Adds the customer attributes of the optimization group; null stays null.
	 */
	private MOMAInputDataParameters withCustomerAttributes(Connection connection, MOMAInputDataParameters parameters)
			throws MOException {
		// Without parameters there is no group id to look up, so the second query is skipped and
		// null goes back to the caller.
		if (parameters != null) {
			// The group id comes from the first column read by PARAMETERS_READER, and each row
			// becomes an MAModel of trimmed attribute id and name.
			List<MAModel> attributes = DBReader.list(connection, SELECT_CUSTOMER_ATTRIBUTES_SQL_STRING,
					new DBReader.RowReader<MAModel>() {
						@Override
						public MAModel read(ResultSet rs) throws SQLException {
							return new MAModel(DBReader.trim(rs.getString(1)), DBReader.trim(rs.getString(2)));
						}
					}, parameters.getCampaignGroup().getId());
			parameters.setCustomerAttributes(attributes);
		}
		return parameters;
	}

	/**
	 * The campaign codes of the input data whose campaign library has the given metadata id.
	 */
	@Override
	public List<String> getCampaignIds(Connection connection, String campaignId) throws MOException {
		// The argument is matched against campaign_library_metadata_id, not against a campaign
		// code.
		return DBReader.list(connection, SELECT_CAMPAIGN_IDS_SQL_STRING, DBReader.STRING, campaignId);
	}

	@Override
	public Map<String, String> getMOMAErrorMessagesMap(Connection connection) throws MOException {
		return pairs(connection, SELECT_ERROR_MESSAGES_SQL_STRING);
	}

	/**
	 * Key: optimization group id; value: the name of the business context of the group.
	 */
	@Override
	public Map<String, String> getOptimizationGroupBusinessContextMap(Connection connection) throws MOException {
		return pairs(connection, SELECT_GROUP_BUSINESS_CONTEXTS_SQL_STRING);
	}

	private Map<String, String> pairs(Connection connection, String sql) throws MOException {
		// The reader puts each row into this map as a side effect, so the list DBReader builds
		// holds only nulls and is thrown away. A repeated key keeps the value of the last row
		// read, and since neither query orders its rows, which row that is is not fixed.
		final Map<String, String> map = new HashMap<String, String>();
		DBReader.list(connection, sql, new DBReader.RowReader<Object>() {
			@Override
			public Object read(ResultSet rs) throws SQLException {
				map.put(DBReader.trim(rs.getString(1)), DBReader.trim(rs.getString(2)));
				return null;
			}
		});
		return map;
	}

	/**
	 * The task in progress for the input data; an input data without a stored task has none in
	 * progress.
	 */
	@Override
	public MOMATask getMOMATask(Connection connection, final int taskId) throws MOException {
		// The argument is matched against input_data_id, and only the first row found is used.
		MOMATask task = DBReader.first(connection, SELECT_TASK_SQL_STRING, new DBReader.RowReader<MOMATask>() {
			@Override
			public MOMATask read(ResultSet rs) throws SQLException {
				MOMATask momaTask = new MOMATask();
				momaTask.setInputDataId(rs.getInt(1));
				// A type code that MOMATaskType.getType maps to null is read as no task in
				// progress rather than left null.
				MOMATaskType type = MOMATaskType.getType(rs.getInt(2));
				momaTask.setType(type == null ? MOMATaskType.NO_TASK_IN_PROGRESS : type);
				return momaTask;
			}
		}, Integer.valueOf(taskId));
		// When no row is stored, a new task carrying the requested id is returned instead of null,
		// so callers get a task object either way.
		if (task == null) {
			task = new MOMATask();
			task.setInputDataId(taskId);
		}
		return task;
	}
}
