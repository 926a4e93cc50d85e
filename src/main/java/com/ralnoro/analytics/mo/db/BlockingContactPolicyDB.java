/*
 * Reads blocking contact policies, the rows with contact_policy_type = 1, from the mometa schema
 * over a caller-supplied JDBC Connection and maps them to BlockingContactPolicy objects. There are
 * two sources: template rows in prepopulated_contact_policies keyed by input data id, and
 * per-scenario rows in contact_policies keyed by scenario id. Both are mapped the same way: period
 * id 0 becomes a synthetic earliest or latest TimePeriod, and other ids are resolved through a
 * TimePeriodsModel. getBlockingContactPoliciesModel loads three measure-filter maps through the
 * injected IMeasureFilterDB, then the scenario's policies, then the scenario-wide active flag, and
 * wraps them in one model. Each query closes its ResultSet and statement in finally, wraps
 * SQLException in MOException and leaves the connection open for the caller.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.Prepopulated;
import com.ralnoro.analytics.mo.model.inputdata.TimePeriod;
import com.ralnoro.analytics.mo.model.inputdata.TimePeriodsModel;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterRule;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterType;
import com.ralnoro.analytics.mo.model.scenario.BlockingContactPoliciesModel;
import com.ralnoro.analytics.mo.model.scenario.BlockingContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.ContactPolicyTargetType;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioElementType;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BlockingContactPolicyDB implements IBlockingContactPolicyDB {
  /**
   * Selects 11 columns. getPrepopulatedBlockingContactPolicies reads them by a running index, so
   * adding or reordering columns here needs the same change in that loop.
   */
  private static final String SELECT_PREPOPULATED_BLOCKING_CONTACT_POLICIES_SQL_STRING = "select prepopulated_contact_policy_id,  contact_policy_name, active, target_level, time_based, "
      + "\t\tstart_time_period_id, end_time_period_id, blocking_period_cnt, customer_filter_txt, "
      + "\t\tblocking_comm_filter_a_txt, blocking_comm_filter_b_txt from\tmometa.prepopulated_contact_policies where input_data_id = ? and contact_policy_type = 1\t";
  /**
   * Selects 15 columns: the 11 shared columns headed by contact_policy_id, then
   * active_offer_filter, active_customer_filter, prepopulated and edited.
   * loadBlockingContactPolicies reads them strictly in this order.
   */
  private static final String SELECT_SCENARIO_BLOCKING_CONTACT_POLICIES_SQL_STRING = "select contact_policy_id, contact_policy_name, active, target_level, time_based,"
      + "\t\t\t\t\t\t\tstart_time_period_id, end_time_period_id, blocking_period_cnt, customer_filter_txt, \t\t\t\tblocking_comm_filter_a_txt, blocking_comm_filter_b_txt, \t\t\t\t\t\t\t\t\tactive_offer_filter, active_customer_filter, prepopulated, edited from \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tmometa.contact_policies\t\t\t\t\t\t\t\t\t\t\t\t\t\t\twhere scenario_id = ? and contact_policy_type = 1\t\t\t\t\t\t\t\t\t\t\t\t\t";
  /**
   * Returns the single scenario-level flag that becomes the model's selected state, separate from
   * each policy's own active column.
   */
  private static final String SELECT_SCENARIO_BLOCKING_CONTACT_POLICIES_ACTIVE_STATUS_SQL_STRING = "select active_blocking_contact_policies\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tfrom \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tmometa.scenarios\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\twhere scenario_id = ? \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
  /**
   * Finds the scenario's own policy row that was created from a given prepopulated template id.
   */
  private static final String SELECT_CONTACT_POLICY_ID_FOR_PREPOPULATED_ID_SQL_STRING = "select contact_policy_id\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tfrom \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tmometa.contact_policies\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\twhere scenario_id = ? and prepopulated = ? \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
  /**
   * Only getBlockingContactPoliciesModel uses measureFilterDB, and only
   * getPrepopulatedBlockingContactPolicies uses timePeriodDB. Each must be set through its setter
   * before the method that uses it is called.
   */
  private IMeasureFilterDB measureFilterDB;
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
   * Returns the contact_policy_id of the first matching row, or 0 when no row matches. The query
   * has no ORDER BY, so if several rows match, which id is returned depends on the database.
   */
  @Override
  public int getContactPolicyIdForPrepopulatedId(Connection connection, int scenarioId, int prepopulatedId)
      throws MOException {
    int id = 0;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      ps = connection.prepareStatement(SELECT_CONTACT_POLICY_ID_FOR_PREPOPULATED_ID_SQL_STRING);
      // Parameters must follow the placeholder order: scenario_id first, then prepopulated.
      int columnIndex = 1;
      ps.setInt(columnIndex++, scenarioId);
      ps.setInt(columnIndex++, prepopulatedId);

      rs = ps.executeQuery();
      if (rs.next()) {
        id = rs.getInt(1);
      }

    } catch (SQLException e) {
      throw new MOException(e);

    } finally {
      WorkspaceConnection.close(rs);
      WorkspaceConnection.close(ps);
    }

    return id;
  }

  /**
   * Builds one policy per template row for the given input data. The time periods model is loaded
   * once, before the query, and reused to resolve every row's non-zero period ids.
   */
  @Override
  public List<BlockingContactPolicy> getPrepopulatedBlockingContactPolicies(Connection connection, int inputDataId)
      throws MOException {
    List<BlockingContactPolicy> contactPolicies = new ArrayList<BlockingContactPolicy>();

    PreparedStatement ps = null;
    ResultSet rs = null;

    TimePeriodsModel timePeriodsModel = timePeriodDB.getTimePeriodsModel(connection, inputDataId);
    try {
      ps = connection.prepareStatement(SELECT_PREPOPULATED_BLOCKING_CONTACT_POLICIES_SQL_STRING);
      int columnIndex = 1;
      ps.setInt(columnIndex++, inputDataId);

      rs = ps.executeQuery();
      BlockingContactPolicy contactPolicy;
      while (rs.next()) {
        columnIndex = 1;
        int prepopulatedContactPolicyId = rs.getInt(columnIndex++);
        // Fixed at false because the template query has no edited column. Template rows are
        // reported as unedited.
        boolean edited = false;
        String name = rs.getString(columnIndex++).trim();
        int active = rs.getInt(columnIndex++);
        int targetLevel = rs.getInt(columnIndex++);
        int timeBasedPolicy = rs.getInt(columnIndex++);
        // getObject cast to Number keeps SQL NULL as null, where getInt would give 0. The null
        // checks below depend on this, so a NULL period or count leaves that property unset
        // instead of becoming the id-0 sentinel.
        Number startPeriodId = ((Number) rs.getObject(columnIndex++));
        Number endPeriodId = ((Number) rs.getObject(columnIndex++));
        Number blockingLength = ((Number) rs.getObject(columnIndex++));
        String customerFilter = rs.getString(columnIndex++).trim();
        String blockingCommunicationFilterA = rs.getString(columnIndex++).trim();
        String blockingCommunicationFilterB = rs.getString(columnIndex++).trim();

        contactPolicy = new BlockingContactPolicy();

        // The template row id goes into Prepopulated, and setId is never called. These policies
        // therefore carry no contact_policies id, unlike those from loadBlockingContactPolicies.
        contactPolicy.setPrepopulated(Prepopulated.getInstance(Integer.valueOf(prepopulatedContactPolicyId), edited));
        contactPolicy.setName(name);
        contactPolicy.setSelected(active == 1);
        contactPolicy.setTargetType(ContactPolicyTargetType.getType(targetLevel));
        contactPolicy.setTimeBasedPolicy(timeBasedPolicy == 1);
        if (startPeriodId != null) {

          int periodId = startPeriodId.intValue();
          // Id 0 is a sentinel for an open start. Instead of a model lookup, a synthetic
          // TimePeriod flagged as earliest is built with order 0.
          if (periodId == 0) // earliest time period
          {
            TimePeriod timePeriod = new TimePeriod();
            timePeriod.setId(periodId);
            timePeriod.setInputDataId(inputDataId);
            timePeriod.setEarliestTimePeriod(true);
            timePeriod.setOrder(0);
            contactPolicy.setStartPeriod(timePeriod);
          } else {
            contactPolicy.setStartPeriod(timePeriodsModel.getTimePeriodWithId(periodId));
          }
        }
        if (endPeriodId != null) {
          int periodId = endPeriodId.intValue();
          // Id 0 at the end means an open end. The synthetic period's order is the number of
          // loaded periods; for example, with 12 time periods it gets order 12.
          if (periodId == 0) // latest time period
          {
            TimePeriod timePeriod = new TimePeriod();
            timePeriod.setId(periodId);
            timePeriod.setInputDataId(inputDataId);
            timePeriod.setLastTimePeriod(true);
            timePeriod.setOrder(timePeriodsModel.getTimePeriods().size());
            contactPolicy.setEndPeriod(timePeriod);
          } else {
            contactPolicy.setEndPeriod(timePeriodsModel.getTimePeriodWithId(periodId));
          }
        }
        if (blockingLength != null) {
          int length = blockingLength.intValue();
          // The count is stored as text through intValue. For example, a column value of 3 becomes
          // "3", and a fractional value is truncated first.
          contactPolicy.setNumberBlockingPeriods(String.valueOf(length));
        }
        // A filter string is set only when StringUtil.isEmpty reports false. Otherwise the setter
        // is not called and the policy keeps whatever its constructor gave it.
        if (!StringUtil.isEmpty(customerFilter)) {
          contactPolicy.setCustomerFilterString(customerFilter.trim());
        }

        if (!StringUtil.isEmpty(blockingCommunicationFilterA)) {
          contactPolicy.setBlockingCommunicationFilterAString(blockingCommunicationFilterA);

        }

        if (!StringUtil.isEmpty(blockingCommunicationFilterB)) {
          contactPolicy.setBlockingCommunicationFilterBString(blockingCommunicationFilterB);

        }

        contactPolicies.add(contactPolicy);

      }

    } catch (SQLException e) {
      throw new MOException(e);

    } finally {
      WorkspaceConnection.close(rs);
      WorkspaceConnection.close(ps);
    }

    return contactPolicies;
  }

  /**
   * The three maps are keyed by contact policy id and hold customer rules, blocking communication
   * A rules and blocking communication B rules, each fetched under its own element type. All three
   * must be loaded before loadBlockingContactPolicies, which attaches rules row by row.
   */
  @Override
  public BlockingContactPoliciesModel getBlockingContactPoliciesModel(Connection connection, Scenario scenario)
      throws MOException {
    Map<Integer, List<MeasureFilterRule>> customerMeasureFiltersMap = measureFilterDB
        .getScenarioTypeMeasureFiltersMap(connection, scenario, ScenarioElementType.CONTACT_POLICY,
            MeasureFilterType.CUSTOMER);
    Map<Integer, List<MeasureFilterRule>> blockingCommunicationMeasureFiltersAMap = measureFilterDB
        .getScenarioTypeMeasureFiltersMap(connection, scenario, ScenarioElementType.CONTACT_POLICY_BLOCKING_A,
            MeasureFilterType.COMMUNICATION);
    Map<Integer, List<MeasureFilterRule>> blockingCcommunicationMeasureFiltersBMap = measureFilterDB
        .getScenarioTypeMeasureFiltersMap(connection, scenario, ScenarioElementType.CONTACT_POLICY_BLOCKING_B,
            MeasureFilterType.COMMUNICATION);
    List<BlockingContactPolicy> contactPolicies = loadBlockingContactPolicies(connection, scenario,
        customerMeasureFiltersMap, blockingCommunicationMeasureFiltersAMap, blockingCcommunicationMeasureFiltersBMap);
    boolean active = isContactPoliciesActive(connection, scenario);

    BlockingContactPoliciesModel model = new BlockingContactPoliciesModel();
    model.setEntries(contactPolicies);
    model.setSelected(active);

    return model;
  }

  /**
   * Maps scenario rows like the template loader, but resolves period ids through the scenario's
   * own TimePeriodsModel and input data id rather than timePeriodDB. The scenario must already
   * carry those.
   */
  private List<BlockingContactPolicy> loadBlockingContactPolicies(Connection connection, Scenario scenario,
      Map<Integer, List<MeasureFilterRule>> customerMeasureFiltersMap,
      Map<Integer, List<MeasureFilterRule>> blockingCommunicationMeasureFiltersAMap,
      Map<Integer, List<MeasureFilterRule>> blockingCcommunicationMeasureFiltersBMap) throws MOException {
    List<BlockingContactPolicy> contactPolicies = new ArrayList<BlockingContactPolicy>();
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      ps = connection.prepareStatement(SELECT_SCENARIO_BLOCKING_CONTACT_POLICIES_SQL_STRING);
      int columnIndex = 1;
      ps.setInt(columnIndex++, scenario.getId());

      rs = ps.executeQuery();
      BlockingContactPolicy contactPolicy;
      while (rs.next()) {
        columnIndex = 1;
        int id = rs.getInt(columnIndex++);
        String name = rs.getString(columnIndex++).trim();
        int active = rs.getInt(columnIndex++);
        int targetLevel = rs.getInt(columnIndex++);
        int timeBasedPolicy = rs.getInt(columnIndex++);
        Number startPeriodId = ((Number) rs.getObject(columnIndex++));
        Number endPeriodId = ((Number) rs.getObject(columnIndex++));
        Number blockingLength = ((Number) rs.getObject(columnIndex++));
        String customerFilter = rs.getString(columnIndex++).trim();
        String blockingCommunicationFilterA = rs.getString(columnIndex++).trim();
        String blockingCommunicationFilterB = rs.getString(columnIndex++).trim();
        // This reads the active_offer_filter column. Further down it drives
        // setApplyBlockingCommunicationFilter, not an offer-named setter.
        int activeCommunicationFilter = rs.getInt(columnIndex++);
        int activeCustomerFilter = rs.getInt(columnIndex++);
        // Read as Number so a NULL template reference reaches Prepopulated.getInstance as null
        // rather than 0.
        Number prepopulatedContactPolicyId = ((Number) rs.getObject(columnIndex++));
        boolean edited = rs.getInt(columnIndex++) == 1;

        contactPolicy = new BlockingContactPolicy();
        contactPolicy.setId(id);
        contactPolicy.setName(name);
        contactPolicy.setSelected(active == 1);
        contactPolicy.setTargetType(ContactPolicyTargetType.getType(targetLevel));
        contactPolicy.setTimeBasedPolicy(timeBasedPolicy == 1);

        if (startPeriodId != null) {
          int periodId = startPeriodId.intValue();
          if (periodId == 0) // earliest time period
          {
            TimePeriod timePeriod = new TimePeriod();
            timePeriod.setId(periodId);
            timePeriod.setInputDataId(scenario.getInputDataId());
            timePeriod.setEarliestTimePeriod(true);
            timePeriod.setOrder(0);
            contactPolicy.setStartPeriod(timePeriod);
          } else {
            contactPolicy.setStartPeriod(scenario.getTimePeriodsModel().getTimePeriodWithId(periodId));
          }
        }
        if (endPeriodId != null) {
          int periodId = endPeriodId.intValue();
          if (periodId == 0) // latest time period
          {
            TimePeriod timePeriod = new TimePeriod();
            timePeriod.setId(periodId);
            timePeriod.setInputDataId(scenario.getInputDataId());
            timePeriod.setLastTimePeriod(true);
            timePeriod.setOrder(scenario.getTimePeriodsModel().getTimePeriods().size());
            contactPolicy.setEndPeriod(timePeriod);
          } else {
            contactPolicy.setEndPeriod(scenario.getTimePeriodsModel().getTimePeriodWithId(periodId));
          }
        }
        if (blockingLength != null) {
          int length = blockingLength.intValue();
          contactPolicy.setNumberBlockingPeriods(String.valueOf(length));
        }
        if (!StringUtil.isEmpty(customerFilter)) {
          contactPolicy.setCustomerFilterString(customerFilter.trim());
        }

        if (!StringUtil.isEmpty(blockingCommunicationFilterA)) {
          contactPolicy.setBlockingCommunicationFilterAString(blockingCommunicationFilterA);

        }

        if (!StringUtil.isEmpty(blockingCommunicationFilterB)) {
          contactPolicy.setBlockingCommunicationFilterBString(blockingCommunicationFilterB);

        }

        contactPolicy.setApplyCustomerFilter(activeCustomerFilter == 1);
        contactPolicy.setApplyBlockingCommunicationFilter(activeCommunicationFilter == 1);
        contactPolicy.setPrepopulated(Prepopulated.getInstance(prepopulatedContactPolicyId, edited));

        // The maps use the boxed policy id as key. A policy with no entry gets no rules. When a
        // rules list is found, it is appended to the filter's existing rules instead of replacing
        // them.
        Integer key = Integer.valueOf(id);
        List<MeasureFilterRule> customerFilterRules = customerMeasureFiltersMap.get(key);
        List<MeasureFilterRule> blockingCommunicationFilterARules = blockingCommunicationMeasureFiltersAMap.get(key);
        List<MeasureFilterRule> blockingCommunicationFilterBRules = blockingCcommunicationMeasureFiltersBMap.get(key);
        if (customerFilterRules != null) {
          contactPolicy.getCustomerFilter().getRules().addAll(customerFilterRules);
        }

        if (blockingCommunicationFilterARules != null) {
          contactPolicy.getBlockingCommunicationFilterA().getRules().addAll(blockingCommunicationFilterARules);
        }
        if (blockingCommunicationFilterBRules != null) {
          contactPolicy.getBlockingCommunicationFilterB().getRules().addAll(blockingCommunicationFilterBRules);
        }
        contactPolicies.add(contactPolicy);
      }

    } catch (SQLException e) {
      throw new MOException(e);

    } finally {
      WorkspaceConnection.close(rs);
      WorkspaceConnection.close(ps);
    }

    return contactPolicies;
  }

  /**
   * Returns true only when the scenario row exists and its flag equals 1. A missing row, 0 or SQL
   * NULL (which getInt reads as 0) all give false.
   */
  private boolean isContactPoliciesActive(Connection connection, Scenario scenario) throws MOException {
    boolean active = false;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      ps = connection.prepareStatement(SELECT_SCENARIO_BLOCKING_CONTACT_POLICIES_ACTIVE_STATUS_SQL_STRING);
      int columnIndex = 1;
      ps.setInt(columnIndex++, scenario.getId());

      rs = ps.executeQuery();
      if (rs.next()) {
        columnIndex = 1;
        active = rs.getInt(columnIndex) == 1;
      }

    } catch (SQLException e) {
      throw new MOException(e);

    } finally {
      WorkspaceConnection.close(rs);
      WorkspaceConnection.close(ps);
    }

    return active;
  }
}
