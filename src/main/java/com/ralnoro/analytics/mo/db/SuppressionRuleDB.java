/*
 * Builds the suppression-rules model of a scenario: the customer and communication filter rules
 * stored for the SUPPRESSION_RULE element type are read through the injected IMeasureFilterDB,
 * then the rule rows themselves, and each rule gets the filter rules listed under its id. Finally
 * the scenario-level active flag is read from mometa.scenarios. measureFilterDB must be set before
 * getSuppressionRulesModel is called.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterRule;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterType;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioElementType;
import com.ralnoro.analytics.mo.model.scenario.SuppressionRule;
import com.ralnoro.analytics.mo.model.scenario.SuppressionRulesModel;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Reads the suppression rules of a scenario (mometa.suppression_rules) with their customer and
 * communication filters, and whether suppression rules are active for the scenario.
 */
public class SuppressionRuleDB implements ISuppressionRuleDB {
	private static final String SELECT_SUPPRESSION_RULES_SQL_STRING = "select suppression_rule_id, suppression_rule_name, active "
			+ "from mometa.suppression_rules where scenario_id = ? order by suppression_rule_id";
	private static final String SELECT_SUPPRESSION_RULES_ACTIVE_STATUS_SQL_STRING = "select active_suppression_rules from mometa.scenarios where scenario_id = ?";

	/**
	 * Supplies the rule maps; getSuppressionRulesModel dereferences it on its first step.
	 */
	private IMeasureFilterDB measureFilterDB;

	@Override
	public IMeasureFilterDB getMeasureFilterDB() {
		return measureFilterDB;
	}

	@Override
	public void setMeasureFilterDB(IMeasureFilterDB measureFilterDB) {
		this.measureFilterDB = measureFilterDB;
	}

	/**
	 * The filter rules of all rules are read once for the scenario and keyed by suppression rule id.
	 */
	@Override
	public SuppressionRulesModel getSuppressionRulesModel(Connection connection, Scenario scenario) throws MOException {
		// For this element type the scenario item id of a filter rule is the suppression rule id,
		// which is what the loop below looks up.
		Map<Integer, List<MeasureFilterRule>> customerRules = measureFilterDB.getScenarioTypeMeasureFiltersMap(connection,
				scenario, ScenarioElementType.SUPPRESSION_RULE, MeasureFilterType.CUSTOMER);
		Map<Integer, List<MeasureFilterRule>> communicationRules = measureFilterDB.getScenarioTypeMeasureFiltersMap(connection,
				scenario, ScenarioElementType.SUPPRESSION_RULE, MeasureFilterType.COMMUNICATION);

		List<SuppressionRule> rules = DBReader.list(connection, SELECT_SUPPRESSION_RULES_SQL_STRING,
				new DBReader.RowReader<SuppressionRule>() {
					@Override
					public SuppressionRule read(ResultSet rs) throws SQLException {
						int columnIndex = 1;
						SuppressionRule rule = new SuppressionRule();
						rule.setId(rs.getInt(columnIndex++));
						rule.setName(DBReader.trim(rs.getString(columnIndex++)));
						// Only a stored 1 marks the rule as selected.
						rule.setSelected(rs.getInt(columnIndex++) == 1);
						return rule;
					}
				}, Integer.valueOf(scenario.getId()));

		// Rules without entries keep their filters unchanged, and map entries whose id matches no
		// suppression rule are ignored.
		for (SuppressionRule rule : rules) {
			Integer key = Integer.valueOf(rule.getId());
			if (customerRules.get(key) != null) {
				rule.getCustomerFilter().getRules().addAll(customerRules.get(key));
			}
			if (communicationRules.get(key) != null) {
				rule.getCommunicationFilter().getRules().addAll(communicationRules.get(key));
			}
		}

		SuppressionRulesModel model = new SuppressionRulesModel();
		model.setEntries(rules);
		// Suppression is on for the scenario only when active_suppression_rules equals 1.
		model.setSelected(DBReader.integer(connection, SELECT_SUPPRESSION_RULES_ACTIVE_STATUS_SQL_STRING,
				Integer.valueOf(scenario.getId())) == 1);
		return model;
	}
}
