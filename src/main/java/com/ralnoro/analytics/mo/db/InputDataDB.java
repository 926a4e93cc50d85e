/*
 * Reads input data records and their related rows from the mometa schema over a JDBC connection
 * that the caller supplies, and turns them into model objects. The list and single-record queries
 * share one column list, which ROW_READER reads into a Row. rows() then attaches the customer
 * attribute names, and toInputData resolves the stored table and column names against SAS library
 * objects that the caller passes in. Smaller lookups read a single column by input data id or
 * optimization group id through string templates. Preferred scenario assignments come from their
 * own table, newest first, and scenario counts are gathered per id. Two methods consult
 * collaborators instead of the database: authorization goes through the injected
 * AuthorizationHelper, and locks go through the web application's locking service.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.ColumnDO;
import com.ralnoro.analytics.mo.model.inputdata.CommunicationAttribute;
import com.ralnoro.analytics.mo.model.inputdata.CommunicationAttributeType;
import com.ralnoro.analytics.mo.model.inputdata.ContactHistoryDO;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.model.inputdata.InputDataDefinition;
import com.ralnoro.analytics.mo.model.inputdata.InputDataMigrationConcise;
import com.ralnoro.analytics.mo.model.inputdata.InputDataRefreshInfo;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.inputdata.InputDataTableColumnMetadataNames;
import com.ralnoro.analytics.mo.model.inputdata.InputDataTimestampsInfo;
import com.ralnoro.analytics.mo.model.inputdata.InputDataType;
import com.ralnoro.analytics.mo.model.inputdata.OptimizationGroupDO;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.inputdata.TableDO;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.permissions.AuthorizationLevel;
import com.ralnoro.analytics.mo.model.scenario.PreferredScenarioAssignment;
import com.ralnoro.analytics.mo.model.scenario.ScenarioInputDataInfo;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.impl.AuthorizationHelper;
import com.ralnoro.analytics.mo.util.StringUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Retrieves input data questions from mometa.input_data: their names, status and type, the
 * libraries (campaign, customer and history) and tables they are built from, their customer
 * attributes (mometa.customer_attributes), their preferred scenario assignments
 * (mometa.preferred_scenario_assignments) and their scenarios (mometa.scenarios). Input data
 * created from a marketing automation optimization group carry its optimization group id.
 */
public class InputDataDB implements IInputDataDB {
	/**
	 * The positional column order must match the reads in ROW_READER; every input data select
	 * starts with these columns.
	 */
	private static final String INPUT_DATA_COLUMNS = "a.input_data_id, a.input_data_name, a.input_data_description, a.input_data_type, a.status, "
			+ "a.business_context_name, a.business_context_external_id, a.optimization_group_id, "
			+ "a.campaign_library_metadata_id, a.customer_library_metadata_id, a.history_library_metadata_id, "
			+ "a.customer_table_name, a.control_table_name, a.campaign_table_name, a.communication_table_name, a.channel_table_name, "
			+ "a.time_period_table_name, a.agent_table_name, a.constraint_table_name, a.contact_policy_table_name, "
			+ "a.contact_history_table_name, a.communication_history_table_name, "
			+ "a.customer_id_column_name, a.household_id_column_name, a.agent_id_column_name, "
			+ "a.datetime_create_completed, a.datetime_modified_started, a.datetime_modified_completed, a.modified_by_user_id, b.name, "
			+ "a.datetime_upload_started, a.datetime_upload_completed, a.uploaded_by_user_id, c.name ";
	/**
	 * Both user joins are left joins, so an input data whose modifier or uploader id matches no
	 * user still appears, and that user name reads as "" through empty(). Each fragment ends in a
	 * space, so the where or order by clause appended to it stays a separate token.
	 */
	private static final String INPUT_DATA_FROM = "from mometa.input_data a left join mometa.users b on a.modified_by_user_id = b.user_id "
			+ "left join mometa.users c on a.uploaded_by_user_id = c.user_id ";
	private static final String SELECT_INPUT_DATA_SQL_STRING = "select " + INPUT_DATA_COLUMNS + INPUT_DATA_FROM;

	/**
	 * Filters on input_data_id. getInputDataConcise and getInputData take the first row of the
	 * resulting list.
	 */
	private static final String SELECT_ONE_SQL_STRING = SELECT_INPUT_DATA_SQL_STRING + "where a.input_data_id = ?";
	private static final String SELECT_ALL_SQL_STRING = SELECT_INPUT_DATA_SQL_STRING + "order by a.input_data_name";
	/**
	 * Standalone input data are the rows with no optimization group id.
	 * SELECT_OPTIMIZATION_GROUPS_SQL_STRING below uses the opposite test, so the two selects
	 * together cover every row of the table.
	 */
	private static final String SELECT_STANDALONE_SQL_STRING = SELECT_INPUT_DATA_SQL_STRING + "where a.optimization_group_id is null order by a.input_data_name";
	private static final String SELECT_OPTIMIZATION_GROUPS_SQL_STRING = SELECT_INPUT_DATA_SQL_STRING
			+ "where a.optimization_group_id is not null order by a.input_data_name";
	private static final String SELECT_BUSINESS_CONTEXT_SQL_STRING = SELECT_INPUT_DATA_SQL_STRING
			+ "where a.business_context_external_id = ? order by a.input_data_name";
	/**
	 * The ? takes a numeric status code; getValidInputDataListConciseFormat binds the code of
	 * InputDataStatus.DATA_UPLOADED here.
	 */
	private static final String SELECT_VALID_SQL_STRING = SELECT_INPUT_DATA_SQL_STRING + "where a.status = ? order by a.input_data_name";
	private static final String SELECT_VALID_BUSINESS_CONTEXT_SQL_STRING = SELECT_INPUT_DATA_SQL_STRING
			+ "where a.status = ? and a.business_context_external_id = ? order by a.input_data_name";

	private static final String SELECT_CUSTOMER_ATTRIBUTE_NAMES_SQL_STRING = "select customer_attribute_name from mometa.customer_attributes "
			+ "where input_data_id = ? order by customer_attribute_name";
	/**
	 * Used by the several-row path of rows(). It has no where clause, so it reads the attribute
	 * names of every input data in the table, sorted by id, whichever rows were selected.
	 */
	private static final String SELECT_ALL_CUSTOMER_ATTRIBUTE_NAMES_SQL_STRING = "select input_data_id, customer_attribute_name from mometa.customer_attributes "
			+ "order by input_data_id, customer_attribute_name";
	/**
	 * A text template rather than a prepared parameter: {0} is a column and {1} a where condition,
	 * both spliced in by libraryIds. String.replace swaps every occurrence, so all three {0}
	 * markers become the same column. NULL values are skipped and duplicates are removed by
	 * distinct.
	 */
	private static final String SELECT_COLUMN_SQL_STRING = "select distinct {0} from mometa.input_data where {0} is not null and {1} order by {0}";
	/**
	 * Unlike the template above, this filters by business_context_name, bound as a parameter, and
	 * keeps only optimization group rows.
	 */
	private static final String SELECT_OPTIMIZATION_GROUP_CAMPAIGN_LIBRARIES_SQL_STRING = "select distinct campaign_library_metadata_id from mometa.input_data "
			+ "where optimization_group_id is not null and campaign_library_metadata_id is not null and business_context_name = ? "
			+ "order by campaign_library_metadata_id";
	/**
	 * stringById replaces {0} with a column name; the id itself is still bound as a parameter.
	 */
	private static final String SELECT_STRING_BY_ID_SQL_STRING = "select {0} from mometa.input_data where input_data_id = ?";
	private static final String SELECT_STRING_BY_GROUP_SQL_STRING = "select {0} from mometa.input_data where optimization_group_id = ?";
	private static final String SELECT_ID_BY_LIBRARY_SQL_STRING = "select input_data_id from mometa.input_data where campaign_library_metadata_id = ?";
	private static final String SELECT_ID_BY_GROUP_SQL_STRING = "select input_data_id from mometa.input_data where optimization_group_id = ?";
	private static final String SELECT_NAME_BY_LIBRARY_SQL_STRING = "select input_data_name from mometa.input_data where campaign_library_metadata_id = ?";
	/**
	 * Joins a scenario to its input data through scenarios.input_data_id. A scenario id with no
	 * scenario row, or one whose input data row is gone, yields no row.
	 */
	private static final String SELECT_OPTIMIZATION_GROUP_OF_SCENARIO_SQL_STRING = "select b.input_data_id, b.input_data_name, b.optimization_group_id "
			+ "from mometa.scenarios a, mometa.input_data b where a.scenario_id = ? and a.input_data_id = b.input_data_id";
	private static final String SELECT_CHARACTER_COMMUNICATION_ATTRIBUTES_SQL_STRING = "select comm_char_attribute_id, comm_attribute_name "
			+ "from mometa.comm_character_attributes where input_data_id = ? order by comm_attribute_name";
	/**
	 * Compares upper-cased names within one business_context_external_id. For example, a stored
	 * 'q3 offers' and a new 'Q3 Offers' in the same context give a count of 1.
	 */
	private static final String COUNT_NAME_SQL_STRING = "select count(*) from mometa.input_data where upper(input_data_name) = upper(?) "
			+ "and business_context_external_id = ?";
	/** The positional column order must match the reads in ASSIGNMENT_READER. */
	private static final String ASSIGNMENT_COLUMNS = "select p.input_data_id, p.scenario_id, p.optimization_group_id, p.preferred, p.datetime_assigned, "
			+ "s.scenario_name, s.scenario_description, u.name, i.input_data_name "
			+ "from mometa.preferred_scenario_assignments p left join mometa.scenarios s on p.scenario_id = s.scenario_id "
			+ "left join mometa.users u on s.user_id = u.user_id left join mometa.input_data i on p.input_data_id = i.input_data_id ";
	/**
	 * Only live assignments (deleted = 0), newest first, so the first row read is the latest one;
	 * getPreferredScenarioAssignment depends on that order.
	 */
	private static final String SELECT_ASSIGNMENTS_SQL_STRING = ASSIGNMENT_COLUMNS + "where p.input_data_id = ? and p.deleted = 0 order by p.datetime_assigned desc";
	/**
	 * Sorted by input data id and then newest first, so within each id the first row met is the
	 * latest; getPreferredScenarioAssignmentsHashMap keeps only that row.
	 */
	private static final String SELECT_ALL_ASSIGNMENTS_SQL_STRING = ASSIGNMENT_COLUMNS + "where p.deleted = 0 order by p.input_data_id, p.datetime_assigned desc";
	private static final String SELECT_GROUP_ASSIGNMENTS_SQL_STRING = ASSIGNMENT_COLUMNS + "where p.optimization_group_id = ? and p.deleted = 0 "
			+ "order by p.datetime_assigned desc";
	/**
	 * Looks only at deleted = 1 rows for one input data and one scenario, and orders them by
	 * datetime_deleted rather than datetime_assigned, so the latest removal comes first.
	 */
	private static final String SELECT_UNASSIGNMENTS_SQL_STRING = ASSIGNMENT_COLUMNS + "where p.input_data_id = ? and p.deleted = 1 and p.scenario_id = ? "
			+ "order by p.datetime_deleted desc";
	/** The positional column order must match the reads in TIMESTAMPS_READER. */
	private static final String SELECT_TIMESTAMPS_SQL_STRING = "select input_data_id, input_data_name, status, datetime_create_started, "
			+ "datetime_create_completed, datetime_refresh_started, datetime_refresh_completed from mometa.input_data ";
	/**
	 * Counts every scenario row of the input data, with no filter on any scenario state.
	 */
	private static final String COUNT_SCENARIOS_SQL_STRING = "select count(*) from mometa.scenarios where input_data_id = ?";
	/**
	 * {0} is replaced with one parameter marker list sized to the id set. Ids that have no
	 * scenarios form no group and return no row, which is why
	 * countScenarioIdsAssociatedWithInputDataIds seeds them with 0.
	 */
	private static final String COUNT_SCENARIOS_MULTIPLE_SQL_STRING = "select input_data_id, count(*) from mometa.scenarios where input_data_id in ({0}) "
			+ "group by input_data_id";
	/**
	 * include_contact_history is read as an int flag and contact_history_days as an object so that
	 * NULL survives; see getContactHistory.
	 */
	private static final String SELECT_CONTACT_HISTORY_SQL_STRING = "select include_contact_history, contact_history_days from mometa.input_data where input_data_id = ?";
	/**
	 * The correlated subquery counts all scenarios of the same input data, so one query returns
	 * both the input data details and its scenario total. For a scenario of input data 4, which
	 * has three scenarios, the last column is 3.
	 */
	private static final String SELECT_SCENARIO_INPUT_DATA_INFO_SQL_STRING = "select b.input_data_id, b.optimization_group_id, b.input_data_name, "
			+ "b.input_data_description, b.status, b.datetime_upload_completed, b.uploaded_by_user_id, "
			+ "(select count(*) from mometa.scenarios c where c.input_data_id = b.input_data_id) "
			+ "from mometa.scenarios a, mometa.input_data b where a.scenario_id = ? and a.input_data_id = b.input_data_id";
	/**
	 * optimization_group_id is read only to learn whether it is set; getInputDataMigrationConcise
	 * turns it into a boolean.
	 */
	private static final String SELECT_MIGRATION_SQL_STRING = "select input_data_id, input_data_name, input_data_description, business_context_external_id, "
			+ "optimization_group_id from mometa.input_data order by input_data_id";
	/**
	 * Ordered by id; input_data_type comes back as the integer code that InputDataType.getType
	 * maps.
	 */
	private static final String SELECT_DEFINITIONS_SQL_STRING = "select input_data_id, input_data_name, campaign_library_metadata_id, input_data_type "
			+ "from mometa.input_data order by input_data_id";

	/** Separates the column names of a customer id made of several columns. */
	private static final String MULTIPART_CUSTOMER_ID_SEPARATOR = "*";

	private IDBQueryUtil dbQueryUtil;
	private InputDataValidationMessagesDB inputDataValidationMessagesDB;
	private IMOMAInputDataDB momaInputDataDB;
	/**
	 * Used only by getInputDataAuthorizationLevel, so it must be set before that call, or the call
	 * fails with a NullPointerException.
	 */
	private AuthorizationHelper authorizationHelper;

	@Override
	public IDBQueryUtil getDbQueryUtil() {
		return dbQueryUtil;
	}

	@Override
	public void setDbQueryUtil(IDBQueryUtil queryUtil) {
		this.dbQueryUtil = queryUtil;
	}

	@Override
	public InputDataValidationMessagesDB getInputDataValidationMessagesDB() {
		return inputDataValidationMessagesDB;
	}

	@Override
	public void setInputDataValidationMessagesDB(InputDataValidationMessagesDB validationMessagesDB) {
		this.inputDataValidationMessagesDB = validationMessagesDB;
	}

	@Override
	public IMOMAInputDataDB getMomaInputDataDB() {
		return momaInputDataDB;
	}

	@Override
	public void setMomaInputDataDB(IMOMAInputDataDB momaInputDataDB) {
		this.momaInputDataDB = momaInputDataDB;
	}

	public AuthorizationHelper getAuthorizationHelper() {
		return authorizationHelper;
	}

	public void setAuthorizationHelper(AuthorizationHelper authorizationHelper) {
		this.authorizationHelper = authorizationHelper;
	}

	/* ---------------------------------------------
	 * Row readers
	 * ---------------------------------------------
	 */

	/** An input data row: the brief input data, and the columns that it has no field for. */
	private static final class Row {
		/**
		 * Filled by ROW_READER; rows() then sets the customer attribute names on this object
		 * before any caller reads it.
		 */
		InputDataConcise concise;
		String businessContext;
		String optimizationGroupId;
	}

	/**
	 * Reads the 34 columns of INPUT_DATA_COLUMNS in order through a running index. Adding a column
	 * to the select therefore means adding a read at the same position here, or every later field
	 * shifts by one.
	 */
	private static final DBReader.RowReader<Row> ROW_READER = new DBReader.RowReader<Row>() {
		@Override
		public Row read(ResultSet rs) throws SQLException {
			int columnIndex = 1;
			Row row = new Row();
			InputDataConcise concise = new InputDataConcise();
			row.concise = concise;
			// Under JDBC, getInt returns 0 for SQL NULL, so numeric columns never read as null;
			// this also holds for the two user ids near the end of the row.
			concise.setId(rs.getInt(columnIndex++));
			String name = DBReader.trim(rs.getString(columnIndex++));
			concise.setName(name);
			// The datastore name starts out equal to the display name read from the same column.
			concise.setDatastoreInputDataName(name);
			concise.setDescription(empty(rs.getString(columnIndex++)));
			// Type and status are stored as integer codes and mapped back to their enums here.
			concise.setType(InputDataType.getType(rs.getInt(columnIndex++)));
			concise.setStatus(InputDataStatus.getStatus(rs.getInt(columnIndex++)));
			row.businessContext = empty(rs.getString(columnIndex++));
			concise.setBusinessContextId(empty(rs.getString(columnIndex++)));
			// Unlike the surrounding text columns, the optimization group id goes through
			// DBReader.trim rather than empty().
			row.optimizationGroupId = DBReader.trim(rs.getString(columnIndex++));
			concise.setCampaignLibraryMetadataId(empty(rs.getString(columnIndex++)));
			concise.setCustomerLibraryMetadataId(empty(rs.getString(columnIndex++)));
			concise.setHistoryLibraryMetadataId(empty(rs.getString(columnIndex++)));
			concise.setCustomerTableName(empty(rs.getString(columnIndex++)));
			concise.setControlTableName(empty(rs.getString(columnIndex++)));
			concise.setCampaignTableName(empty(rs.getString(columnIndex++)));
			concise.setCommunicationTableName(empty(rs.getString(columnIndex++)));
			concise.setChannelTableName(empty(rs.getString(columnIndex++)));
			concise.setTimePeriodTableName(empty(rs.getString(columnIndex++)));
			concise.setAgentTableName(empty(rs.getString(columnIndex++)));
			concise.setConstraintTableName(empty(rs.getString(columnIndex++)));
			concise.setContactPolicyTableName(empty(rs.getString(columnIndex++)));
			concise.setContactHistoryTableName(empty(rs.getString(columnIndex++)));
			concise.setCommunicationHistoryTableName(empty(rs.getString(columnIndex++)));
			concise.setCustomerIdName(empty(rs.getString(columnIndex++)));
			concise.setHouseholdIdName(empty(rs.getString(columnIndex++)));
			concise.setAgentIdName(empty(rs.getString(columnIndex++)));
			// getTimestamp returns null for SQL NULL, so an input data that was never modified or
			// uploaded keeps null dates.
			concise.setCreateCompleted(rs.getTimestamp(columnIndex++));
			concise.setDateLastModifiedStarted(rs.getTimestamp(columnIndex++));
			concise.setDateLastModifiedCompleted(rs.getTimestamp(columnIndex++));
			// Column 29 is the user id stored on the row, and column 30 is the name joined from
			// mometa.users b. When no user matches, the id is kept as stored and the name reads as
			// "".
			concise.setLastModifiedByUserId(rs.getInt(columnIndex++));
			concise.setLastModifiedByUser(empty(rs.getString(columnIndex++)));
			concise.setDateUploadStarted(rs.getTimestamp(columnIndex++));
			concise.setDateUploadCompleted(rs.getTimestamp(columnIndex++));
			concise.setUploadedByUserId(rs.getInt(columnIndex++));
			concise.setUploadedByUser(empty(rs.getString(columnIndex++)));

			// These flags are computed only after all the reads, because they depend on the
			// trimmed names. Each flag is true when StringUtil.isEmpty rejects the name, so a
			// column stored as NULL or blanks gives false.
			concise.setHouseholdIdIsAssigned(!StringUtil.isEmpty(concise.getHouseholdIdName()));
			concise.setChannelTableIsAssigned(!StringUtil.isEmpty(concise.getChannelTableName()));
			concise.setTimePeriodTableIsAssigned(!StringUtil.isEmpty(concise.getTimePeriodTableName()));
			concise.setAgentTableIsAssigned(!StringUtil.isEmpty(concise.getAgentTableName()));
			return row;
		}
	};

	/** A trimmed string; SQL NULL reads as "". */
	private static String empty(String value) {
		// Trimming means a value made only of blanks also reads as "", the same as NULL.
		return value == null ? "" : value.trim();
	}

	/**
	 * Reads the nine columns of ASSIGNMENT_COLUMNS in order. preferred is an int and only 1 counts
	 * as true, so 0, 2 or NULL (read as 0) give false. The last column, the joined
	 * input_data_name, is stored as the optimization group name.
	 */
	private static final DBReader.RowReader<PreferredScenarioAssignment> ASSIGNMENT_READER = new DBReader.RowReader<PreferredScenarioAssignment>() {
		@Override
		public PreferredScenarioAssignment read(ResultSet rs) throws SQLException {
			int columnIndex = 1;
			PreferredScenarioAssignment assignment = new PreferredScenarioAssignment();
			assignment.setInputDataId(rs.getInt(columnIndex++));
			assignment.setScenarioId(rs.getInt(columnIndex++));
			assignment.setOptimizationGroupId(DBReader.trim(rs.getString(columnIndex++)));
			assignment.setPreferred(rs.getInt(columnIndex++) == 1);
			assignment.setAssignedTimestamp(rs.getTimestamp(columnIndex++));
			assignment.setScenarioName(empty(rs.getString(columnIndex++)));
			assignment.setDescription(empty(rs.getString(columnIndex++)));
			assignment.setOwner(empty(rs.getString(columnIndex++)));
			assignment.setOptimizationGroupName(empty(rs.getString(columnIndex++)));
			return assignment;
		}
	};

	/**
	 * Reads the seven columns of SELECT_TIMESTAMPS_SQL_STRING in order; each caller appends its
	 * own where clause to that select.
	 */
	private static final DBReader.RowReader<InputDataTimestampsInfo> TIMESTAMPS_READER = new DBReader.RowReader<InputDataTimestampsInfo>() {
		@Override
		public InputDataTimestampsInfo read(ResultSet rs) throws SQLException {
			int columnIndex = 1;
			InputDataTimestampsInfo info = new InputDataTimestampsInfo();
			info.setInputDataId(rs.getInt(columnIndex++));
			info.setInputDataName(empty(rs.getString(columnIndex++)));
			info.setInputDataStatus(InputDataStatus.getStatus(rs.getInt(columnIndex++)));
			info.setCreateStarted(rs.getTimestamp(columnIndex++));
			info.setCreateCompleted(rs.getTimestamp(columnIndex++));
			info.setRefreshStarted(rs.getTimestamp(columnIndex++));
			info.setRefreshCompleted(rs.getTimestamp(columnIndex++));
			return info;
		}
	};

	/**
	 * Reads the input data with their customer attribute names.
	 */
	private List<Row> rows(Connection connection, String sql, Object... parameters) throws MOException {
		// Reads all rows first, then fetches the customer attribute names with a second query
		// chosen by the row count; an empty result runs no second query.
		List<Row> rows = DBReader.list(connection, sql, ROW_READER, parameters);
		// With exactly one row, only that input data's attribute names are fetched, by id.
		if (rows.size() == 1) {
			rows.get(0).concise.setCustomerAttributeNames(DBReader.list(connection, SELECT_CUSTOMER_ATTRIBUTE_NAMES_SQL_STRING,
					DBReader.STRING, Integer.valueOf(rows.get(0).concise.getId())));
		} else if (!rows.isEmpty()) {
			// With several rows, a single query over every attribute row is grouped by id in this
			// map, instead of one query per row. For selected rows 3 and 7 and attribute rows (3,
			// AGE), (3, INCOME), (5, REGION), id 3 gets [AGE, INCOME] and id 7 gets none.
			final Map<Integer, List<String>> names = new HashMap<Integer, List<String>>();
			// This reader fills the map as a side effect and returns null; the list that DBReader
			// builds from those nulls is ignored.
			DBReader.list(connection, SELECT_ALL_CUSTOMER_ATTRIBUTE_NAMES_SQL_STRING, new DBReader.RowReader<Object>() {
				@Override
				public Object read(ResultSet rs) throws SQLException {
					Integer id = Integer.valueOf(rs.getInt(1));
					List<String> attributeNames = names.get(id);
					if (attributeNames == null) {
						attributeNames = new ArrayList<String>();
						names.put(id, attributeNames);
					}
					attributeNames.add(empty(rs.getString(2)));
					return null;
				}
			});
			// An id with no attribute rows gets a new empty list, so on this path no row is left
			// with null names; toInputData iterates these names.
			for (Row row : rows) {
				List<String> attributeNames = names.get(Integer.valueOf(row.concise.getId()));
				row.concise.setCustomerAttributeNames(attributeNames == null ? new ArrayList<String>() : attributeNames);
			}
		}
		return rows;
	}

	/** The brief input data of the rows. */
	private List<InputDataConcise> concise(Connection connection, String sql, Object... parameters) throws MOException {
		// Keeps only the InputDataConcise part of each Row, dropping the business context name and
		// optimization group id that Row carries beside it.
		List<InputDataConcise> list = new ArrayList<InputDataConcise>();
		for (Row row : rows(connection, sql, parameters)) {
			list.add(row.concise);
		}
		return list;
	}

	/**
	 * Builds the input data from its stored selections. Tables and columns are looked up by
	 * physical name in the given libraries; a library that is not given is marked missing.
	 */
	private InputData toInputData(Row row, SASLibraryDO campaignLibrary, SASLibraryDO customerLibrary,
			SASLibraryDO historyLibrary) {
		InputDataConcise concise = row.concise;
		InputData inputData = new InputData();
		inputData.setId(concise.getId());
		inputData.setName(concise.getName());
		inputData.setDatastoreInputDataName(concise.getDatastoreInputDataName());
		inputData.setDescription(concise.getDescription());
		inputData.setType(concise.getType());
		inputData.setStatus(concise.getStatus());
		inputData.setBusinessContext(row.businessContext);
		inputData.setBusinessContextId(concise.getBusinessContextId());
		inputData.setOptimizationGroupId(row.optimizationGroupId);
		inputData.setCampaignLibraryMetadataId(concise.getCampaignLibraryMetadataId());
		inputData.setCustomerLibraryMetadataId(concise.getCustomerLibraryMetadataId());
		inputData.setHistoryLibraryMetadataId(concise.getHistoryLibraryMetadataId());
		inputData.setDateLastModifiedStarted(concise.getDateLastModifiedStarted());
		inputData.setDateLastModifiedCompleted(concise.getDateLastModifiedCompleted());
		inputData.setLastModifiedByUserId(concise.getLastModifiedByUserId());
		inputData.setLastModifiedByUser(concise.getLastModifiedByUser());
		inputData.setUploadedByUserId(concise.getUploadedByUserId());
		inputData.setUploadedByUser(concise.getUploadedByUser());
		inputData.setCurrentInputDataSelections(concise);
		inputData.setHouseholdIdIsAssigned(concise.getHouseholdIdIsAssigned());
		inputData.setChannelTableIsAssigned(concise.getChannelTableIsAssigned());
		inputData.setTimePeriodTableIsAssigned(concise.getTimePeriodTableIsAssigned());
		inputData.setAgentTableIsAssigned(concise.getAgentTableIsAssigned());
		// These four flags are derived here rather than in ROW_READER, so InputDataConcise itself
		// carries only the four set there.
		inputData.setConstraintTableIsAssigned(!StringUtil.isEmpty(concise.getConstraintTableName()));
		inputData.setContactPolicyTableIsAssigned(!StringUtil.isEmpty(concise.getContactPolicyTableName()));
		inputData.setContactHistoryTableIsAssigned(!StringUtil.isEmpty(concise.getContactHistoryTableName()));
		inputData.setCommunicationHistoryTableIsAssigned(!StringUtil.isEmpty(concise.getCommunicationHistoryTableName()));

		inputData.setCampaignLibraryDO(campaignLibrary);
		inputData.setCustomerLibraryDO(customerLibrary);
		inputData.setHistoryLibraryDO(historyLibrary);
		// The campaign and customer libraries count as missing whenever they are not given. The
		// history library counts as missing only when a history library id is stored, so no
		// history library plus an empty history id gives false.
		inputData.setCampaignLibraryMissing(campaignLibrary == null);
		inputData.setCustomerLibraryMissing(customerLibrary == null);
		inputData.setHistoryLibraryMissing(historyLibrary == null && !StringUtil.isEmpty(concise.getHistoryLibraryMetadataId()));

		// Each table resolves against the library that holds it: the customer and control tables
		// in the customer library, the two history tables in the history library, and the rest in
		// the campaign library.
		TableDO customerTable = table(customerLibrary, concise.getCustomerTableName());
		inputData.setCustomerTableDO(customerTable);
		inputData.setControlTableDO(table(customerLibrary, concise.getControlTableName()));
		inputData.setCampaignTableDO(table(campaignLibrary, concise.getCampaignTableName()));
		inputData.setCommunicationTableDO(table(campaignLibrary, concise.getCommunicationTableName()));
		inputData.setChannelTableDO(table(campaignLibrary, concise.getChannelTableName()));
		inputData.setTimePeriodTableDO(table(campaignLibrary, concise.getTimePeriodTableName()));
		// Kept in a local variable because the agent id column is looked up in this table below.
		TableDO agentTable = table(campaignLibrary, concise.getAgentTableName());
		inputData.setAgentTableDO(agentTable);
		inputData.setConstraintTableDO(table(campaignLibrary, concise.getConstraintTableName()));
		inputData.setContactPolicyTableDO(table(campaignLibrary, concise.getContactPolicyTableName()));
		inputData.setContactHistoryTableDO(table(historyLibrary, concise.getContactHistoryTableName()));
		inputData.setCommunicationHistoryTableDO(table(historyLibrary, concise.getCommunicationHistoryTableName()));

		// customerIdName is never null here, because ROW_READER reads it through empty(). A stored
		// 'CUST_ID*REGION' sets only the name list [CUST_ID, REGION] and no ColumnDO; a plain name
		// is resolved as a column of the customer table.
		String customerIdName = concise.getCustomerIdName();
		if (customerIdName.contains(MULTIPART_CUSTOMER_ID_SEPARATOR)) {
			inputData.setCustomerIdColumnNames(getCustomerIdColumnNames(customerIdName));
		} else {
			inputData.setCustomerIdColumnDO(column(customerTable, customerIdName));
		}
		inputData.setHouseholdIdColumnDO(column(customerTable, concise.getHouseholdIdName()));
		inputData.setAgentIdColumnDO(column(agentTable, concise.getAgentIdName()));
		// Attribute names with no matching column in the customer table are dropped rather than
		// kept as null entries; if that table is null, the list ends up empty.
		List<ColumnDO> attributes = new ArrayList<ColumnDO>();
		for (String attributeName : concise.getCustomerAttributeNames()) {
			ColumnDO attribute = column(customerTable, attributeName);
			if (attribute != null) {
				attributes.add(attribute);
			}
		}
		inputData.setCustomerAttributesColumnsDO(attributes);
		inputData.setDirty(false);
		return inputData;
	}

	/**
	 * Returns null when either input is missing, so a missing library leads to null tables and,
	 * through column(), to null columns.
	 */
	private static TableDO table(SASLibraryDO library, String physicalName) {
		return (library == null || StringUtil.isEmpty(physicalName)) ? null : library.getTableWithPhysicalName(physicalName);
	}

	private static ColumnDO column(TableDO table, String physicalName) {
		return (table == null || StringUtil.isEmpty(physicalName)) ? null : table.getColumnWithPhysicalName(physicalName);
	}

	/**
	 * A linear search by metadata id, where the first library with an equal id wins. A null list,
	 * an empty id or no match gives null, which toInputData records as a missing library.
	 */
	private static SASLibraryDO library(List<SASLibraryDO> libraries, String metadataId) {
		if (libraries != null && !StringUtil.isEmpty(metadataId)) {
			for (SASLibraryDO library : libraries) {
				if (metadataId.equals(library.getMetadataId())) {
					return library;
				}
			}
		}
		return null;
	}

	/**
	 * Each row's three library ids are looked up in the same list, so one list can serve input
	 * data built on different libraries.
	 */
	private List<InputData> toInputDataList(List<Row> rows, List<SASLibraryDO> libraries) {
		List<InputData> result = new ArrayList<InputData>();
		for (Row row : rows) {
			InputDataConcise concise = row.concise;
			result.add(toInputData(row, library(libraries, concise.getCampaignLibraryMetadataId()),
					library(libraries, concise.getCustomerLibraryMetadataId()),
					library(libraries, concise.getHistoryLibraryMetadataId())));
		}
		return result;
	}

	/* ---------------------------------------------
	 * IInputDataDB
	 * ---------------------------------------------
	 */

	/**
	 * The input data that are not optimization groups, with their libraries taken from the list.
	 */
	@Override
	public List<InputData> getInputDataList(List<SASLibraryDO> libraries, Connection connection) throws MOException {
		// Only rows with no optimization group id; getOptimizationGroups returns the rest, with
		// the same library resolution.
		return toInputDataList(rows(connection, SELECT_STANDALONE_SQL_STRING), libraries);
	}

	@Override
	public List<InputDataConcise> getInputDataListConciseFormat(Connection connection, String businessContextId) throws MOException {
		// A null or empty business context id means no filter: every input data, ordered by name.
		if (StringUtil.isEmpty(businessContextId)) {
			return concise(connection, SELECT_ALL_SQL_STRING);
		}
		return concise(connection, SELECT_BUSINESS_CONTEXT_SQL_STRING, businessContextId);
	}

	/**
	 * The input data whose data is uploaded.
	 */
	@Override
	public List<InputDataConcise> getValidInputDataListConciseFormat(Connection connection, String businessContextId) throws MOException {
		// The DATA_UPLOADED code is bound first in both branches; when a business context id is
		// given, it fills the second ?.
		Integer uploaded = Integer.valueOf(InputDataStatus.DATA_UPLOADED.getCode());
		if (StringUtil.isEmpty(businessContextId)) {
			return concise(connection, SELECT_VALID_SQL_STRING, uploaded);
		}
		return concise(connection, SELECT_VALID_BUSINESS_CONTEXT_SQL_STRING, uploaded, businessContextId);
	}

	@Override
	public InputDataConcise getInputDataConcise(Connection connection, int inputDataId) throws MOException {
		// An id with no row gives null.
		List<InputDataConcise> list = concise(connection, SELECT_ONE_SQL_STRING, Integer.valueOf(inputDataId));
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<InputData> getOptimizationGroups(List<SASLibraryDO> libraries, Connection connection) throws MOException {
		return toInputDataList(rows(connection, SELECT_OPTIMIZATION_GROUPS_SQL_STRING), libraries);
	}

	/**
	 * Returns null when no input data has the id.
	 */
	@Override
	public InputData getInputData(Connection connection, int inputDataId, SASLibraryDO campaignLibrary, SASLibraryDO customerLibrary,
			SASLibraryDO historyLibrary) throws MOException {
		// Runs three reads: the row with its attribute names, the latest preferred assignment, and
		// the scenario count.
		List<Row> rows = rows(connection, SELECT_ONE_SQL_STRING, Integer.valueOf(inputDataId));
		if (rows.isEmpty()) {
			return null;
		}
		InputData inputData = toInputData(rows.get(0), campaignLibrary, customerLibrary, historyLibrary);
		// The preferred scenario and the scenario total are filled only on this single-record
		// path; toInputDataList leaves them unset.
		inputData.setPreferredScenario(getPreferredScenarioAssignment(connection, inputDataId));
		inputData.setTotalCountAllAssociatedScenarios(countScenarioIdsAssociatedWithInputDataId(connection, inputDataId));
		return inputData;
	}

	@Override
	public Map<Integer, InputDataTableColumnMetadataNames> getInputDataMetadataNamesMap(Connection connection) throws MOException {
		Map<Integer, InputDataTableColumnMetadataNames> map = new HashMap<Integer, InputDataTableColumnMetadataNames>();
		for (InputDataConcise concise : concise(connection, SELECT_ALL_SQL_STRING)) {
			map.put(Integer.valueOf(concise.getId()), new InputDataTableColumnMetadataNames(concise));
		}
		return map;
	}

	@Override
	public InputDataTableColumnMetadataNames getInputDataMetadataNames(Connection connection, int inputDataId) throws MOException {
		InputDataConcise concise = getInputDataConcise(connection, inputDataId);
		return concise == null ? null : new InputDataTableColumnMetadataNames(concise);
	}

	/**
	 * The distinct values of one library column over the input data that match the condition.
	 * Column name and condition are fixed by the callers below, never taken from input.
	 */
	private List<String> libraryIds(Connection connection, String column, String condition) throws MOException {
		// Example: column optimization_group_id with condition 1 = 1 gives select distinct
		// optimization_group_id from mometa.input_data where optimization_group_id is not null and
		// 1 = 1 order by optimization_group_id.
		String sql = SELECT_COLUMN_SQL_STRING.replace("{0}", column).replace("{1}", condition);
		return DBReader.list(connection, sql, DBReader.STRING);
	}

	@Override
	public List<String> getInputDataCampaignLibraryMetadataIdList(Connection connection) throws MOException {
		// The three plain library lists pass optimization_group_id is null, so they cover
		// standalone input data only.
		return libraryIds(connection, "campaign_library_metadata_id", "optimization_group_id is null");
	}

	@Override
	public List<String> getInputDataCustomerLibraryMetadataIdList(Connection connection) throws MOException {
		return libraryIds(connection, "customer_library_metadata_id", "optimization_group_id is null");
	}

	@Override
	public List<String> getInputDataHistoryLibraryMetadataIdList(Connection connection) throws MOException {
		return libraryIds(connection, "history_library_metadata_id", "optimization_group_id is null");
	}

	@Override
	public List<String> getInputDataAndOptimizationGroupCampaignLibraryMetadataIdList(Connection connection) throws MOException {
		// '1 = 1' is always true: it keeps the template's 'and' clause valid while filtering
		// nothing, so every row counts.
		return libraryIds(connection, "campaign_library_metadata_id", "1 = 1");
	}

	@Override
	public List<String> getOptimizationGroupCampaignLibraryMetadataIdList(Connection connection, String businessContext) throws MOException {
		// Not built on libraryIds, because this list also needs a bound business context name.
		return DBReader.list(connection, SELECT_OPTIMIZATION_GROUP_CAMPAIGN_LIBRARIES_SQL_STRING, DBReader.STRING, businessContext);
	}

	@Override
	public List<String> getInputDataAndOptimizationGroupCustomerLibraryMetadataIdList(Connection connection) throws MOException {
		return libraryIds(connection, "customer_library_metadata_id", "1 = 1");
	}

	@Override
	public List<String> getInputDataAndOptimizationGroupHistoryLibraryMetadataIdList(Connection connection) throws MOException {
		return libraryIds(connection, "history_library_metadata_id", "1 = 1");
	}

	@Override
	public List<String> getAllOptimizationGroupIds(Connection connection) throws MOException {
		// Reuses the library template to get the distinct non-null optimization group ids of all
		// input data.
		return libraryIds(connection, "optimization_group_id", "1 = 1");
	}

	@Override
	public OptimizationGroupDO getOptimizationGroupDOUsingScenarioId(Connection connection, int scenarioId) throws MOException {
		// Maps the first row of the scenario-to-input-data join. A group id stored as NULL becomes
		// "" here, while ROW_READER reads the same column through DBReader.trim.
		return DBReader.first(connection, SELECT_OPTIMIZATION_GROUP_OF_SCENARIO_SQL_STRING, new DBReader.RowReader<OptimizationGroupDO>() {
			@Override
			public OptimizationGroupDO read(ResultSet rs) throws SQLException {
				OptimizationGroupDO group = new OptimizationGroupDO();
				group.setInputDataId(rs.getInt(1));
				group.setName(empty(rs.getString(2)));
				group.setOptimizationGroupId(empty(rs.getString(3)));
				return group;
			}
		}, Integer.valueOf(scenarioId));
	}

	/** One column of the input data with the id; "" when not found. */
	private String stringById(Connection connection, String column, int inputDataId) throws MOException {
		// Example: column status with id 12 runs select status from mometa.input_data where
		// input_data_id = ?, with 12 bound.
		return empty(DBReader.string(connection, SELECT_STRING_BY_ID_SQL_STRING.replace("{0}", column), Integer.valueOf(inputDataId)));
	}

	/** One column of the input data of the optimization group; "" when not found. */
	private String stringByGroup(Connection connection, String column, String optimizationGroupId) throws MOException {
		// Only the column name is spliced in; the group id is bound as a parameter.
		return empty(DBReader.string(connection, SELECT_STRING_BY_GROUP_SQL_STRING.replace("{0}", column), optimizationGroupId));
	}

	@Override
	public String getInputDataCampaignLibraryMetadataId(Connection connection, int inputDataId) throws MOException {
		return stringById(connection, "campaign_library_metadata_id", inputDataId);
	}

	@Override
	public String getInputDataCustomerLibraryMetadataId(Connection connection, int inputDataId) throws MOException {
		return stringById(connection, "customer_library_metadata_id", inputDataId);
	}

	@Override
	public String getInputDataHistoryLibraryMetadataId(Connection connection, int inputDataId) throws MOException {
		return stringById(connection, "history_library_metadata_id", inputDataId);
	}

	@Override
	public int getInputDataIdUsingCampaignLibraryMetadataId(Connection connection, String libraryMetadataId) throws MOException {
		return DBReader.integer(connection, SELECT_ID_BY_LIBRARY_SQL_STRING, libraryMetadataId);
	}

	@Override
	public int getInputDataIdUsingOptimizationGroupId(Connection connection, String OptimizationGroupId) throws MOException {
		return DBReader.integer(connection, SELECT_ID_BY_GROUP_SQL_STRING, OptimizationGroupId);
	}

	@Override
	public List<CommunicationAttribute> getCharacterCommunicationAttributes(Connection connection, final int inputDataId) throws MOException {
		return DBReader.list(connection, SELECT_CHARACTER_COMMUNICATION_ATTRIBUTES_SQL_STRING, new DBReader.RowReader<CommunicationAttribute>() {
			@Override
			public CommunicationAttribute read(ResultSet rs) throws SQLException {
				CommunicationAttribute attribute = new CommunicationAttribute();
				attribute.setId(rs.getInt(1));
				attribute.setName(empty(rs.getString(2)));
				// The query reads only the character attribute table, so every attribute returned
				// here is typed CHARACTER.
				attribute.setType(CommunicationAttributeType.CHARACTER);
				return attribute;
			}
		}, Integer.valueOf(inputDataId));
	}

	/**
	 * Names are compared without regard to case, among the input data of one business context:
	 * InputDataServiceImpl hands the business context id in as the third argument.
	 */
	@Override
	public boolean isNameUnique(Connection connection, String name, String inputDataType) throws MOException {
		// The third argument is bound as the business_context_external_id value. The name counts
		// as unique only for a count of exactly 0.
		return DBReader.integer(connection, COUNT_NAME_SQL_STRING, name, inputDataType) == 0;
	}

	@Override
	public String getInputDataName(Connection connection, int inputDataId) throws MOException {
		return stringById(connection, "input_data_name", inputDataId);
	}

	@Override
	public boolean getInputDataShouldAttachSummaryDocument(Connection connection, int inputDataId) throws MOException {
		// After trimming, only the text 1 counts as true; 0, NULL or a missing row (read as "")
		// give false.
		return "1".equals(stringById(connection, "attach_summary_document", inputDataId));
	}

	@Override
	public String getInputDataDescription(Connection connection, int inputDataId) throws MOException {
		return stringById(connection, "input_data_description", inputDataId);
	}

	@Override
	public InputDataStatus getInputDataStatus(Connection connection, int inputDataId) throws MOException {
		// The status is read as text and parsed back to its integer code. Empty text gives null,
		// and text that is not an integer makes parseInt throw NumberFormatException.
		String code = stringById(connection, "status", inputDataId);
		return code.isEmpty() ? null : InputDataStatus.getStatus(Integer.parseInt(code));
	}

	@Override
	public InputDataStatus getInputDataStatusUsingOptimizationGroupId(Connection connection, String optimizationGroupId) throws MOException {
		// Same parsing as getInputDataStatus, but keyed by optimization group id.
		String code = stringByGroup(connection, "status", optimizationGroupId);
		return code.isEmpty() ? null : InputDataStatus.getStatus(Integer.parseInt(code));
	}

	@Override
	public InputDataType getInputDataTypeUsingInputDataId(Connection connection, int inputDataId) throws MOException {
		String code = stringById(connection, "input_data_type", inputDataId);
		// The type code is parsed the same way as the status; empty gives null.
		return code.isEmpty() ? null : InputDataType.getType(Integer.parseInt(code));
	}

	@Override
	public InputDataType getInputDataTypeUsingOptimizationGroupId(Connection connection, String optimizationGroupId) throws MOException {
		String code = stringByGroup(connection, "input_data_type", optimizationGroupId);
		return code.isEmpty() ? null : InputDataType.getType(Integer.parseInt(code));
	}

	@Override
	public String getInputDataNameUsingOptimizationGroupId(Connection connection, String optimizationGroupId) throws MOException {
		return stringByGroup(connection, "input_data_name", optimizationGroupId);
	}

	@Override
	public String getInputDataNameUsingCampaignLibraryMetadataId(Connection connection, String libraryMetadataId) throws MOException {
		return empty(DBReader.string(connection, SELECT_NAME_BY_LIBRARY_SQL_STRING, libraryMetadataId));
	}

	@Override
	public String getSubjectIdUsingOptimizationGroupId(Connection connection, String OptimizationGroupId) throws MOException {
		// Reads subject_id as trimmed text, "" when absent.
		return stringByGroup(connection, "subject_id", OptimizationGroupId);
	}

	@Override
	public int getNumberOfCustomersInInputData(Connection connection, int inputDataId) throws MOException {
		String count = stringById(connection, "number_of_customers", inputDataId);
		// Empty text counts as 0 customers; a stored value outside int range makes parseInt throw
		// NumberFormatException.
		return count.isEmpty() ? 0 : Integer.parseInt(count);
	}

	@Override
	public int getNumberOfHistoricalContactsInInputData(Connection connection, int inputDataId) throws MOException {
		String count = stringById(connection, "number_of_historical_contacts", inputDataId);
		return count.isEmpty() ? 0 : Integer.parseInt(count);
	}

	@Override
	public List<PreferredScenarioAssignment> getPreferredScenarioAssignments(Connection connection, int inputDataId) throws MOException {
		// Every live assignment of the input data, newest first.
		return DBReader.list(connection, SELECT_ASSIGNMENTS_SQL_STRING, ASSIGNMENT_READER, Integer.valueOf(inputDataId));
	}

	/**
	 * The most recent assignment of each of the given input data; input data without one are left
	 * out.
	 */
	@Override
	public Map<Integer, PreferredScenarioAssignment> getPreferredScenarioAssignmentMultiple(Connection connection, Set<Integer> inputDataIds)
			throws MOException {
		// Builds the map for all input data first, then copies the entries for the requested ids,
		// so the work grows with the whole assignment table rather than with the set.
		Map<Integer, PreferredScenarioAssignment> all = getPreferredScenarioAssignmentsHashMap(connection);
		Map<Integer, PreferredScenarioAssignment> map = new HashMap<Integer, PreferredScenarioAssignment>();
		for (Integer id : inputDataIds) {
			if (all.get(id) != null) {
				map.put(id, all.get(id));
			}
		}
		return map;
	}

	@Override
	public PreferredScenarioAssignment getPreferredScenarioAssignment(Connection connection, int inputDataId) throws MOException {
		// Takes the first row of the newest-first select, that is, the latest live assignment.
		return DBReader.first(connection, SELECT_ASSIGNMENTS_SQL_STRING, ASSIGNMENT_READER, Integer.valueOf(inputDataId));
	}

	/**
	 * The most recent unassignment of the scenario from the input data: DBQueryManager and
	 * InputDataServiceImpl hand the scenario id in as the third argument.
	 */
	@Override
	public PreferredScenarioAssignment getMostRecentPreferredScenarioUnAssignment(Connection connection, int inputDataId, int userId)
			throws MOException {
		// The input data id and the int argument are bound in that order, filling p.input_data_id
		// and then p.scenario_id.
		return DBReader.first(connection, SELECT_UNASSIGNMENTS_SQL_STRING, ASSIGNMENT_READER, Integer.valueOf(inputDataId),
				Integer.valueOf(userId));
	}

	@Override
	public PreferredScenarioAssignment getPreferredScenarioAssignmentUsingOptimizationGroupId(Connection connection, String optimizationGroupId)
			throws MOException {
		// A null or empty group id returns a blank assignment object without querying, rather than
		// null.
		if (StringUtil.isEmpty(optimizationGroupId)) {
			return new PreferredScenarioAssignment();
		}
		return DBReader.first(connection, SELECT_GROUP_ASSIGNMENTS_SQL_STRING, ASSIGNMENT_READER, optimizationGroupId);
	}

	/**
	 * The most recent assignment of every input data, keyed by input data id.
	 */
	@Override
	public Map<Integer, PreferredScenarioAssignment> getPreferredScenarioAssignmentsHashMap(Connection connection) throws MOException {
		Map<Integer, PreferredScenarioAssignment> map = new HashMap<Integer, PreferredScenarioAssignment>();
		// Depends on the order of SELECT_ALL_ASSIGNMENTS_SQL_STRING: for id 5 with assignments at
		// 10:00 and 09:00, the 10:00 row comes first and containsKey skips the 09:00 row.
		for (PreferredScenarioAssignment assignment : DBReader.list(connection, SELECT_ALL_ASSIGNMENTS_SQL_STRING, ASSIGNMENT_READER)) {
			Integer key = Integer.valueOf(assignment.getInputDataId());
			if (!map.containsKey(key)) {
				map.put(key, assignment);
			}
		}
		return map;
	}

	@Override
	public String getBusinessContext(Connection connection, int inputDataId) throws MOException {
		return stringById(connection, "business_context_name", inputDataId);
	}

	@Override
	public String getBusinessContextId(Connection connection, int inputDataId) throws MOException {
		return stringById(connection, "business_context_external_id", inputDataId);
	}

	@Override
	public InputDataTimestampsInfo getInputDataTimestamps(Connection connection, int inputDataId) throws MOException {
		// The template ends in a space, so the appended where clause joins cleanly.
		return DBReader.first(connection, SELECT_TIMESTAMPS_SQL_STRING + "where input_data_id = ?", TIMESTAMPS_READER,
				Integer.valueOf(inputDataId));
	}

	/**
	 * The optimization groups whose creation or refresh has started but not completed.
	 */
	@Override
	public List<InputDataTimestampsInfo> getTimestampsInfoForOptimizationGroupsInProgress(Connection connection) throws MOException {
		List<InputDataTimestampsInfo> result = new ArrayList<InputDataTimestampsInfo>();
		// Reads every optimization group row, then applies the in-progress test in Java rather
		// than in SQL.
		for (InputDataTimestampsInfo info : DBReader.list(connection,
				SELECT_TIMESTAMPS_SQL_STRING + "where optimization_group_id is not null", TIMESTAMPS_READER)) {
			if (info.isCreateInProgress() || info.isRefreshInProgress()) {
				result.add(info);
			}
		}
		return result;
	}

	@Override
	public InputDataRefreshInfo getRefreshData(Connection connection, int inputDataId) throws MOException {
		// Reuses the timestamps query and copies only the name and the refresh times; returns null
		// when that query gives null.
		InputDataTimestampsInfo timestamps = getInputDataTimestamps(connection, inputDataId);
		if (timestamps == null) {
			return null;
		}
		InputDataRefreshInfo info = new InputDataRefreshInfo();
		info.setInputDataId(inputDataId);
		info.setInputDataName(timestamps.getInputDataName());
		info.setRefreshStarted(timestamps.getRefreshStarted());
		info.setRefreshCompleted(timestamps.getRefreshCompleted());
		return info;
	}

	@Override
	public List<InputDataDefinition> getAllInputDataDefinitions(Connection connection) throws MOException {
		// The library metadata id here is the campaign library column.
		return DBReader.list(connection, SELECT_DEFINITIONS_SQL_STRING, new DBReader.RowReader<InputDataDefinition>() {
			@Override
			public InputDataDefinition read(ResultSet rs) throws SQLException {
				InputDataDefinition definition = new InputDataDefinition();
				definition.setId(rs.getInt(1));
				definition.setName(empty(rs.getString(2)));
				definition.setLibraryMetadataId(empty(rs.getString(3)));
				definition.setInputDataType(InputDataType.getType(rs.getInt(4)));
				return definition;
			}
		});
	}

	@Override
	public boolean isPriorityOptimization(Connection connection, int inputDataId) throws MOException {
		// Same rule as the summary document flag: only the trimmed text 1 gives true.
		return "1".equals(stringById(connection, "priority_based", inputDataId));
	}

	@Override
	public boolean containsContactHistory(Connection connection, int inputDataId) throws MOException {
		// Any stored contact history table name counts, whatever include_contact_history says.
		return !StringUtil.isEmpty(stringById(connection, "contact_history_table_name", inputDataId));
	}

	/**
	 * Returns null when the input data has no contact history.
	 */
	@Override
	public ContactHistoryDO getContactHistory(Connection connection, final int inputDataId) throws MOException {
		// The table name is checked first, so an input data without one gets null and the second
		// query is skipped.
		if (!containsContactHistory(connection, inputDataId)) {
			return null;
		}
		return DBReader.first(connection, SELECT_CONTACT_HISTORY_SQL_STRING, new DBReader.RowReader<ContactHistoryDO>() {
			@Override
			public ContactHistoryDO read(ResultSet rs) throws SQLException {
				ContactHistoryDO history = new ContactHistoryDO();
				history.setInputDataId(inputDataId);
				history.setIncludeContactHistory(rs.getInt(1) == 1);
				// getObject keeps SQL NULL as null where getInt would give 0. A stored 30 becomes
				// Integer 30, and a fractional value is truncated by intValue.
				Number days = (Number) rs.getObject(2);
				history.setNumberDaysOfContactHistory(days == null ? null : Integer.valueOf(days.intValue()));
				return history;
			}
		}, Integer.valueOf(inputDataId));
	}

	@Override
	public String getOptimizationGroupId(Connection connection, int inputDataId) throws MOException {
		return stringById(connection, "optimization_group_id", inputDataId);
	}

	@Override
	public boolean isOptimizationGroup(Connection connection, int inputDataId) throws MOException {
		// Any optimization group id that is non-empty after trimming marks the input data as an
		// optimization group.
		return !getOptimizationGroupId(connection, inputDataId).isEmpty();
	}

	@Override
	public boolean isInputDataContainsAgents(Connection connection, int inputDataId) throws MOException {
		return !StringUtil.isEmpty(stringById(connection, "agent_table_name", inputDataId));
	}

	@Override
	public ScenarioInputDataInfo getScenarioInputDataInfo(Connection connection, int scenarioId) throws MOException {
		// Reads the columns in select order; the eighth column is the correlated scenario count.
		return DBReader.first(connection, SELECT_SCENARIO_INPUT_DATA_INFO_SQL_STRING, new DBReader.RowReader<ScenarioInputDataInfo>() {
			@Override
			public ScenarioInputDataInfo read(ResultSet rs) throws SQLException {
				int columnIndex = 1;
				ScenarioInputDataInfo info = new ScenarioInputDataInfo();
				info.setInputDataId(rs.getInt(columnIndex++));
				info.setOptimizationGroupId(DBReader.trim(rs.getString(columnIndex++)));
				info.setInputDataName(empty(rs.getString(columnIndex++)));
				info.setInputDataDescription(empty(rs.getString(columnIndex++)));
				info.setInputDataStatus(InputDataStatus.getStatus(rs.getInt(columnIndex++)));
				Timestamp uploaded = rs.getTimestamp(columnIndex++);
				info.setInputDataUploaded(uploaded);
				info.setInputDataUploadedBy(rs.getInt(columnIndex++));
				info.setTotalCountAllAssociatedScenarios(rs.getInt(columnIndex++));
				return info;
			}
		}, Integer.valueOf(scenarioId));
	}

	/**
	 * The access that the current user has to the input data's public object.
	 */
	@Override
	public AuthorizationLevel getInputDataAuthorizationLevel(int inputDataId) throws MOException {
		// Write is tested before read, so a user who passes both checks is reported as a writer;
		// the read check runs only when the write check fails.
		if (authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.WRITE, inputDataId)) {
			return AuthorizationLevel.AUTHORIZATION_WRITE;
		}
		if (authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.READ, inputDataId)) {
			return AuthorizationLevel.AUTHORIZATION_READONLY;
		}
		return AuthorizationLevel.AUTHORIZATION_DENIED;
	}

	/**
	 * The lock that the locking service holds for the input data.
	 */
	@Override
	public MOLockImpl retrieveLock(int inputDataId) throws MOException {
		// Nothing is read from the database here. The locking service is queried by input data id
		// and the INPUT_DATA object type.
		return WebAppContext.getLockingService().queryLock(inputDataId, MOLockImpl.ObjectType.INPUT_DATA);
	}

	@Override
	public int countScenarioIdsAssociatedWithInputDataId(Connection connection, int inputDataId) throws MOException {
		return DBReader.integer(connection, COUNT_SCENARIOS_SQL_STRING, Integer.valueOf(inputDataId));
	}

	/**
	 * Input data without scenarios map to 0.
	 */
	@Override
	public Map<Integer, Integer> countScenarioIdsAssociatedWithInputDataIds(Connection connection, Set<Integer> inputDataIds)
			throws MOException {
		final Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
		// A null or empty set returns an empty map without running any query.
		if (inputDataIds == null || inputDataIds.isEmpty()) {
			return counts;
		}
		// Each requested id starts at 0, and returned rows overwrite it with the count. For ids
		// {2, 9}, where only 2 has three scenarios, the result is {2=3, 9=0}.
		for (Integer id : inputDataIds) {
			counts.put(id, Integer.valueOf(0));
		}
		// The in list is sized to the set, and the ids are bound from toArray() in the set's
		// iteration order; order does not matter inside in().
		String sql = COUNT_SCENARIOS_MULTIPLE_SQL_STRING.replace("{0}", DBReader.markers(inputDataIds.size()));
		DBReader.list(connection, sql, new DBReader.RowReader<Object>() {
			@Override
			public Object read(ResultSet rs) throws SQLException {
				counts.put(Integer.valueOf(rs.getInt(1)), Integer.valueOf(rs.getInt(2)));
				return null;
			}
		}, inputDataIds.toArray());
		return counts;
	}

	/**
	 * Splits a customer id made of several columns ("ID1*ID2") into its column names; a plain
	 * name gives a single-element array.
	 */
	@Override
	public String[] getCustomerIdColumnNames(String libraryMetadataId) {
		// Delegates to the list form and copies the result into an array of exactly its size.
		List<String> names = getCustomerIdColumnNamesList(libraryMetadataId);
		return names.toArray(new String[names.size()]);
	}

	@Override
	public List<String> getCustomerIdColumnNamesList(String libraryMetadataId) {
		List<String> names = new ArrayList<String>();
		if (libraryMetadataId != null) {
			// The separator is escaped because split takes a regex, where * is a quantifier. Blank
			// parts are dropped, so ' ID1 **ID2' gives [ID1, ID2], and null gives an empty list.
			for (String part : libraryMetadataId.split("\\" + MULTIPART_CUSTOMER_ID_SEPARATOR)) {
				if (!part.trim().isEmpty()) {
					names.add(part.trim());
				}
			}
		}
		return names;
	}

	@Override
	public List<InputDataMigrationConcise> getInputDataMigrationConcise(Connection connection) throws MOException {
		return DBReader.list(connection, SELECT_MIGRATION_SQL_STRING, new DBReader.RowReader<InputDataMigrationConcise>() {
			@Override
			public InputDataMigrationConcise read(ResultSet rs) throws SQLException {
				int columnIndex = 1;
				InputDataMigrationConcise inputData = new InputDataMigrationConcise();
				inputData.setId(rs.getInt(columnIndex++));
				inputData.setName(empty(rs.getString(columnIndex++)));
				inputData.setDescription(empty(rs.getString(columnIndex++)));
				inputData.setBusinessContextUUId(DBReader.trim(rs.getString(columnIndex++)));
				// True when optimization_group_id is set to a non-empty value, that is, when the
				// row belongs to an optimization group.
				inputData.setMomaInputData(!StringUtil.isEmpty(rs.getString(columnIndex++)));
				return inputData;
			}
		});
	}

	@Override
	public List<InputDataConcise> getInputDataListConciseFormatREST(Connection connection) throws MOException {
		// Same query and mapping as getInputDataListConciseFormat with no business context id.
		return concise(connection, SELECT_ALL_SQL_STRING);
	}

	@Override
	public InputDataConcise getInputDataConciseREST(Connection connection, int inputDataId) throws MOException {
		// Delegates, so an unknown id also gives null here.
		return getInputDataConcise(connection, inputDataId);
	}
}
