/*
 * Builds a scenario's customer and communication filter measures and fills in their rules, each
 * rule assembled from a left join of rule rows and value sub-rows. getScenarioMeasureFilters reads
 * both measure lists, stores them on the scenario, then calls getScenarioTypeMeasureFiltersMap
 * once per kind and copies each per-item rule list onto the measure with the same id. The rule map
 * is keyed by scenario item id, so SuppressionRuleDB reuses it with a different element type.
 * measureTypeMapper must be set before any rule is read, because every new rule resolves its
 * measure through it.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.measure.IMeasure;
import com.ralnoro.analytics.mo.model.measure.MeasureFilter;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterRule;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterRuleValues;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterType;
import com.ralnoro.analytics.mo.model.measure.MeasureTypeMapper;
import com.ralnoro.analytics.mo.model.operators.BooleanOperator;
import com.ralnoro.analytics.mo.model.operators.RelationalOperator;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioElementType;
import com.ralnoro.analytics.mo.model.scenario.ScenarioMeasureFilters;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the measure filter rules of a scenario and the customer and communication (offer) filter
 * measures built from them. Customer rules are in mometa.customer_filter_rows with their values in
 * mometa.customer_filter_row_values; communication rules are in mometa.offer_filter_rows and
 * mometa.offer_filter_row_values. A rule belongs to the scenario element (scenario_item_type,
 * scenario_item_id) that it filters; scenario_item_type holds the ScenarioElementType code.
 */
public class MeasureFilterDB implements IMeasureFilterDB {
	/**
	 * The positional column order of both rule selects must match the reads in readRules.
	 */
	private static final String SELECT_CUSTOMER_FILTER_RULES_SQL_STRING = "select a.customer_filter_row_id, a.scenario_item_id, a.row_order, a.logical_operator, "
			+ "a.customer_attribute_type, a.customer_attribute_id, a.not_operator, a.include_missing_values, "
			+ "b.customer_filter_row_sub_id, b.operator, b.filter_value, b.filter_value2 "
			+ "from mometa.customer_filter_rows a left join mometa.customer_filter_row_values b "
			+ "on a.customer_filter_row_id = b.customer_filter_row_id "
			+ "where a.scenario_id = ? and a.scenario_item_type = ? "
			+ "order by a.scenario_item_id, a.row_order, b.customer_filter_row_sub_id";
	/**
	 * Mirrors the customer select on the offer tables with the same column positions, so one row
	 * reader handles both.
	 */
	private static final String SELECT_COMMUNICATION_FILTER_RULES_SQL_STRING = "select a.offer_filter_row_id, a.scenario_item_id, a.row_order, a.logical_operator, "
			+ "a.comm_attribute_type, a.comm_attribute_id, a.not_operator, a.include_missing_values, "
			+ "b.offer_filter_row_sub_id, b.operator, b.filter_value, b.filter_value2 "
			+ "from mometa.offer_filter_rows a left join mometa.offer_filter_row_values b "
			+ "on a.offer_filter_row_id = b.offer_filter_row_id "
			+ "where a.scenario_id = ? and a.scenario_item_type = ? "
			+ "order by a.scenario_item_id, a.row_order, b.offer_filter_row_sub_id";
	/**
	 * Ordering by id fixes the order of the measure list returned to the scenario.
	 */
	private static final String SELECT_CUSTOMER_FILTER_MEASURES_SQL_STRING = "select customer_filter_measure_id, customer_filter_measure_name "
			+ "from mometa.customer_filter_measures where scenario_id = ? order by customer_filter_measure_id";
	private static final String SELECT_OFFER_FILTER_MEASURES_SQL_STRING = "select offer_filter_measure_id, offer_filter_measure_name "
			+ "from mometa.offer_filter_measures where scenario_id = ? order by offer_filter_measure_id";

	/**
	 * Injected through the setter; getScenarioTypeMeasureFiltersMap dereferences it for the first
	 * row of every rule.
	 */
	private MeasureTypeMapper measureTypeMapper;

	@Override
	public MeasureTypeMapper getMeasureTypeMapper() {
		return measureTypeMapper;
	}

	@Override
	public void setMeasureTypeMapper(MeasureTypeMapper measureTypeMapper) {
		this.measureTypeMapper = measureTypeMapper;
	}

	/**
	 * The filter measures are set on the scenario before their rules are read, so that a rule can
	 * refer to another filter measure of the same scenario.
	 */
	@Override
	public ScenarioMeasureFilters getScenarioMeasureFilters(Connection connection, Scenario scenario) throws MOException {
		ScenarioMeasureFilters filters = new ScenarioMeasureFilters();
		// The type argument is stamped on every measure read, since the measure tables hold no
		// type column.
		filters.setCustomerFilters(readFilterMeasures(connection, SELECT_CUSTOMER_FILTER_MEASURES_SQL_STRING,
				scenario, MeasureFilterType.CUSTOMER));
		filters.setCommunicationFilters(readFilterMeasures(connection, SELECT_OFFER_FILTER_MEASURES_SQL_STRING,
				scenario, MeasureFilterType.COMMUNICATION));
		scenario.setMeasureFilters(filters);

		// For CUSTOMER_MEASURE elements the scenario item id of a rule is the id of the filter
		// measure it belongs to, which is how addRules pairs them.
		addRules(filters.getCustomerFilters(), getScenarioTypeMeasureFiltersMap(connection, scenario,
				ScenarioElementType.CUSTOMER_MEASURE, MeasureFilterType.CUSTOMER));
		addRules(filters.getCommunicationFilters(), getScenarioTypeMeasureFiltersMap(connection, scenario,
				ScenarioElementType.OFFER_MEASURE, MeasureFilterType.COMMUNICATION));
		// Cleared last, after addRules has filled the rule lists.
		filters.setDirty(false);
		return filters;
	}

	private List<MeasureFilter> readFilterMeasures(Connection connection, String sql, Scenario scenario,
			final MeasureFilterType type) throws MOException {
		// Column 1 is the measure id and column 2 its name; the scenario id is the only bound
		// parameter.
		return DBReader.list(connection, sql, new DBReader.RowReader<MeasureFilter>() {
			@Override
			public MeasureFilter read(ResultSet rs) throws SQLException {
				MeasureFilter filter = new MeasureFilter();
				filter.setId(rs.getInt(1));
				filter.setName(DBReader.trim(rs.getString(2)));
				filter.setType(type);
				return filter;
			}
		}, Integer.valueOf(scenario.getId()));
	}

	/**
	 * Appends to whatever rule list a measure already holds; measures without an entry are left as
	 * they are, and map entries whose id matches no measure are ignored.
	 */
	private void addRules(List<MeasureFilter> filters, Map<Integer, List<MeasureFilterRule>> rulesMap) {
		for (MeasureFilter filter : filters) {
			List<MeasureFilterRule> rules = rulesMap.get(Integer.valueOf(filter.getId()));
			if (rules != null) {
				filter.getRules().addAll(rules);
			}
		}
	}

	/**
	 * Each rule gets its values in sub-row order; a rule whose measure cannot be resolved in the
	 * scenario keeps a null measure.
	 */
	@Override
	public Map<Integer, List<MeasureFilterRule>> getScenarioTypeMeasureFiltersMap(Connection connection,
			final Scenario scenario, ScenarioElementType scenarioElementType, final MeasureFilterType restrictionType)
			throws MOException {
		// Any type for which isCustomer is false reads the offer tables.
		String sql = restrictionType.isCustomer() ? SELECT_CUSTOMER_FILTER_RULES_SQL_STRING
				: SELECT_COMMUNICATION_FILTER_RULES_SQL_STRING;
		// The left join returns one row per value sub-row, so a rule with three values arrives in
		// three rows; this map makes sure each rule id is built once.
		final Map<Integer, MeasureFilterRule> rulesById = new LinkedHashMap<Integer, MeasureFilterRule>();
		// Maps scenario item id to its rules in first-seen order, which the query's order by makes
		// row_order order within each item.
		final Map<Integer, List<MeasureFilterRule>> map = new HashMap<Integer, List<MeasureFilterRule>>();

		DBReader.list(connection, sql, new DBReader.RowReader<Object>() {
			@Override
			public Object read(ResultSet rs) throws SQLException {
				int columnIndex = 1;
				// Rule id and item id are read on every row because the lookup below needs the
				// rule id before deciding which columns to read.
				Integer ruleId = Integer.valueOf(rs.getInt(columnIndex++));
				Integer itemId = Integer.valueOf(rs.getInt(columnIndex++));
				// Example: rule 7 with value sub-rows 1 and 2 comes as two rows; the first builds
				// the rule and adds value 1, the second finds it here and only adds value 2.
				MeasureFilterRule rule = rulesById.get(ruleId);
				if (rule == null) {
					rule = new MeasureFilterRule();
					rule.setId(ruleId.intValue());
					rule.setRowIndex(rs.getInt(columnIndex++));
					rule.setBooleanOperator(BooleanOperator.getOperator(rs.getInt(columnIndex++)));
					int measureTypeCode = rs.getInt(columnIndex++);
					int measureId = rs.getInt(columnIndex++);
					IMeasure measure = measureTypeMapper.getMeasure(scenario, restrictionType, measureTypeCode, measureId);
					rule.setMeasure(measure);
					// Only a stored 1 counts as true; any other value, including SQL NULL which
					// getInt reads as 0, gives false.
					rule.setNegated(Boolean.valueOf(rs.getInt(columnIndex++) == 1));
					rule.setIncludeMissingValues(Boolean.valueOf(rs.getInt(columnIndex++) == 1));
					// A fresh list is needed so later rows of the same rule can append their
					// values.
					rule.setValues(new ArrayList<MeasureFilterRuleValues>());
					rulesById.put(ruleId, rule);

					// The rule is grouped under its item only when first built, so a rule never
					// appears twice in an item's list.
					List<MeasureFilterRule> rules = map.get(itemId);
					if (rules == null) {
						rules = new ArrayList<MeasureFilterRule>();
						map.put(itemId, rules);
					}
					rules.add(rule);
				} else {
					// Skips the rule columns already read for this rule; column 9 is the value
					// sub-row id in both selects.
					columnIndex = 9;
				}

				// Read with getObject instead of getInt so the NULL the left join yields for a
				// rule without values can be told apart from sub-row 0; such a rule keeps an empty
				// value list.
				Number subRow = (Number) rs.getObject(columnIndex++);
				if (subRow != null) {
					MeasureFilterRuleValues values = new MeasureFilterRuleValues();
					values.setRowSubIndex(subRow.intValue());
					values.setRelationalOperator(RelationalOperator.getOperator(rs.getInt(columnIndex++)));
					values.setValue(DBReader.trim(rs.getString(columnIndex++)));
					values.setEndValue(DBReader.trim(rs.getString(columnIndex++)));
					rule.getValues().add(values);
				}
				// The reader's results are discarded; everything is gathered into the two maps.
				return null;
			}
		}, Integer.valueOf(scenario.getId()), Integer.valueOf(scenarioElementType.getCode()));

		// Items that have no rules are absent from the map rather than mapped to an empty list.
		return map;
	}
}
