/*
 * Loads optimization scenarios and their related data from the mometa schema over a JDBC
 * connection that the caller supplies. Every scenario query starts from one shared column list and
 * join. ROW_READER turns each row into a ScenarioRow, which toScenario or toScenarioConcise then
 * copies into the matching model type. getScenario builds the full model by reading the basic row
 * first and then asking each injected DB component for its part in a fixed order, so those
 * components must be set before it is called. Smaller lookups read single values, warning
 * messages, schedules and optimization parameters with their own positional row readers. The
 * fields hold only the injected components and no per-call state.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.InputDataScenarioCounts;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.inputdata.InputDataType;
import com.ralnoro.analytics.mo.model.scenario.ObjectiveOperator;
import com.ralnoro.analytics.mo.model.scenario.OptimizationParameters;
import com.ralnoro.analytics.mo.model.scenario.PromoteStatus;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioConcise;
import com.ralnoro.analytics.mo.model.scenario.ScenarioInfo;
import com.ralnoro.analytics.mo.model.scenario.ScenarioMigrationConcise;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.model.scenario.ScenarioSummaryDocument;
import com.ralnoro.analytics.mo.model.scenario.ScenarioWarningMessage;
import com.ralnoro.analytics.mo.model.scenario.ScenarioWarningMessagesModel;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.ScenarioSchedule;
import com.ralnoro.analytics.mo.server.ScenarioReportXMLFileReader;
import com.ralnoro.analytics.mo.services.impl.NameValidator;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Reads scenarios from mometa.scenarios, with their owner (mometa.users), input data
 * (mometa.input_data) and optimization parameters (mometa.scenario_advanced_options). A full
 * scenario also gets its time periods, measures, measure filters, suppression rules, constraints,
 * contact policies, warning messages, input data, optimization history and summary document from the DB
 * components set on this object.
 */
public class ScenarioDB implements IScenarioDB {
	/**
	 * Used only to report, at debug level, a scenario that has no stored optimization parameters.
	 */
	private static final Logger log = Logger.getLogger(ScenarioDB.class.getName());

	/**
	 * The positional column order must match the reads in readScenarioColumns; every scenario
	 * select starts with these columns.
	 */
	private static final String SCENARIO_COLUMNS = "a.scenario_id, a.scenario_name, a.scenario_description, a.user_id, b.name, "
			+ "a.input_data_id, c.input_data_name, c.input_data_description, c.status, c.input_data_type, c.optimization_group_id, "
			+ "a.status, a.datetime_created, a.datetime_modified, a.objective_value, a.opt_occurrence_num, a.job_flow_id, "
			+ "a.promote_status, a.promoted_solution_name, a.promoted_solution_description, a.modified_by_user_id, "
			+ "a.last_modification_was_upload, a.schedule_control_type, a.datetime_sent_to_scheduler, a.sent_to_scheduler_by_user_id, "
			+ "c.priority_based, c.business_context_name, c.business_context_external_id, d.objective_attribute_name, d.objective_operator, a.hidden ";
	/**
	 * The users and advanced-options tables are left-joined, so a scenario with no owner row or no
	 * options row is still returned, with NULL in those columns. input_data is joined through the
	 * where clause, so a scenario whose input data row is missing is dropped. The trailing space
	 * and the open where clause let callers append further "and ..." conditions.
	 */
	private static final String SCENARIO_FROM = "from mometa.scenarios a left join mometa.users b on a.user_id = b.user_id "
			+ "left join mometa.scenario_advanced_options d on a.scenario_id = d.scenario_id, mometa.input_data c "
			+ "where a.input_data_id = c.input_data_id ";
	/**
	 * Base select with no ordering. Every list query below appends its own filter and "order by"
	 * to it, and the two id-list lookups add an "in" list at run time.
	 */
	private static final String SELECT_SCENARIOS_SQL_STRING = "select " + SCENARIO_COLUMNS + SCENARIO_FROM;

	/**
	 * Callers keep only the first row that this lookup returns.
	 */
	private static final String SELECT_SCENARIO_SQL_STRING = SELECT_SCENARIOS_SQL_STRING + "and a.scenario_id = ?";
	private static final String SELECT_INPUT_DATA_SCENARIOS_SQL_STRING = SELECT_SCENARIOS_SQL_STRING + "and a.input_data_id = ? order by a.scenario_name";
	/**
	 * Visible variant of the query above: it keeps only rows whose hidden column is 0.
	 */
	private static final String SELECT_VISIBLE_INPUT_DATA_SCENARIOS_SQL_STRING = SELECT_SCENARIOS_SQL_STRING
			+ "and a.input_data_id = ? and a.hidden = 0 order by a.scenario_name";
	private static final String SELECT_USER_SCENARIOS_SQL_STRING = SELECT_SCENARIOS_SQL_STRING + "and a.user_id = ? order by a.scenario_name";
	private static final String SELECT_ALL_SCENARIOS_SQL_STRING = SELECT_SCENARIOS_SQL_STRING + "order by a.scenario_name";
	/**
	 * Filters on the external business context id, not on the business context name.
	 * getScenarioConciseList binds that id from its string argument.
	 */
	private static final String SELECT_BUSINESS_CONTEXT_SCENARIOS_SQL_STRING = SELECT_SCENARIOS_SQL_STRING
			+ "and c.business_context_external_id = ? order by a.scenario_name";
	private static final String SELECT_VISIBLE_BUSINESS_CONTEXT_SCENARIOS_SQL_STRING = SELECT_SCENARIOS_SQL_STRING
			+ "and c.business_context_external_id = ? and a.hidden = 0 order by a.scenario_name";

	private static final String SELECT_SCENARIO_NAME_SQL_STRING = "select scenario_name from mometa.scenarios where scenario_id = ?";
	/**
	 * These single-value lookups all join scenarios to input_data by input_data_id and bind the
	 * scenario id as their only parameter.
	 */
	private static final String SELECT_INPUT_DATA_NAME_SQL_STRING = "select c.input_data_name from mometa.scenarios a, mometa.input_data c "
			+ "where a.scenario_id = ? and a.input_data_id = c.input_data_id";
	private static final String SELECT_SCENARIO_STATUS_SQL_STRING = "select status from mometa.scenarios where scenario_id = ?";
	private static final String SELECT_INPUT_DATA_ID_SQL_STRING = "select input_data_id from mometa.scenarios where scenario_id = ?";
	private static final String SELECT_SCENARIO_INPUT_DATA_TYPE_SQL_STRING = "select c.input_data_type from mometa.scenarios a, mometa.input_data c "
			+ "where a.scenario_id = ? and a.input_data_id = c.input_data_id";
	private static final String SELECT_SCENARIO_INPUT_DATA_CREATED_BY_MA_SQL_STRING = "select c.created_by_ma from mometa.scenarios a, mometa.input_data c "
			+ "where a.scenario_id = ? and a.input_data_id = c.input_data_id";
	private static final String SELECT_SCENARIO_INPUT_DATA_LIBRARY_SQL_STRING = "select c.campaign_library_metadata_id from mometa.scenarios a, mometa.input_data c "
			+ "where a.scenario_id = ? and a.input_data_id = c.input_data_id";
	private static final String SELECT_BUSINESS_CONTEXT_SQL_STRING = "select c.business_context_name from mometa.scenarios a, mometa.input_data c "
			+ "where a.scenario_id = ? and a.input_data_id = c.input_data_id";
	private static final String SELECT_BUSINESS_CONTEXT_ID_SQL_STRING = "select c.business_context_external_id from mometa.scenarios a, mometa.input_data c "
			+ "where a.scenario_id = ? and a.input_data_id = c.input_data_id";
	/** The positional column order must match the reads in WARNING_READER. */
	private static final String SELECT_WARNING_MESSAGES_SQL_STRING = "select message_type, datetime_created, message, reason, sort_order "
			+ "from mometa.scenario_warning_messages where scenario_id = ? and message_type = ? order by sort_order";
	/**
	 * Same columns in the same order as the query above, so WARNING_READER reads both. This one
	 * returns every message type of the scenario instead of a single type.
	 */
	private static final String SELECT_ALL_WARNING_MESSAGES_SQL_STRING = "select message_type, datetime_created, message, reason, sort_order "
			+ "from mometa.scenario_warning_messages where scenario_id = ? order by sort_order";
	/**
	 * There is no scenario filter, because the table holds one shared set of import messages. The
	 * message type goes in as a literal first column so that the five-column layout WARNING_READER
	 * expects still holds.
	 */
	private static final String SELECT_IMPORT_VALIDATION_MESSAGES_SQL_STRING = "select " + ScenarioWarningMessage.IMPORT_MESSAGE_TYPE
			+ ", datetime_created, message, reason, sort_order from mometa.import_scenario_validation_messages order by sort_order";
	/**
	 * Rows without a data set name are excluded, and descending opt_occurrence_num puts the most
	 * recent job that promoted a solution in the first row.
	 */
	private static final String SELECT_PROMOTED_DATA_SET_NAME_SQL_STRING = "select promote_solution_dataset_name from mometa.optimization_jobs "
			+ "where scenario_id = ? and promote_solution_dataset_name is not null order by opt_occurrence_num desc";
	/**
	 * distinct removes repeats when one user owns several scenarios on the same input data; the
	 * ids come back ascending.
	 */
	private static final String SELECT_USER_IDS_OF_INPUT_DATA_SQL_STRING = "select distinct user_id from mometa.scenarios where input_data_id = ? order by user_id";
	/**
	 * upper() on both sides makes "Spring" and "SPRING" collide. The three markers bind the input
	 * data id, the user id and the name, in that order.
	 */
	private static final String COUNT_SCENARIOS_WITH_NAME_SQL_STRING = "select count(*) from mometa.scenarios "
			+ "where input_data_id = ? and user_id = ? and upper(scenario_name) = upper(?)";
	private static final String SELECT_SCENARIO_IDS_OF_INPUT_DATA_SQL_STRING = "select scenario_id from mometa.scenarios where input_data_id = ? order by scenario_id";
	private static final String COUNT_SCENARIOS_OF_INPUT_DATA_SQL_STRING = "select count(*) from mometa.scenarios where input_data_id = ?";
	/**
	 * isScenariosAssociatedWithInputData replaces {0} with one parameter marker per id before the
	 * statement runs.
	 */
	private static final String COUNT_SCENARIOS_OF_INPUT_DATAS_SQL_STRING = "select count(*) from mometa.scenarios where input_data_id in ({0})";
	private static final String SELECT_PROMOTE_FLAG_SQL_STRING = "select promote from mometa.scenarios where scenario_id = ?";
	/**
	 * messagesInLibref replaces {0} with a library reference as text, not as a bound value.
	 * Ordering by severity descending lists the most severe messages first.
	 */
	private static final String SELECT_EXTERNAL_VALIDATION_MESSAGES_SQL_STRING = "select message from {0}.external_solution_validation order by severity desc";
	private static final String SELECT_EXTERNAL_WARNING_MESSAGES_SQL_STRING = "select message from {0}.external_solution_warnings";
	/** The positional column order must match the reads in getScenarioSchedule. */
	private static final String SELECT_SCENARIO_SCHEDULE_SQL_STRING = "select e.schedule_id, e.datastore_id, e.recurrence_type, e.recurrence_granularity, "
			+ "e.recurrence_frequency, e.recurrence_count_granularity, e.recur_on, e.recurrence_count, e.start_datetime, e.end_datetime, "
			+ "e.promote_after_optimized, e.promoted_solution_name, e.promoted_solution_description, e.schedule_offset, e.schedule_offset_units "
			+ "from mometa.scheduling_info e where e.datastore_id = ? and e.schedule_type = 1";
	/**
	 * Has no where clause of its own, so getScenarioMigrationConcise appends either just an "order
	 * by" or a full "where ... order by".
	 */
	private static final String SELECT_MIGRATION_SQL_STRING = "select a.scenario_id, a.scenario_name, a.scenario_description, b.username, a.user_id "
			+ "from mometa.scenarios a left join mometa.users b on a.user_id = b.user_id ";
	/**
	 * The hidden flag is the second column, and getInputDataScenarioCounts reads it by position.
	 */
	private static final String SELECT_SCENARIO_NAMES_OF_INPUT_DATA_SQL_STRING = "select scenario_name, hidden from mometa.scenarios where input_data_id = ? order by scenario_name";
	/** The positional column order must match the reads in getOptimizationParametersREST. */
	private static final String SELECT_OPTIMIZATION_PARAMETERS_SQL_STRING = "select objective_attribute_name, objective_operator, monetary_objective, "
			+ "apply_agent_constraints, create_minimal_solution_table, create_solution_table, create_sensitivity_analysis, sensitivity_analysis_size, "
			+ "roi_numerator_attribute_name, roi_denominator_attribute_name, compute_roi, use_sampling, sample_ratio, sample_seed, "
			+ "perform_range_analysis, use_secondary_objective, secondary_obj_attribute_name, secondary_obj_operator, secondary_obj_range, "
			+ "secondary_obj_tolerance, include_contact_history, contact_history_days from mometa.scenario_advanced_options where scenario_id = ?";

	/**
	 * Only getScenario calls the components from here through scenarioSummaryDocumentDB, apart
	 * from scenarioReportXMLFileReader. getScenario checks none of them for null, so every one
	 * must be set before it runs.
	 */
	private ITimePeriodDB timePeriodDB;
	private IMeasureDB measureDB;
	private IMeasureFilterDB measureFilterDB;
	private ISuppressionRuleDB suppressionRuleDB;
	private IConstraintDB constraintDB;
	private IContactPolicyDB contactPolicyDB;
	private IBlockingContactPolicyDB blockingContactPolicyDB;
	/**
	 * Used only by getReportFileContent, which hands it the whole scenario.
	 */
	private ScenarioReportXMLFileReader scenarioReportXMLFileReader;
	private IInputDataDB inputDataDB;
	private IOptimizationJobsDB optimizationJobsDB;
	private IScenarioSummaryDocumentDB scenarioSummaryDocumentDB;

	/**
	 * The components arrive through setters; with only the default constructor, an instance can
	 * serve getScenario only after all of them have been set.
	 */
	public void setInputDataDB(IInputDataDB inputDataDB) {
		this.inputDataDB = inputDataDB;
	}

	public void setOptimizationJobsDB(IOptimizationJobsDB optimizationJobsDB) {
		this.optimizationJobsDB = optimizationJobsDB;
	}

	public void setScenarioSummaryDocumentDB(IScenarioSummaryDocumentDB scenarioSummaryDocumentDB) {
		this.scenarioSummaryDocumentDB = scenarioSummaryDocumentDB;
	}

	public ITimePeriodDB getTimePeriodDB() {
		return timePeriodDB;
	}

	public void setTimePeriodDB(ITimePeriodDB timePeriodDB) {
		this.timePeriodDB = timePeriodDB;
	}

	public IMeasureDB getMeasureDB() {
		return measureDB;
	}

	public void setMeasureDB(IMeasureDB measureDB) {
		this.measureDB = measureDB;
	}

	public IMeasureFilterDB getMeasureFilterDB() {
		return measureFilterDB;
	}

	public void setMeasureFilterDB(IMeasureFilterDB measureFilterDB) {
		this.measureFilterDB = measureFilterDB;
	}

	public ISuppressionRuleDB getSuppressionRuleDB() {
		return suppressionRuleDB;
	}

	public void setSuppressionRuleDB(ISuppressionRuleDB suppressionRuleDB) {
		this.suppressionRuleDB = suppressionRuleDB;
	}

	public IConstraintDB getConstraintDB() {
		return constraintDB;
	}

	public void setConstraintDB(IConstraintDB constraintDB) {
		this.constraintDB = constraintDB;
	}

	public IContactPolicyDB getContactPolicyDB() {
		return contactPolicyDB;
	}

	public void setContactPolicyDB(IContactPolicyDB contactPolicyDB) {
		this.contactPolicyDB = contactPolicyDB;
	}

	public IBlockingContactPolicyDB getBlockingContactPolicyDB() {
		return blockingContactPolicyDB;
	}

	public void setBlockingContactPolicyDB(IBlockingContactPolicyDB blockingContactPolicyDB) {
		this.blockingContactPolicyDB = blockingContactPolicyDB;
	}

	public ScenarioReportXMLFileReader getScenarioReportXMLFileReader() {
		return scenarioReportXMLFileReader;
	}

	public void setScenarioReportXMLFileReader(ScenarioReportXMLFileReader scenarioReportXMLFileReader) {
		this.scenarioReportXMLFileReader = scenarioReportXMLFileReader;
	}

	/* ---------------------------------------------
	 * Row readers
	 * ---------------------------------------------
	 */

	/** Values of the scenario columns shared by Scenario and ScenarioConcise. */
	private static final class ScenarioRow {
		int id;
		String name;
		String description;
		int userId;
		String owner;
		int inputDataId;
		String inputDataName;
		String inputDataDescription;
		InputDataStatus inputDataStatus;
		InputDataType inputDataType;
		String optimizationGroupId;
		ScenarioStatus status;
		Timestamp created;
		Timestamp updated;
		/**
		 * Boxed so that a NULL objective value stays null instead of becoming 0.
		 */
		Double objectiveValue;
		int optOccurrenceNum;
		String jobFlowId;
		PromoteStatus promoteStatus;
		String promotedSolutionName;
		String promotedSolutionDescription;
		int modifiedBy;
		boolean lastModificationWasUpload;
		int scheduleControlType;
		Timestamp dateTimeSentToScheduler;
		int dateTimeSentToSchedulerBy;
		boolean priorityOptimization;
		String businessContext;
		String businessContextId;
		String objectiveAttribute;
		/**
		 * Null when the scenario has no advanced-options row or its operator column is NULL.
		 */
		ObjectiveOperator objectiveOperator;
		boolean hidden;
	}

	/**
	 * Reads one row in SCENARIO_COLUMNS order by advancing a single column index. Adding a column
	 * to the select means adding a read at the same position here. Status, type and operator codes
	 * go through their enums' lookup methods, and every string column passes through
	 * DBReader.trim.
	 */
	private static final DBReader.RowReader<ScenarioRow> ROW_READER = new DBReader.RowReader<ScenarioRow>() {
		@Override
		public ScenarioRow read(ResultSet rs) throws SQLException {
			int columnIndex = 1;
			ScenarioRow row = new ScenarioRow();
			row.id = rs.getInt(columnIndex++);
			row.name = DBReader.trim(rs.getString(columnIndex++));
			row.description = DBReader.trim(rs.getString(columnIndex++));
			row.userId = rs.getInt(columnIndex++);
			row.owner = DBReader.trim(rs.getString(columnIndex++));
			row.inputDataId = rs.getInt(columnIndex++);
			row.inputDataName = DBReader.trim(rs.getString(columnIndex++));
			row.inputDataDescription = DBReader.trim(rs.getString(columnIndex++));
			row.inputDataStatus = InputDataStatus.getStatus(rs.getInt(columnIndex++));
			row.inputDataType = InputDataType.getType(rs.getInt(columnIndex++));
			row.optimizationGroupId = DBReader.trim(rs.getString(columnIndex++));
			row.status = ScenarioStatus.getStatus(rs.getInt(columnIndex++));
			row.created = rs.getTimestamp(columnIndex++);
			row.updated = rs.getTimestamp(columnIndex++);
			// getObject keeps SQL NULL as null, where getInt or getDouble would turn it into 0.
			// Going through Number accepts any numeric column type.
			Number objectiveValue = (Number) rs.getObject(columnIndex++);
			row.objectiveValue = objectiveValue == null ? null : Double.valueOf(objectiveValue.doubleValue());
			row.optOccurrenceNum = rs.getInt(columnIndex++);
			row.jobFlowId = DBReader.trim(rs.getString(columnIndex++));
			row.promoteStatus = PromoteStatus.getStatus(rs.getInt(columnIndex++));
			row.promotedSolutionName = DBReader.trim(rs.getString(columnIndex++));
			row.promotedSolutionDescription = DBReader.trim(rs.getString(columnIndex++));
			row.modifiedBy = rs.getInt(columnIndex++);
			// Flags are true only for the value 1. A NULL reads through getInt as 0, so it is
			// false, and so is any other value.
			row.lastModificationWasUpload = rs.getInt(columnIndex++) == 1;
			row.scheduleControlType = rs.getInt(columnIndex++);
			row.dateTimeSentToScheduler = rs.getTimestamp(columnIndex++);
			row.dateTimeSentToSchedulerBy = rs.getInt(columnIndex++);
			row.priorityOptimization = rs.getInt(columnIndex++) == 1;
			row.businessContext = DBReader.trim(rs.getString(columnIndex++));
			row.businessContextId = DBReader.trim(rs.getString(columnIndex++));
			row.objectiveAttribute = DBReader.trim(rs.getString(columnIndex++));
			// Read as an object because the operator comes from the left-joined options table;
			// without an options row the column is NULL, and the operator stays null instead of
			// being looked up as 0.
			Number objectiveOperator = (Number) rs.getObject(columnIndex++);
			row.objectiveOperator = objectiveOperator == null ? null : ObjectiveOperator.getOperator(objectiveOperator.intValue());
			row.hidden = rs.getInt(columnIndex++) == 1;
			return row;
		}
	};

	/**
	 * Copies the row into the full Scenario model. Business context name, objective attribute and
	 * objective operator are set only by toScenarioConcise, not here.
	 */
	private static Scenario toScenario(ScenarioRow row) {
		Scenario scenario = new Scenario();
		scenario.setId(row.id);
		scenario.setName(row.name);
		scenario.setDescription(row.description);
		scenario.setUserId(row.userId);
		scenario.setOwner(row.owner);
		scenario.setInputDataId(row.inputDataId);
		scenario.setInputDataName(row.inputDataName);
		// The one input data name column fills both the input data name and the datastore input
		// data name.
		scenario.setDatastoreInputDataName(row.inputDataName);
		scenario.setInputDataDescription(row.inputDataDescription);
		scenario.setInputDataStatus(row.inputDataStatus);
		scenario.setInputDataType(row.inputDataType);
		scenario.setOptimizationGroupId(row.optimizationGroupId);
		scenario.setStatus(row.status);
		scenario.setCreated(row.created);
		scenario.setUpdated(row.updated);
		scenario.setObjectiveValue(row.objectiveValue);
		scenario.setOptOccurrenceNum(row.optOccurrenceNum);
		scenario.setJobFlowId(row.jobFlowId);
		scenario.setPromoteStatus(row.promoteStatus);
		scenario.setPromotedSolutionName(row.promotedSolutionName);
		scenario.setPromotedSolutionDescription(row.promotedSolutionDescription);
		scenario.setModifiedBy(row.modifiedBy);
		scenario.setLastModificationWasUpload(row.lastModificationWasUpload);
		scenario.setScheduleControlType(row.scheduleControlType);
		scenario.setDateTimeSentToScheduler(row.dateTimeSentToScheduler);
		scenario.setDateTimeSentToSchedulerBy(row.dateTimeSentToSchedulerBy);
		scenario.setPriorityOptimization(row.priorityOptimization);
		scenario.setBusinessContextId(row.businessContextId);
		scenario.getHiddenDO().setHidden(row.hidden);
		// Cleared after all the setters have run, so a scenario just read from the database does
		// not count as modified.
		scenario.setDirty(false);
		return scenario;
	}

	/**
	 * Copies the same values as toScenario, plus business context name and objective. The
	 * objective attribute is set both as the attribute and as the objective.
	 */
	private static ScenarioConcise toScenarioConcise(ScenarioRow row) {
		ScenarioConcise scenario = new ScenarioConcise();
		scenario.setId(row.id);
		scenario.setName(row.name);
		scenario.setDescription(row.description);
		scenario.setUserId(row.userId);
		scenario.setOwner(row.owner);
		scenario.setInputDataId(row.inputDataId);
		scenario.setInputDataName(row.inputDataName);
		scenario.setDatastoreInputDataName(row.inputDataName);
		scenario.setInputDataDescription(row.inputDataDescription);
		scenario.setInputDataStatus(row.inputDataStatus);
		scenario.setInputDataType(row.inputDataType);
		scenario.setOptimizationGroupId(row.optimizationGroupId);
		scenario.setStatus(row.status);
		scenario.setDateCreated(row.created);
		scenario.setDateUpdated(row.updated);
		scenario.setObjectiveValue(row.objectiveValue);
		scenario.setOptOccurrenceNum(row.optOccurrenceNum);
		scenario.setJobFlowId(row.jobFlowId);
		scenario.setPromoteStatus(row.promoteStatus);
		scenario.setPromotedSolutionName(row.promotedSolutionName);
		scenario.setPromotedSolutionDescription(row.promotedSolutionDescription);
		scenario.setModifiedBy(row.modifiedBy);
		scenario.setLastModificationWasUpload(row.lastModificationWasUpload);
		scenario.setScheduleControlType(row.scheduleControlType);
		scenario.setDateTimeSentToScheduler(row.dateTimeSentToScheduler);
		scenario.setDateTimeSentToSchedulerBy(row.dateTimeSentToSchedulerBy);
		scenario.setPriorityOptimization(row.priorityOptimization);
		scenario.setBusinessContext(row.businessContext);
		scenario.setBusinessContextId(row.businessContextId);
		scenario.setObjectiveAttribute(row.objectiveAttribute);
		scenario.setObjective(row.objectiveAttribute);
		scenario.setObjectiveOperator(row.objectiveOperator);
		scenario.getHiddenDO().setHidden(row.hidden);
		return scenario;
	}

	/**
	 * Runs the query with the given bind values and maps each row through toScenario, keeping the
	 * SQL order. No rows give an empty list.
	 */
	private List<Scenario> scenarios(Connection connection, String sql, Object... parameters) throws MOException {
		List<Scenario> scenarios = new ArrayList<Scenario>();
		for (ScenarioRow row : DBReader.list(connection, sql, ROW_READER, parameters)) {
			scenarios.add(toScenario(row));
		}
		return scenarios;
	}

	/**
	 * Same as scenarios, but maps each row to a ScenarioConcise.
	 */
	private List<ScenarioConcise> concise(Connection connection, String sql, Object... parameters) throws MOException {
		List<ScenarioConcise> scenarios = new ArrayList<ScenarioConcise>();
		for (ScenarioRow row : DBReader.list(connection, sql, ROW_READER, parameters)) {
			scenarios.add(toScenarioConcise(row));
		}
		return scenarios;
	}

	/**
	 * Reads the five columns that every warning-message select shares. Message and reason are
	 * never left null here: a null value becomes an empty string.
	 */
	private static final DBReader.RowReader<ScenarioWarningMessage> WARNING_READER = new DBReader.RowReader<ScenarioWarningMessage>() {
		@Override
		public ScenarioWarningMessage read(ResultSet rs) throws SQLException {
			int columnIndex = 1;
			ScenarioWarningMessage message = new ScenarioWarningMessage();
			message.setMessageType(rs.getInt(columnIndex++));
			message.setTimestamp(rs.getTimestamp(columnIndex++));
			String text = DBReader.trim(rs.getString(columnIndex++));
			message.setMessage(text == null ? "" : text);
			String reason = DBReader.trim(rs.getString(columnIndex++));
			message.setReason(reason == null ? "" : reason);
			// sort_order doubles as the message id, so ids follow the order in which the queries
			// sort the messages.
			message.setSortOrderAsId(rs.getInt(columnIndex++));
			return message;
		}
	};

	/* ---------------------------------------------
	 * IScenarioDB
	 * ---------------------------------------------
	 */

	/**
	 * With includeAll false, scenarios that are hidden are left out.
	 */
	@Override
	public List<Scenario> getScenariosWithInputDataId(Connection connection, int inputDataID, boolean includeAll) throws MOException {
		// includeAll chooses between the two input-data queries. Both order by scenario name and
		// bind the id as their only parameter.
		return scenarios(connection, includeAll ? SELECT_INPUT_DATA_SCENARIOS_SQL_STRING : SELECT_VISIBLE_INPUT_DATA_SCENARIOS_SQL_STRING,
				Integer.valueOf(inputDataID));
	}

	@Override
	public List<Scenario> getUserScenarioList(Connection connection, int userId) throws MOException {
		return scenarios(connection, SELECT_USER_SCENARIOS_SQL_STRING, Integer.valueOf(userId));
	}

	@Override
	public String getScenarioName(Connection connection, int scenarioId) throws MOException {
		return DBReader.string(connection, SELECT_SCENARIO_NAME_SQL_STRING, Integer.valueOf(scenarioId));
	}

	/**
	 * The name of the input data of the scenario: DBQueryManager.getInputDataNameUsingScenarioId
	 * hands the scenario id in.
	 */
	@Override
	public String getInputDataName(Connection connection, int inputDataId) throws MOException {
		return DBReader.string(connection, SELECT_INPUT_DATA_NAME_SQL_STRING, Integer.valueOf(inputDataId));
	}

	/**
	 * The scenario row alone, with none of its elements; null when no scenario has the id.
	 */
	@Override
	public Scenario getScenarioWithBasicInfo(Connection connection, int scenarioId) throws MOException {
		// Reuses the list select and mapping; an unknown id gives an empty list, and that becomes
		// null.
		List<Scenario> scenarios = scenarios(connection, SELECT_SCENARIO_SQL_STRING, Integer.valueOf(scenarioId));
		return scenarios.isEmpty() ? null : scenarios.get(0);
	}

	/**
	 * The scenario with all of its elements; null when no scenario has the id. The elements are
	 * read in an order in which each can refer to those read before it (measure filters to
	 * measures, the others to both and to the time periods).
	 */
	@Override
	public Scenario getScenario(Connection connection, int scenarioId) throws MOException {
		// Reuses the basic read, so the returned object already holds the row values before its
		// parts are added.
		Scenario scenario = getScenarioWithBasicInfo(connection, scenarioId);
		if (scenario == null) {
			return null;
		}
		// Time periods belong to the input data, not to the scenario, so they are looked up by
		// input data id.
		scenario.setTimePeriodsModel(timePeriodDB.getTimePeriodsModel(connection, scenario.getInputDataId()));
		// Measures come before filters, rules, constraints and policies. Those later calls receive
		// the scenario object and can reach the measures and time periods already set on it.
		scenario.setMeasures(measureDB.getScenarioMeasures(connection, scenarioId, scenario.getInputDataId()));
		scenario.setMeasureFilters(measureFilterDB.getScenarioMeasureFilters(connection, scenario));
		scenario.setSuppressionRulesModel(suppressionRuleDB.getSuppressionRulesModel(connection, scenario));
		scenario.setConstraintsModel(constraintDB.getConstraintsModel(connection, scenario));
		// Both constrained flags are copied from the constraints model loaded just above, so these
		// lines must follow setConstraintsModel.
		scenario.setConstrained(scenario.getConstraintsModel().isConstrained());
		scenario.setConstrainedByAggregateConstraints(scenario.getConstraintsModel().isConstrainedByAggregateConstraint());
		scenario.setContactPoliciesModel(contactPolicyDB.getContactPoliciesModel(connection, scenario));
		scenario.setBlockingContactPoliciesModel(blockingContactPolicyDB.getBlockingContactPoliciesModel(connection, scenario));
		OptimizationParameters optimizationParameters = getOptimizationParametersREST(connection, scenarioId);
		// With no options row the setter is skipped, and the scenario keeps whatever parameters it
		// held when it was created.
		if (optimizationParameters != null) {
			scenario.setOptimizationParameters(optimizationParameters);
		}
		ScenarioWarningMessagesModel warnings = new ScenarioWarningMessagesModel();
		warnings.setEntries(DBReader.list(connection, SELECT_ALL_WARNING_MESSAGES_SQL_STRING, WARNING_READER,
				Integer.valueOf(scenarioId)));
		scenario.setScenarioWarningMessagesModel(warnings);
		// Scans every message. A single refresh-type entry is enough to set the flag, and nothing
		// here resets it to false.
		for (ScenarioWarningMessage message : warnings.getEntries()) {
			if (message.isRefreshMessageType()) {
				scenario.setContainsRefreshMessages(true);
			}
		}
		scenario.setSchedule(getScenarioSchedule(connection, scenarioId));
		scenario.setInputDataConcise(inputDataDB.getInputDataConcise(connection, scenario.getInputDataId()));
		// The history lookup takes a list of ids and returns a map keyed by id string. A
		// one-element list is passed and that entry is taken; for example, id 42 becomes the key
		// "42".
		String id = Integer.toString(scenarioId);
		scenario.setOptimizationHistory(optimizationJobsDB.getOptimizationHistory(connection, Collections.singletonList(id)).get(id));
		// The summary document is looked up under the default name built from the scenario's name
		// and id.
		scenario.setScenarioSummaryDocument(scenarioSummaryDocumentDB.getScenarioSummaryDocument(connection, scenarioId,
				ScenarioSummaryDocument.getDefaultName(scenario.getName(), scenarioId)));
		// Cleared again because the setters above ran after the basic read had already cleared it.
		scenario.setDirty(false);
		return scenario;
	}

	/**
	 * @throws MOException when no scenario has the id.
	 */
	@Override
	public ScenarioStatus getScenarioStatus(Connection connection, int scenarioId) throws MOException {
		// A null code means no status row came back for the id, which raises MOException instead
		// of a lookup.
		Integer code = DBReader.first(connection, SELECT_SCENARIO_STATUS_SQL_STRING, DBReader.INT, Integer.valueOf(scenarioId));
		if (code == null) {
			throw new MOException("No scenario with id " + scenarioId);
		}
		return ScenarioStatus.getStatus(code.intValue());
	}

	@Override
	public List<Scenario> getScenariosWithMatchingIdAndNotSubmittedStatus(Connection connection, int[] scenarioIds) throws MOException {
		// Filters the id lookup in memory. A scenario stays when its status is null or not
		// submitted; for example, ids 1, 2 and 3 with statuses submitted, not submitted and null
		// keep 2 and 3.
		List<Scenario> result = new ArrayList<Scenario>();
		for (Scenario scenario : getScenariosWithMatchingIds(connection, scenarioIds)) {
			if (scenario.getStatus() == null || !scenario.getStatus().isSubmitted()) {
				result.add(scenario);
			}
		}
		return result;
	}

	@Override
	public List<Scenario> getScenariosWithMatchingIds(Connection connection, int[] scenarioIds) throws MOException {
		// A null or empty id array returns a new empty list without any query, which also avoids
		// building an empty "in ()" list.
		if (scenarioIds == null || scenarioIds.length == 0) {
			return new ArrayList<Scenario>();
		}
		// The in-list gets one marker per id, and the ids are bound as boxed Integers. For
		// example, {4, 7, 9} gives three markers bound to 4, 7 and 9. Results come back ordered by
		// scenario id, not in the order given.
		String sql = SELECT_SCENARIOS_SQL_STRING + "and a.scenario_id in (" + DBReader.markers(scenarioIds.length) + ") order by a.scenario_id";
		return scenarios(connection, sql, boxed(scenarioIds));
	}

	/**
	 * Converts the int array to Integer objects so it can be passed as the varargs bind values.
	 */
	private static Object[] boxed(int[] values) {
		Object[] boxed = new Object[values.length];
		for (int i = 0; i < values.length; i++) {
			boxed[i] = Integer.valueOf(values[i]);
		}
		return boxed;
	}

	@Override
	public boolean isScenarioInputDataCreatedByMA(Connection connection, int scenarioId) throws MOException {
		// True only when created_by_ma is exactly 1.
		return DBReader.integer(connection, SELECT_SCENARIO_INPUT_DATA_CREATED_BY_MA_SQL_STRING, Integer.valueOf(scenarioId)) == 1;
	}

	@Override
	public boolean isScenarioInputDataAnOptimizationGroup(Connection connection, int scenarioId) throws MOException {
		// A null type from getType is treated as not an optimization group.
		InputDataType type = InputDataType.getType(DBReader.integer(connection, SELECT_SCENARIO_INPUT_DATA_TYPE_SQL_STRING,
				Integer.valueOf(scenarioId)));
		return type != null && type.isOptimizationGroup();
	}

	@Override
	public String getScenarioInputDataLibraryMetadataId(Connection connection, int scenarioId) throws MOException {
		String id = DBReader.string(connection, SELECT_SCENARIO_INPUT_DATA_LIBRARY_SQL_STRING, Integer.valueOf(scenarioId));
		// A null library id is returned as an empty string, so callers always get a non-null
		// value.
		return id == null ? "" : id;
	}

	@Override
	public List<ScenarioWarningMessage> getScenarioRefreshMessages(Connection connection, int scenarioId) throws MOException {
		// Uses the type-filtered select with the refresh message type as the second bind value.
		return DBReader.list(connection, SELECT_WARNING_MESSAGES_SQL_STRING, WARNING_READER, Integer.valueOf(scenarioId),
				Integer.valueOf(ScenarioWarningMessage.REFRESH_MESSAGE_TYPE));
	}

	@Override
	public List<ScenarioWarningMessage> getCopyScenarioMessages(Connection connection, int oldScenarioId) throws MOException {
		// Same query with the copy-across-input-data message type, read for the scenario that was
		// copied from.
		return DBReader.list(connection, SELECT_WARNING_MESSAGES_SQL_STRING, WARNING_READER, Integer.valueOf(oldScenarioId),
				Integer.valueOf(ScenarioWarningMessage.COPY_ACROSS_INPUT_DATA_MESSAGE_TYPE));
	}

	@Override
	public List<ScenarioWarningMessage> getImportScenarioValidationMessages(Connection connection) throws MOException {
		return DBReader.list(connection, SELECT_IMPORT_VALIDATION_MESSAGES_SQL_STRING, WARNING_READER);
	}

	/**
	 * The data set name of the latest optimization that promoted a solution, or "".
	 */
	@Override
	public String getPromotedSolutionDataSetName(Connection connection, int scenarioId) throws MOException {
		// A null name becomes an empty string. The query's ordering makes the first row the latest
		// occurrence.
		String name = DBReader.string(connection, SELECT_PROMOTED_DATA_SET_NAME_SQL_STRING, Integer.valueOf(scenarioId));
		return name == null ? "" : name;
	}

	@Override
	public String getBusinessContext(Connection connection, int scenarioId) throws MOException {
		// A null name becomes an empty string; getBusinessContextId below does the same with the
		// id.
		String name = DBReader.string(connection, SELECT_BUSINESS_CONTEXT_SQL_STRING, Integer.valueOf(scenarioId));
		return name == null ? "" : name;
	}

	@Override
	public String getBusinessContextId(Connection connection, int scenarioId) throws MOException {
		String id = DBReader.string(connection, SELECT_BUSINESS_CONTEXT_ID_SQL_STRING, Integer.valueOf(scenarioId));
		return id == null ? "" : id;
	}

	@Override
	public int getInputDataId(Connection connection, int scenarioId) throws MOException {
		return DBReader.integer(connection, SELECT_INPUT_DATA_ID_SQL_STRING, Integer.valueOf(scenarioId));
	}

	@Override
	public List<ScenarioInfo> getScenarioInfoListWithMatchingIds(Connection connection, List<Integer> scenarioIds) throws MOException {
		// Builds only scenario name, owner and input data name from the full scenario row. A null
		// or empty id list returns an empty list without a query.
		List<ScenarioInfo> infos = new ArrayList<ScenarioInfo>();
		if (scenarioIds == null || scenarioIds.isEmpty()) {
			return infos;
		}
		String sql = SELECT_SCENARIOS_SQL_STRING + "and a.scenario_id in (" + DBReader.markers(scenarioIds.size()) + ") order by a.scenario_id";
		// The Integer list is passed as an array for the bind values, and rows come back ordered
		// by scenario id.
		for (ScenarioRow row : DBReader.list(connection, sql, ROW_READER, scenarioIds.toArray())) {
			ScenarioInfo info = new ScenarioInfo();
			info.setScenarioName(row.name);
			info.setOwner(row.owner);
			info.setInputDataName(row.inputDataName);
			infos.add(info);
		}
		return infos;
	}

	@Override
	public int[] getUserIdsThatUseInputData(Connection connection, int inputDataId) throws MOException {
		// Copies the distinct, ascending user ids into a primitive array of the same length. No
		// users give a zero-length array.
		List<Integer> ids = DBReader.list(connection, SELECT_USER_IDS_OF_INPUT_DATA_SQL_STRING, DBReader.INT, Integer.valueOf(inputDataId));
		int[] result = new int[ids.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = ids.get(i).intValue();
		}
		return result;
	}

	/**
	 * The scenarios of the business context with the given id (DBQueryManager hands the business
	 * context id in the first string); hidden scenarios are left out unless includeAll is true.
	 * A null business context id lists the scenarios of every business context.
	 */
	@Override
	public List<ScenarioConcise> getScenarioConciseList(Connection connection, String userName, boolean includeAll) throws MOException {
		// A null id selects across all business contexts. When includeAll is false, the visible
		// filter is appended inline.
		if (userName == null) {
			return concise(connection, includeAll ? SELECT_ALL_SCENARIOS_SQL_STRING
					: SELECT_SCENARIOS_SQL_STRING + "and a.hidden = 0 order by a.scenario_name");
		}
		// Otherwise the id is bound as the only parameter of one of the two business-context
		// queries.
		return concise(connection, includeAll ? SELECT_BUSINESS_CONTEXT_SCENARIOS_SQL_STRING
				: SELECT_VISIBLE_BUSINESS_CONTEXT_SCENARIOS_SQL_STRING, userName);
	}

	@Override
	public List<ScenarioConcise> getScenarioConciseList(Connection connection, int inputDataId) throws MOException {
		// Includes hidden scenarios; this overload has no visible-only variant.
		return concise(connection, SELECT_INPUT_DATA_SCENARIOS_SQL_STRING, Integer.valueOf(inputDataId));
	}

	@Override
	public ScenarioConcise getScenarioConcise(Connection connection, int scenarioId) throws MOException {
		// Concise counterpart of getScenarioWithBasicInfo: returns the first row, or null when
		// none matches.
		List<ScenarioConcise> list = concise(connection, SELECT_SCENARIO_SQL_STRING, Integer.valueOf(scenarioId));
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Names are compared without regard to case.
	 */
	@Override
	public boolean isScenarioNameUniqueForInputDataAndUser(Connection connection, String scenarioName, int inputDataId, int userId)
			throws MOException {
		// Unique means no row with the same input data and user already has the name under
		// case-insensitive comparison. For example, an existing "Q1 Plan" makes "q1 plan" not
		// unique.
		return DBReader.integer(connection, COUNT_SCENARIOS_WITH_NAME_SQL_STRING, Integer.valueOf(inputDataId),
				Integer.valueOf(userId), scenarioName) == 0;
	}

	/**
	 * True when any scenario uses one of the given input data (DBQueryManager hands input data ids
	 * in).
	 */
	@Override
	public boolean isScenariosAssociatedWithInputData(Connection connection, int[] scenarioIds) throws MOException {
		if (scenarioIds == null || scenarioIds.length == 0) {
			return false;
		}
		// Replaces {0} with one marker per id and binds the ids; for example, two ids give two
		// markers. Any count above zero returns true.
		String sql = COUNT_SCENARIOS_OF_INPUT_DATAS_SQL_STRING.replace("{0}", DBReader.markers(scenarioIds.length));
		return DBReader.integer(connection, sql, boxed(scenarioIds)) > 0;
	}

	@Override
	public List<Integer> getScenarioIdsAssociatedWithInputDataId(Connection connection, int inputDataId) throws MOException {
		return DBReader.list(connection, SELECT_SCENARIO_IDS_OF_INPUT_DATA_SQL_STRING, DBReader.INT, Integer.valueOf(inputDataId));
	}

	@Override
	public int countScenarioIdsAssociatedWithInputDataId(Connection connection, int inputDataId) throws MOException {
		return DBReader.integer(connection, COUNT_SCENARIOS_OF_INPUT_DATA_SQL_STRING, Integer.valueOf(inputDataId));
	}

	/**
	 * True only when the promote column is 1.
	 */
	@Override
	public boolean getScenarioOptimizePromoteFlag(Connection connection, int scenarioId) throws MOException {
		return DBReader.integer(connection, SELECT_PROMOTE_FLAG_SQL_STRING, Integer.valueOf(scenarioId)) == 1;
	}

	@Override
	public List<String> getExternalSolutionValidationMessagesInLibref(Connection connection, String libref) throws MOException {
		return messagesInLibref(connection, SELECT_EXTERNAL_VALIDATION_MESSAGES_SQL_STRING, libref);
	}

	@Override
	public List<String> getExternalSolutionWarningMessagesInLibref(Connection connection, String libref) throws MOException {
		return messagesInLibref(connection, SELECT_EXTERNAL_WARNING_MESSAGES_SQL_STRING, libref);
	}

	/**
	 * A library reference names a schema and cannot go in as a parameter; it is used only when it
	 * is a valid library name.
	 */
	private List<String> messagesInLibref(Connection connection, String sql, String libref) throws MOException {
		// The name is checked before it is placed into the SQL text. An invalid name raises
		// MOException before any query runs.
		if (!new NameValidator().isValidLibraryName(libref)) {
			throw new MOException("Invalid Libname");
		}
		// Each row's single message column is returned as a string, in the order the select gives.
		return DBReader.list(connection, sql.replace("{0}", libref), DBReader.STRING);
	}

	/**
	 * The optimization schedule of the scenario, or null when it has none.
	 */
	@Override
	public ScenarioSchedule getScenarioSchedule(Connection connection, int scenarioId) throws MOException {
		// Matches scheduling_info rows with schedule_type 1 whose datastore_id equals the scenario
		// id, and reads only the first match.
		return DBReader.first(connection, SELECT_SCENARIO_SCHEDULE_SQL_STRING, new DBReader.RowReader<ScenarioSchedule>() {
			@Override
			public ScenarioSchedule read(ResultSet rs) throws SQLException {
				int columnIndex = 1;
				int scheduleId = rs.getInt(columnIndex++);
				int datastoreId = rs.getInt(columnIndex++);
				int recurrenceType = rs.getInt(columnIndex++);
				int recurrenceGranularity = rs.getInt(columnIndex++);
				int recurrenceFrequency = rs.getInt(columnIndex++);
				int countGranularity = rs.getInt(columnIndex++);
				String recurOn = DBReader.trim(rs.getString(columnIndex++));
				int recurrenceCount = rs.getInt(columnIndex++);
				Timestamp start = rs.getTimestamp(columnIndex++);
				Timestamp end = rs.getTimestamp(columnIndex++);
				// promote_after_optimized is true only for the value 1.
				boolean promote = rs.getInt(columnIndex++) == 1;
				String promotedName = DBReader.trim(rs.getString(columnIndex++));
				String promotedDescription = DBReader.trim(rs.getString(columnIndex++));
				int offset = rs.getInt(columnIndex++);
				int offsetUnits = rs.getInt(columnIndex++);
				// Null text columns are passed on as empty strings. Numeric NULLs arrive through
				// getInt as 0, and timestamps may be null.
				return new ScenarioSchedule(scheduleId, datastoreId, recurrenceType, recurrenceGranularity, recurrenceFrequency,
						countGranularity, recurOn == null ? "" : recurOn, recurrenceCount, start, end, promote,
						promotedName == null ? "" : promotedName, promotedDescription == null ? "" : promotedDescription, offset,
						offsetUnits);
			}
		}, Integer.valueOf(scenarioId));
	}

	@Override
	public String getReportFileContent(Scenario scenario) throws MOException {
		// Delegates to the report reader; no connection is involved.
		return scenarioReportXMLFileReader.getReportFileContent(scenario);
	}

	/**
	 * The scenarios of one input data (MigrationServiceImpl and DBQueryManager hand the input data
	 * id in), or of every input data when the id is 0.
	 */
	@Override
	public List<ScenarioMigrationConcise> getScenarioMigrationConcise(Connection connection, int scenarioId) throws MOException {
		// Reads the five migration columns by position. Only the description is replaced with an
		// empty string when null; name and owner are passed on as DBReader.trim gives them.
		DBReader.RowReader<ScenarioMigrationConcise> reader = new DBReader.RowReader<ScenarioMigrationConcise>() {
			@Override
			public ScenarioMigrationConcise read(ResultSet rs) throws SQLException {
				int columnIndex = 1;
				ScenarioMigrationConcise scenario = new ScenarioMigrationConcise();
				scenario.setId(rs.getInt(columnIndex++));
				scenario.setName(DBReader.trim(rs.getString(columnIndex++)));
				String description = DBReader.trim(rs.getString(columnIndex++));
				scenario.setDescription(description == null ? "" : description);
				scenario.setOwner(DBReader.trim(rs.getString(columnIndex++)));
				scenario.setOwnerId(rs.getInt(columnIndex++));
				return scenario;
			}
		};
		// A value of 0 drops the where clause and lists every scenario. Any other value filters on
		// input_data_id. Both forms order by scenario id.
		if (scenarioId == 0) {
			return DBReader.list(connection, SELECT_MIGRATION_SQL_STRING + "order by a.scenario_id", reader);
		}
		return DBReader.list(connection, SELECT_MIGRATION_SQL_STRING + "where a.input_data_id = ? order by a.scenario_id", reader,
				Integer.valueOf(scenarioId));
	}

	/**
	 * Hidden scenarios count in the total but are not visible.
	 */
	@Override
	public InputDataScenarioCounts getInputDataScenarioCounts(Connection connection, int inputDataID) throws MOException {
		// Declared final so the anonymous reader below can update it; the counts are built as a
		// side effect of reading the rows.
		final InputDataScenarioCounts counts = new InputDataScenarioCounts();
		// The reader returns null for each row, so the list DBReader builds is discarded and only
		// the counts matter.
		DBReader.list(connection, SELECT_SCENARIO_NAMES_OF_INPUT_DATA_SQL_STRING, new DBReader.RowReader<Object>() {
			@Override
			public Object read(ResultSet rs) throws SQLException {
				counts.setTotalCount(counts.getTotalCount() + 1);
				// Column 2 is the hidden flag, and only 0 counts as visible. For example, rows
				// (A,0), (B,1), (C,0) give a total of 3, a visible count of 2 and the names A and
				// C.
				if (rs.getInt(2) == 0) {
					counts.setVisibleCount(counts.getVisibleCount() + 1);
					counts.getVisibleScenarioNames().add(DBReader.trim(rs.getString(1)));
				}
				return null;
			}
		}, Integer.valueOf(inputDataID));
		return counts;
	}

	@Override
	public List<ScenarioConcise> getScenarioListConciseFormatREST(Connection connection) throws MOException {
		// Lists every scenario ordered by name, hidden ones included.
		return concise(connection, SELECT_ALL_SCENARIOS_SQL_STRING);
	}

	@Override
	public ScenarioConcise getScenarioConciseREST(Connection connection, int scenarioId) throws MOException {
		return getScenarioConcise(connection, scenarioId);
	}

	/**
	 * With a null input data id, every scenario.
	 */
	@Override
	public List<ScenarioConcise> getScenarioConciseListREST(Connection connection, Integer inputDataId) throws MOException {
		// A null id means no filter and returns every scenario. Otherwise the input data overload
		// is used. Both paths include hidden scenarios.
		if (inputDataId == null) {
			return getScenarioListConciseFormatREST(connection);
		}
		return getScenarioConciseList(connection, inputDataId.intValue());
	}

	/**
	 * The optimization parameters of the scenario, or null when none are stored.
	 */
	@Override
	public OptimizationParameters getOptimizationParametersREST(Connection connection, int scenarioId) throws MOException {
		// Reads the first options row in the select's column order. Nullable numeric columns go
		// through integer(), so a NULL stays null instead of becoming 0.
		OptimizationParameters parameters = DBReader.first(connection, SELECT_OPTIMIZATION_PARAMETERS_SQL_STRING,
				new DBReader.RowReader<OptimizationParameters>() {
					@Override
					public OptimizationParameters read(ResultSet rs) throws SQLException {
						int columnIndex = 1;
						OptimizationParameters p = new OptimizationParameters();
						p.setObjectiveAttribute(DBReader.trim(rs.getString(columnIndex++)));
						// The primary operator is read with getInt, so a NULL column is looked up
						// as code 0, unlike the secondary operator below.
						p.setObjectiveOperator(ObjectiveOperator.getOperator(rs.getInt(columnIndex++)));
						p.setMonetaryObjective(rs.getInt(columnIndex++) == 1);
						p.setApplyAgentConstraints(rs.getInt(columnIndex++) == 1);
						p.setCreateMinimalSolutionTable(rs.getInt(columnIndex++) == 1);
						p.setCreateSolutionTable(rs.getInt(columnIndex++) == 1);
						p.setCreateSensitivityAnalysis(rs.getInt(columnIndex++) == 1);
						p.setSensitivityAnalysisSize(integer(rs, columnIndex++));
						p.setRoiNumeratorAttributeName(DBReader.trim(rs.getString(columnIndex++)));
						p.setRoiDenominatorAttributeName(DBReader.trim(rs.getString(columnIndex++)));
						p.setComputeRoi(rs.getInt(columnIndex++) == 1);
						p.setUseSampling(rs.getInt(columnIndex++) == 1);
						p.setSampleRatio(integer(rs, columnIndex++));
						p.setSampleSeed(integer(rs, columnIndex++));
						p.setPerformRangeAnalysis(rs.getInt(columnIndex++) == 1);
						p.setUseSecondaryObjective(rs.getInt(columnIndex++) == 1);
						p.setSecondaryObjectiveAttribute(DBReader.trim(rs.getString(columnIndex++)));
						// Read as an object so that a NULL secondary operator stays null rather
						// than being looked up as 0.
						Number secondaryOperator = (Number) rs.getObject(columnIndex++);
						p.setSecondaryObjectiveOperator(secondaryOperator == null ? null
								: ObjectiveOperator.getOperator(secondaryOperator.intValue()));
						p.setSecondaryObjectiveRange(integer(rs, columnIndex++));
						Number tolerance = (Number) rs.getObject(columnIndex++);
						// Going through Number to Double keeps both the decimals and a NULL
						// tolerance.
						p.setSecondaryObjectiveTolerance(tolerance == null ? null : Double.valueOf(tolerance.doubleValue()));
						p.setIncludeContactHistoryInOptimization(rs.getInt(columnIndex++) == 1);
						p.setContactHistoryInDays(integer(rs, columnIndex++));
						// Cleared last, so freshly read parameters are not marked as modified.
						p.setDirty(false);
						return p;
					}
				}, Integer.valueOf(scenarioId));
		// Only logs. The null is still returned, and getScenario then skips setting the
		// parameters.
		if (parameters == null) {
			log.debug("No optimization parameters stored for scenario " + scenarioId);
		}
		return parameters;
	}

	/** An int column as Integer; SQL NULL stays null. */
	private static Integer integer(ResultSet rs, int columnIndex) throws SQLException {
		// getObject read through Number works for any numeric column type. intValue truncates a
		// decimal value; for example, 2.9 becomes 2.
		Number value = (Number) rs.getObject(columnIndex);
		return value == null ? null : Integer.valueOf(value.intValue());
	}
}
