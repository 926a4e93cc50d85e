/*
 * Builds Measure objects from the attribute tables of an input data and from the calculated
 * attributes of a scenario. Every measure select is shaped to the same eight columns, with literal
 * codes filling the columns a table lacks, so one positional reader serves all of them, and a
 * wrapper adds the KPI flag used to filter numeric measures. Character measures are read in two
 * passes: distinct values are first grouped by attribute id into maps, then attached to the
 * measures whose ids match. Scenario measures combine these lists with the calculated measures,
 * and a separate union query feeds the monetary role lookup.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.measure.DistinctMeasureCharacterValue;
import com.ralnoro.analytics.mo.model.measure.Measure;
import com.ralnoro.analytics.mo.model.measure.MeasureRole;
import com.ralnoro.analytics.mo.model.measure.MeasureType;
import com.ralnoro.analytics.mo.model.measure.MeasureValueType;
import com.ralnoro.analytics.mo.model.scenario.ScenarioMeasures;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the measures of an input data and of a scenario. The input data measures are its
 * attributes: customer attributes (mometa.customer_attributes, attribute_type 0 numeric and 1
 * character), customer offer attributes (mometa.customer_offer_attributes, numeric) and
 * communication attributes (mometa.comm_numeric_attributes and mometa.comm_character_attributes).
 * The calculated measures of a scenario are in mometa.calculated_attributes.
 */
public class MeasureDB implements IMeasureDB {
	/**
	 * Every measure select returns the same columns, in the order read by MEASURE_READER:
	 * id, name, expression, role, measure type, value type, active flag, KPI flag.
	 */
	private static final String SELECT_CUSTOMER_ATTRIBUTES_SQL_STRING = "select customer_attribute_id, customer_attribute_name, customer_attribute_name, attribute_role, "
			+ MeasureType.CUSTOMER_CODE + ", attribute_type, active_customer_attribute, kpi from mometa.customer_attributes where input_data_id = ? and attribute_type = ? "
			+ "order by customer_attribute_name";
	/**
	 * Offer attributes have no type or active column, so measure type, NUMERIC value type and
	 * active 0 are literals, and only role and KPI come from the table.
	 */
	private static final String SELECT_OFFER_ATTRIBUTES_SQL_STRING = "select customer_offer_attribute_id, customer_offer_attribute_name, customer_offer_attribute_name, attribute_role, "
			+ MeasureType.OFFER_CODE + ", " + MeasureValueType.NUMERIC_CODE + ", 0, kpi from mometa.customer_offer_attributes where input_data_id = ? "
			+ "order by customer_offer_attribute_name";
	/**
	 * Numeric communication rows take the same shape, with a literal communication type, numeric
	 * value type and active 0.
	 */
	private static final String SELECT_COMM_NUMERIC_ATTRIBUTES_SQL_STRING = "select comm_attribute_id, comm_attribute_name, comm_attribute_name, attribute_role, "
			+ MeasureType.COMMUNICATION_CODE + ", " + MeasureValueType.NUMERIC_CODE + ", 0, kpi from mometa.comm_numeric_attributes where input_data_id = ? "
			+ "order by comm_attribute_name";
	/**
	 * Character communication attributes get a fixed MISC role and 0 for both active and KPI, so
	 * they never count as KPIs.
	 */
	private static final String SELECT_COMM_CHARACTER_ATTRIBUTES_SQL_STRING = "select comm_char_attribute_id, comm_attribute_name, comm_attribute_name, " + MeasureRole.MISC_CODE + ", "
			+ MeasureType.COMMUNICATION_CODE + ", " + MeasureValueType.CHARACTER_CODE + ", 0, 0 from mometa.comm_character_attributes where input_data_id = ? "
			+ "order by comm_attribute_name";
	/**
	 * Unlike the input data selects, column 3 here is the stored expression rather than the name
	 * again, measure_type comes from the table, and active and KPI are both 0.
	 */
	private static final String SELECT_CALCULATED_ATTRIBUTES_SQL_STRING = "select calculated_attribute_id, attribute_name, expression, attribute_role, "
			+ "measure_type, " + MeasureValueType.NUMERIC_CODE + ", 0, 0 from mometa.calculated_attributes where scenario_id = ? order by attribute_name";
	/** Distinct values of the character customer attributes, with their frequencies. */
	private static final String SELECT_CUSTOMER_DISTINCT_VALUES_SQL_STRING = "select customer_attribute_id, distinct_value_id, distinct_value, value_count, value_percent "
			+ "from mometa.customer_attribute_distinct_values where input_data_id = ? order by customer_attribute_id, distinct_value";
	/** Distinct values of the character communication attributes, with their frequencies. */
	private static final String SELECT_COMM_DISTINCT_VALUES_SQL_STRING = "select comm_char_attribute_id, comm_attribute_distinct_value_id, comm_attribute_value, value_count, value_percent "
			+ "from mometa.comm_character_distinct_values where input_data_id = ? order by comm_char_attribute_id, comm_attribute_value";
	/** Input data and calculated attributes of every scenario, with their roles. */
	private static final String SELECT_SCENARIO_ATTRIBUTE_ROLES_SQL_STRING = "select b.scenario_id, a.customer_offer_attribute_name, a.attribute_role "
			+ "from mometa.customer_offer_attributes a, mometa.scenarios b where a.input_data_id = b.input_data_id "
			+ "union all select b.scenario_id, a.comm_attribute_name, a.attribute_role "
			+ "from mometa.comm_numeric_attributes a, mometa.scenarios b where a.input_data_id = b.input_data_id "
			+ "union all select b.scenario_id, a.customer_attribute_name, a.attribute_role "
			+ "from mometa.customer_attributes a, mometa.scenarios b where a.input_data_id = b.input_data_id and a.attribute_type = 0 "
			+ "union all select scenario_id, attribute_name, attribute_role from mometa.calculated_attributes";
	/**
	 * A scenario uses mandatory communications when its input data has at least one communication
	 * with mandatory = 1.
	 */
	private static final String COUNT_MANDATORY_COMMUNICATIONS_SQL_STRING = "select count(*) from mometa.communications a, mometa.scenarios b "
			+ "where b.scenario_id = ? and a.input_data_id = b.input_data_id and a.mandatory = 1";

	/** Reads the columns described above. The expression of an input data measure is its name. */
	private static final DBReader.RowReader<Measure> MEASURE_READER = new DBReader.RowReader<Measure>() {
		@Override
		public Measure read(ResultSet rs) throws SQLException {
			// Columns 1 to 7 are read by position here, and column 8 (KPI) is left to
			// MEASURE_WITH_KPI_READER.
			int columnIndex = 1;
			Measure measure = new Measure();
			int id = rs.getInt(columnIndex++);
			measure.setId(id);
			// The same row id serves as both the measure id and the input data measure id, and
			// this also holds for calculated attributes read with this reader.
			measure.setInputDataMeasureId(id);
			measure.setName(DBReader.trim(rs.getString(columnIndex++)));
			measure.setValue(DBReader.trim(rs.getString(columnIndex++)));
			measure.setRole(MeasureRole.getMeasureRole(rs.getInt(columnIndex++)));
			measure.setType(MeasureType.getMeasureType(rs.getInt(columnIndex++)));
			measure.setValueType(MeasureValueType.getMeasureType(rs.getInt(columnIndex++)));
			// Only the customer attribute select supplies a real active flag, and the other
			// selects pass 0, which reads as false.
			measure.setActiveCustomerAttribute(rs.getInt(columnIndex++) == 1);
			return measure;
		}
	};

	/** Reads the KPI flag (last column) of a measure row. */
	private static final DBReader.RowReader<Object[]> MEASURE_WITH_KPI_READER = new DBReader.RowReader<Object[]>() {
		@Override
		public Object[] read(ResultSet rs) throws SQLException, MOException {
			// Pairs the measure with its KPI flag in a two-element array so that callers can
			// filter on the flag without storing it on the measure, and the flag is true only for
			// the value 1.
			return new Object[] { MEASURE_READER.read(rs), Boolean.valueOf(rs.getInt(8) == 1) };
		}
	};

	/**
	 * The input data measures, and the calculated measures of the scenario. The numeric input data
	 * measures are the scenario's pre-calculated measures.
	 */
	@Override
	public ScenarioMeasures getScenarioMeasures(Connection connection, int scenarioId, int inputDataId) throws MOException {
		ScenarioMeasures measures = new ScenarioMeasures();
		measures.setInputDataMeasures(getInputDataMeasures(connection, inputDataId));
		// Numeric measures including KPIs are read a second time here, apart from the copy inside
		// the input data measures, so the two lists hold different Measure objects.
		measures.setPreCalculatedMeasures(getNumericInputDataMeasures(connection, inputDataId, true));
		measures.setCalculatedMeasures(DBReader.list(connection, SELECT_CALCULATED_ATTRIBUTES_SQL_STRING, MEASURE_READER,
				Integer.valueOf(scenarioId)));
		// The dirty flag is cleared only after all three lists are in place.
		measures.setDirty(false);
		return measures;
	}

	@Override
	public List<Measure> getInputDataMeasures(Connection connection, int inputDataId) throws MOException {
		List<Measure> measures = new ArrayList<Measure>();
		// Numeric measures come first (customer, offer, communication), then character ones
		// (customer, communication), and each group is sorted by name.
		measures.addAll(getNumericInputDataMeasures(connection, inputDataId, true));
		measures.addAll(getCharacterInputDataMeasures(connection, inputDataId));
		return measures;
	}

	@Override
	public List<Measure> getNumericInputDataMeasures(Connection connection, int inputDataId, boolean includeKPIs) throws MOException {
		Integer id = Integer.valueOf(inputDataId);
		List<Object[]> rows = new ArrayList<Object[]>();
		// The second argument fills attribute_type, which limits customer attributes to the
		// numeric code.
		rows.addAll(DBReader.list(connection, SELECT_CUSTOMER_ATTRIBUTES_SQL_STRING, MEASURE_WITH_KPI_READER, id,
				Integer.valueOf(MeasureValueType.NUMERIC_CODE)));
		rows.addAll(DBReader.list(connection, SELECT_OFFER_ATTRIBUTES_SQL_STRING, MEASURE_WITH_KPI_READER, id));
		rows.addAll(DBReader.list(connection, SELECT_COMM_NUMERIC_ATTRIBUTES_SQL_STRING, MEASURE_WITH_KPI_READER, id));

		List<Measure> measures = new ArrayList<Measure>();
		for (Object[] row : rows) {
			// With includeKPIs false, rows whose column 8 flag is true are dropped, so a numeric
			// customer attribute with kpi = 1 is kept only when includeKPIs is true.
			if (includeKPIs || !((Boolean) row[1]).booleanValue()) {
				measures.add((Measure) row[0]);
			}
		}
		return measures;
	}

	@Override
	public List<Measure> getCharacterInputDataMeasures(Connection connection, int inputDataId) throws MOException {
		// Distinct values for the whole input data are loaded first, with one query per table, so
		// each measure below is matched by a map lookup instead of a query of its own.
		Map<Integer, List<DistinctMeasureCharacterValue>> customerValues = readDistinctValues(connection,
				SELECT_CUSTOMER_DISTINCT_VALUES_SQL_STRING, inputDataId);
		Map<Integer, List<DistinctMeasureCharacterValue>> communicationValues = readDistinctValues(connection,
				SELECT_COMM_DISTINCT_VALUES_SQL_STRING, inputDataId);

		List<Measure> measures = new ArrayList<Measure>();
		measures.addAll(getInputDataCharacterMeasures(connection, inputDataId, null, MeasureType.CUSTOMER, customerValues));
		measures.addAll(getInputDataCharacterMeasures(connection, inputDataId, null, MeasureType.COMMUNICATION, communicationValues));
		return measures;
	}

	/**
	 * The character customer or communication attributes of the input data, each with its distinct
	 * values from the given map (keyed by measure id). The data set name is not needed to find them.
	 */
	@Override
	public List<Measure> getInputDataCharacterMeasures(Connection connection, int inputDataId, String dataSetName,
			MeasureType measureType, Map<Integer, List<DistinctMeasureCharacterValue>> inputDataMeasuresDistinctValuesMap)
			throws MOException {
		List<Measure> measures;
		// Communication measures come from the character communication table, and any other type
		// reads customer attributes limited to the character code.
		if (measureType.isCommunication()) {
			measures = DBReader.list(connection, SELECT_COMM_CHARACTER_ATTRIBUTES_SQL_STRING, MEASURE_READER,
					Integer.valueOf(inputDataId));
		} else {
			measures = DBReader.list(connection, SELECT_CUSTOMER_ATTRIBUTES_SQL_STRING, MEASURE_READER,
					Integer.valueOf(inputDataId), Integer.valueOf(MeasureValueType.CHARACTER_CODE));
		}
		for (Measure measure : measures) {
			// A null map, or a measure id with no distinct values, gives an empty list, so every
			// returned measure has a non-null value list.
			List<DistinctMeasureCharacterValue> values = inputDataMeasuresDistinctValuesMap == null ? null
					: inputDataMeasuresDistinctValuesMap.get(Integer.valueOf(measure.getId()));
			measure.setDistinctCharacterValues(values == null ? new ArrayList<DistinctMeasureCharacterValue>() : values);
		}
		return measures;
	}

	private Map<Integer, List<DistinctMeasureCharacterValue>> readDistinctValues(Connection connection, String sql,
			int inputDataId) throws MOException {
		final Map<Integer, List<DistinctMeasureCharacterValue>> map = new HashMap<Integer, List<DistinctMeasureCharacterValue>>();
		DBReader.list(connection, sql, new DBReader.RowReader<Object>() {
			@Override
			public Object read(ResultSet rs) throws SQLException {
				int columnIndex = 1;
				// The key is the attribute id in column 1, which matches the id MEASURE_READER
				// gives the character measure of the same table.
				Integer measureId = Integer.valueOf(rs.getInt(columnIndex++));
				DistinctMeasureCharacterValue value = new DistinctMeasureCharacterValue();
				value.setId(rs.getInt(columnIndex++));
				String text = rs.getString(columnIndex++);
				// A NULL distinct value is stored as an empty string rather than null.
				value.setValue(text == null ? "" : text);
				value.setCount(rs.getLong(columnIndex++));
				value.setPercent(rs.getDouble(columnIndex++));
				// Rows arrive sorted by attribute id and then value, so each list keeps that value
				// order; for example, rows (5, a), (5, b), (7, x) give {5: [a, b], 7: [x]}.
				List<DistinctMeasureCharacterValue> values = map.get(measureId);
				if (values == null) {
					values = new ArrayList<DistinctMeasureCharacterValue>();
					map.put(measureId, values);
				}
				values.add(value);
				return null;
			}
		}, Integer.valueOf(inputDataId));
		// An attribute with no distinct values has no key in the map.
		return map;
	}

	/**
	 * Keys every numeric attribute of every scenario whose role is monetary (cost, revenue or
	 * profit).
	 */
	@Override
	public MonetaryMeasureResolver createMonetaryMeasureResolver(Connection connection) throws MOException {
		final MonetaryMeasureResolver resolver = new MonetaryMeasureResolver();
		DBReader.list(connection, SELECT_SCENARIO_ATTRIBUTE_ROLES_SQL_STRING, new DBReader.RowReader<Object>() {
			@Override
			public Object read(ResultSet rs) throws SQLException {
				// Rows whose role code maps to no MeasureRole, or to a role that is not monetary,
				// are skipped.
				MeasureRole role = MeasureRole.getMeasureRole(rs.getInt(3));
				if (role != null && role.isMonetary()) {
					// The key joins the scenario id and the trimmed attribute name, and a name
					// returned by more than one branch of the union for the same scenario is
					// stored once, since the value is always TRUE.
					resolver.getHashMap().put(MonetaryMeasureResolver.createKey(rs.getInt(1), DBReader.trim(rs.getString(2))),
							Boolean.TRUE);
				}
				return null;
			}
		});
		return resolver;
	}

	@Override
	public boolean isUsesMandatoryCommunications(Connection connection, int scenarioId) throws MOException {
		// Any positive count means true, and zero means false.
		return DBReader.integer(connection, COUNT_MANDATORY_COMMUNICATIONS_SQL_STRING, Integer.valueOf(scenarioId)) > 0;
	}
}
