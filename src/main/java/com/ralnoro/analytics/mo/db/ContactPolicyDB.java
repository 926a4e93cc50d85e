/*
 * Builds ContactPolicy objects through one row reader shared by the scenario select and the
 * template select, which line up their columns for it. The reader turns stored period ids into
 * TimePeriod objects through a TimePeriodsModel. The template path takes that model from
 * timePeriodDB, and the scenario path needs measureFilterDB for its filter rules.
 * getContactPoliciesModel reads the policy rows, appends the filter rules fetched for the
 * scenario, and reads the scenario's active flag. getPrepopulatedContactPolicies loads the input
 * data's periods before it reads the templates.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.Prepopulated;
import com.ralnoro.analytics.mo.model.inputdata.TimePeriod;
import com.ralnoro.analytics.mo.model.inputdata.TimePeriodsModel;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterRule;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterType;
import com.ralnoro.analytics.mo.model.scenario.ConstraintLimitOperator;
import com.ralnoro.analytics.mo.model.scenario.ContactPoliciesModel;
import com.ralnoro.analytics.mo.model.scenario.ContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.ContactPolicyTargetType;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioElementType;
import com.ralnoro.analytics.mo.util.StringUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Reads the (non-blocking) contact policies: those of a scenario from mometa.contact_policies and
 * the prepopulated ones of an input data from mometa.prepopulated_contact_policies. Contact policy
 * type 0 is a contact policy, type 1 a blocking contact policy (see BlockingContactPolicyDB).
 */
public class ContactPolicyDB implements IContactPolicyDB {
	/**
	 * The positional column order of each select must match the reads in readContactPolicy.
	 */
	private static final String SELECT_PREPOPULATED_CONTACT_POLICIES_SQL_STRING = "select prepopulated_contact_policy_id, contact_policy_name, active, target_level, time_based, "
			+ "start_time_period_id, end_time_period_id, rolling_period_cnt, operator, rhs, communication_filter_txt, customer_filter_txt, "
			+ "1, 1, prepopulated_contact_policy_id, 0 "
			+ "from mometa.prepopulated_contact_policies where input_data_id = ? and contact_policy_type = 0";
	/**
	 * There is no order by, so the order of policies in the model is whatever the database
	 * returns.
	 */
	private static final String SELECT_SCENARIO_CONTACT_POLICIES_SQL_STRING = "select contact_policy_id, contact_policy_name, active, target_level, time_based, "
			+ "start_time_period_id, end_time_period_id, rolling_period_cnt, operator, rhs, communication_filter_txt, customer_filter_txt, "
			+ "active_offer_filter, active_customer_filter, prepopulated, edited "
			+ "from mometa.contact_policies where scenario_id = ? and contact_policy_type = 0";
	/**
	 * A missing scenario row reads as 0 through DBReader.integer, which leaves the model
	 * unselected.
	 */
	private static final String SELECT_SCENARIO_CONTACT_POLICIES_ACTIVE_STATUS_SQL_STRING = "select active_contact_policies from mometa.scenarios where scenario_id = ?";
	private static final String SELECT_CONTACT_POLICY_ID_FOR_PREPOPULATED_ID_SQL_STRING = "select contact_policy_id from mometa.contact_policies "
			+ "where scenario_id = ? and prepopulated = ? and contact_policy_type = 0";

	/**
	 * Called without a null check in getContactPoliciesModel, so it must be set first.
	 */
	private IMeasureFilterDB measureFilterDB;
	/**
	 * Needed by getPrepopulatedContactPolicies; the scenario path uses the scenario's own periods
	 * instead.
	 */
	private ITimePeriodDB timePeriodDB;

	@Override
	public IMeasureFilterDB getMeasureFilterDB() {
		return measureFilterDB;
	}

	@Override
	public void setMeasureFilterDB(IMeasureFilterDB measureFilterDB) {
		this.measureFilterDB = measureFilterDB;
	}

	public ITimePeriodDB getTimePeriodDB() {
		return timePeriodDB;
	}

	public void setTimePeriodDB(ITimePeriodDB timePeriodDB) {
		this.timePeriodDB = timePeriodDB;
	}

	/**
	 * Builds policies from the prepopulated template table for an input data. They carry no
	 * scenario id; each is marked prepopulated and not edited.
	 */
	@Override
	public List<ContactPolicy> getPrepopulatedContactPolicies(Connection connection, int inputDataId) throws MOException {
		// Loaded before the rows so the reader can turn stored period ids into TimePeriod objects
		// of this input data.
		TimePeriodsModel timePeriodsModel = timePeriodDB.getTimePeriodsModel(connection, inputDataId);
		// The template select fills the trailing columns with constants: both filters applied, the
		// template id as the prepopulated source, and not edited.
		List<ContactPolicy> policies = DBReader.list(connection, SELECT_PREPOPULATED_CONTACT_POLICIES_SQL_STRING,
				reader(inputDataId, timePeriodsModel), Integer.valueOf(inputDataId));
		for (ContactPolicy policy : policies) {
			// the id read is that of the template, which the policy refers to, not its own
			policy.setId(-1);
		}
		return policies;
	}

	/**
	 * Returns 0 when no policy of the scenario was copied from the prepopulated policy.
	 */
	@Override
	public int getContactPolicyIdForPrepopulatedId(Connection connection, int id, int prepopulationSource) throws MOException {
		// The first argument fills scenario_id and the second fills prepopulated.
		return DBReader.integer(connection, SELECT_CONTACT_POLICY_ID_FOR_PREPOPULATED_ID_SQL_STRING,
				Integer.valueOf(id), Integer.valueOf(prepopulationSource));
	}

	/**
	 * The two filter maps are fetched once for the whole scenario and keyed by contact policy id.
	 */
	@Override
	public ContactPoliciesModel getContactPoliciesModel(Connection connection, Scenario scenario) throws MOException {
		Map<Integer, List<MeasureFilterRule>> customerRules = measureFilterDB.getScenarioTypeMeasureFiltersMap(connection,
				scenario, ScenarioElementType.CONTACT_POLICY, MeasureFilterType.CUSTOMER);
		Map<Integer, List<MeasureFilterRule>> communicationRules = measureFilterDB.getScenarioTypeMeasureFiltersMap(connection,
				scenario, ScenarioElementType.CONTACT_POLICY, MeasureFilterType.COMMUNICATION);

		// The scenario's own input data id and periods go to the reader, so synthetic periods
		// carry that input data id.
		List<ContactPolicy> policies = DBReader.list(connection, SELECT_SCENARIO_CONTACT_POLICIES_SQL_STRING,
				reader(scenario.getInputDataId(), scenario.getTimePeriodsModel()), Integer.valueOf(scenario.getId()));
		// Rules are appended to the filters each policy already holds; a policy with no entry in a
		// map keeps its filter unchanged.
		for (ContactPolicy policy : policies) {
			Integer key = Integer.valueOf(policy.getId());
			if (customerRules.get(key) != null) {
				policy.getCustomerFilter().getRules().addAll(customerRules.get(key));
			}
			if (communicationRules.get(key) != null) {
				policy.getCommunicationFilter().getRules().addAll(communicationRules.get(key));
			}
		}

		ContactPoliciesModel model = new ContactPoliciesModel();
		model.setEntries(policies);
		model.setSelected(DBReader.integer(connection, SELECT_SCENARIO_CONTACT_POLICIES_ACTIVE_STATUS_SQL_STRING,
				Integer.valueOf(scenario.getId())) == 1);
		return model;
	}

	/**
	 * Reads one policy. Period id 0 stands for the earliest (start) or latest (end) period, which
	 * is not stored; a synthetic period is built for it, ordered before or after the real ones.
	 */
	private DBReader.RowReader<ContactPolicy> reader(final int inputDataId, final TimePeriodsModel timePeriodsModel) {
		// Each call makes a new reader bound to one input data id and one period model.
		return new DBReader.RowReader<ContactPolicy>() {
			@Override
			public ContactPolicy read(ResultSet rs) throws SQLException {
				// columnIndex advances once per read, so the reads must follow each select's
				// column order. Adding a column to one select but not the other shifts every later
				// read.
				int columnIndex = 1;
				ContactPolicy policy = new ContactPolicy();
				policy.setId(rs.getInt(columnIndex++));
				policy.setName(DBReader.trim(rs.getString(columnIndex++)));
				policy.setSelected(rs.getInt(columnIndex++) == 1);
				policy.setTargetType(ContactPolicyTargetType.getType(rs.getInt(columnIndex++)));
				policy.setTimeBasedPolicy(rs.getInt(columnIndex++) == 1);
				// getObject keeps SQL NULL apart from 0: NULL means no period, while 0 means the
				// earliest or latest period.
				Number startPeriodId = (Number) rs.getObject(columnIndex++);
				Number endPeriodId = (Number) rs.getObject(columnIndex++);
				Number rollingPeriods = (Number) rs.getObject(columnIndex++);
				policy.setOperator(ConstraintLimitOperator.getOperator(rs.getInt(columnIndex++)));
				// intValue drops any fraction, so a stored 2.5 becomes a limit of 2.
				Number limit = (Number) rs.getObject(columnIndex++);
				String communicationFilter = DBReader.trim(rs.getString(columnIndex++));
				String customerFilter = DBReader.trim(rs.getString(columnIndex++));
				int activeCommunicationFilter = rs.getInt(columnIndex++);
				int activeCustomerFilter = rs.getInt(columnIndex++);
				// Kept as null for SQL NULL, rather than 0, when it is passed to
				// Prepopulated.getInstance.
				Number prepopulatedId = (Number) rs.getObject(columnIndex++);
				boolean edited = rs.getInt(columnIndex++) == 1;

				if (startPeriodId != null) {
					policy.setStartPeriod(period(startPeriodId.intValue(), true));
				}
				if (endPeriodId != null) {
					policy.setEndPeriod(period(endPeriodId.intValue(), false));
				}
				// Stored as a number but set as text, so 3 becomes "3".
				if (rollingPeriods != null) {
					policy.setNumberRollingPeriods(String.valueOf(rollingPeriods.intValue()));
				}
				if (limit != null) {
					policy.setLimit(Integer.valueOf(limit.intValue()));
				}
				if (!StringUtil.isEmpty(communicationFilter)) {
					policy.setCommunicationFilterString(communicationFilter);
				}
				if (!StringUtil.isEmpty(customerFilter)) {
					policy.setCustomerFilterString(customerFilter);
				}
				// Only the value 1 turns a filter on.
				policy.setApplyCommunicationFilter(activeCommunicationFilter == 1);
				policy.setApplyCustomerFilter(activeCustomerFilter == 1);
				policy.setPrepopulated(Prepopulated.getInstance(prepopulatedId, edited));
				return policy;
			}

			private TimePeriod period(int periodId, boolean start) {
				// A nonzero id is taken from the model rather than built here.
				if (periodId != 0) {
					return timePeriodsModel.getTimePeriodWithId(periodId);
				}
				// The synthetic period keeps id 0 and the reader's input data id.
				TimePeriod timePeriod = new TimePeriod();
				timePeriod.setId(periodId);
				timePeriod.setInputDataId(inputDataId);
				if (start) {
					timePeriod.setEarliestTimePeriod(true);
					timePeriod.setOrder(0);
				} else {
					timePeriod.setLastTimePeriod(true);
					// Example: with four periods in the model, the synthetic end period gets order
					// 4.
					timePeriod.setOrder(timePeriodsModel.getTimePeriods().size());
				}
				return timePeriod;
			}
		};
	}
}
