/*
 * Builds Constraint objects from the scenario table and the template table through one shared row
 * reader, so both selects hand it the same column layout. getConstraintsModel combines three
 * sources: filter rules from the injected IMeasureFilterDB, the constraint rows and the scenario's
 * active flag. The other methods answer one question about a scenario with a count or flag query,
 * and constrainedMap answers it for every scenario in a single query. All SQL runs through
 * DBReader, so values go in as parameters and SQL errors come out as MOException.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.Prepopulated;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterRule;
import com.ralnoro.analytics.mo.model.measure.MeasureFilterType;
import com.ralnoro.analytics.mo.model.report.ReportFilterValue;
import com.ralnoro.analytics.mo.model.scenario.Constraint;
import com.ralnoro.analytics.mo.model.scenario.ConstraintComputationType;
import com.ralnoro.analytics.mo.model.scenario.ConstraintLimitOperator;
import com.ralnoro.analytics.mo.model.scenario.ConstraintScope;
import com.ralnoro.analytics.mo.model.scenario.ConstraintType;
import com.ralnoro.analytics.mo.model.scenario.ConstraintsModel;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioElementType;
import com.ralnoro.analytics.mo.util.StringUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the constraints of a scenario (mometa.constraints), the prepopulated constraints of an
 * input data (mometa.prepopulated_constraints), and the constraint results of an optimization
 * (binding and infeasible flags in mometa.constraints). A scenario is constrained when its
 * constraints are active (mometa.scenarios.active_constraints) and at least one constraint is
 * active.
 */
public class ConstraintDB implements IConstraintDB {
	/** The positional column order of both selects must match the reads in readConstraint. */
	private static final String CONSTRAINT_COLUMNS = "constraint_name, constraint_type, active, operator, rhs, computation_type, "
			+ "include_in_sensitivity_analysis, constraint_scope, numerator_attribute_name, denominator_attribute_name, "
			+ "communication_filter_txt, customer_filter_txt, ";
	/**
	 * The five trailing constants fill the slots the scenario select uses for active_offer_filter,
	 * active_customer_filter, prepopulated, edited and infeasible: a template applies both
	 * filters, names its own id as the prepopulated source, and is neither edited nor infeasible.
	 */
	private static final String SELECT_PREPOPULATED_CONSTRAINTS_SQL_STRING = "select prepopulated_constraint_id, " + CONSTRAINT_COLUMNS
			+ "1, 1, prepopulated_constraint_id, 0, 0 from mometa.prepopulated_constraints where input_data_id = ? order by prepopulated_constraint_id";
	/**
	 * Rows come back in ascending constraint id, which becomes the order of the model's entries.
	 */
	private static final String SELECT_SCENARIO_CONSTRAINTS_SQL_STRING = "select constraint_id, " + CONSTRAINT_COLUMNS
			+ "active_offer_filter, active_customer_filter, prepopulated, edited, infeasible from mometa.constraints where scenario_id = ? order by constraint_id";
	/**
	 * A missing scenario row reads as 0 through DBReader.integer, which counts as not active.
	 */
	private static final String SELECT_CONSTRAINTS_ACTIVE_STATUS_SQL_STRING = "select active_constraints from mometa.scenarios where scenario_id = ?";
	/**
	 * The second parameter is the RATIO computation code, so ratio constraints are left out even
	 * when they are binding.
	 */
	private static final String SELECT_BINDING_NON_RATIO_CONSTRAINTS_SQL_STRING = "select constraint_id, constraint_name from mometa.constraints "
			+ "where scenario_id = ? and active = 1 and binding = 1 and computation_type <> ? order by constraint_id";
	private static final String SELECT_INFEASIBLE_CONSTRAINT_IDS_SQL_STRING = "select constraint_id from mometa.constraints "
			+ "where scenario_id = ? and active = 1 and infeasible = 1 order by constraint_id";
	private static final String COUNT_ACTIVE_CONSTRAINTS_SQL_STRING = "select count(*) from mometa.constraints where scenario_id = ? and active = 1";
	private static final String COUNT_ACTIVE_AGGREGATE_CONSTRAINTS_SQL_STRING = "select count(*) from mometa.constraints "
			+ "where scenario_id = ? and active = 1 and constraint_scope = ?";
	/**
	 * Columns are 1 scenario id, 2 active flag, 3 count of active constraints and 4 count of
	 * active aggregate constraints. The single parameter is the AGGREGATE scope code for the
	 * subquery in column 4. Scenarios without constraints still appear, with counts of 0.
	 */
	private static final String SELECT_CONSTRAINED_SCENARIOS_SQL_STRING = "select a.scenario_id, a.active_constraints, "
			+ "(select count(*) from mometa.constraints b where b.scenario_id = a.scenario_id and b.active = 1), "
			+ "(select count(*) from mometa.constraints c where c.scenario_id = a.scenario_id and c.active = 1 and c.constraint_scope = ?) "
			+ "from mometa.scenarios a";
	/**
	 * The parameters run scenario id first, then prepopulated id.
	 */
	private static final String SELECT_CONSTRAINT_ID_FOR_PREPOPULATED_ID_SQL_STRING = "select constraint_id from mometa.constraints "
			+ "where scenario_id = ? and prepopulated = ?";

	/**
	 * Must be set before getConstraintsModel runs, which calls it without a null check.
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
	 * The constraints that an input data prepopulates a new scenario with; they carry no id of
	 * their own and are marked prepopulated and not edited.
	 */
	@Override
	public List<Constraint> getPrepopulatedConstraints(Connection conn, int inputDataId) throws MOException {
		// A null scenario makes the reader keep measure names without resolving them to measures.
		List<Constraint> constraints = DBReader.list(conn, SELECT_PREPOPULATED_CONSTRAINTS_SQL_STRING,
				reader(null), Integer.valueOf(inputDataId));
		for (Constraint constraint : constraints) {
			// The id read was the template's, and it was already passed to
			// Prepopulated.getInstance; -1 marks that the constraint has no row of its own.
			constraint.setId(-1);
		}
		return constraints;
	}

	@Override
	public ConstraintsModel getConstraintsModel(Connection conn, Scenario scenario) throws MOException {
		// Both rule maps are fetched once for the whole scenario and keyed by constraint id, so
		// the loop below runs no query per constraint.
		Map<Integer, List<MeasureFilterRule>> customerRules = measureFilterDB.getScenarioTypeMeasureFiltersMap(conn,
				scenario, ScenarioElementType.CONSTRAINT, MeasureFilterType.CUSTOMER);
		Map<Integer, List<MeasureFilterRule>> communicationRules = measureFilterDB.getScenarioTypeMeasureFiltersMap(conn,
				scenario, ScenarioElementType.CONSTRAINT, MeasureFilterType.COMMUNICATION);

		List<Constraint> constraints = DBReader.list(conn, SELECT_SCENARIO_CONSTRAINTS_SQL_STRING, reader(scenario),
				Integer.valueOf(scenario.getId()));
		// Rules are appended to the filters each constraint already holds; a constraint with no
		// entry in a map keeps its filter unchanged.
		for (Constraint constraint : constraints) {
			Integer key = Integer.valueOf(constraint.getId());
			if (customerRules.get(key) != null) {
				constraint.getCustomerFilter().getRules().addAll(customerRules.get(key));
			}
			if (communicationRules.get(key) != null) {
				constraint.getCommunicationFilter().getRules().addAll(communicationRules.get(key));
			}
		}

		ConstraintsModel model = new ConstraintsModel();
		model.setEntries(constraints);
		// Any value other than 1, including a null column that DBReader.INT reads as 0, leaves the
		// model unselected.
		model.setSelected(DBReader.integer(conn, SELECT_CONSTRAINTS_ACTIVE_STATUS_SQL_STRING,
				Integer.valueOf(scenario.getId())) == 1);
		return model;
	}

	/**
	 * Reads one constraint. With a scenario, the measures named by the constraint are looked up
	 * among the scenario's numeric measures.
	 */
	private DBReader.RowReader<Constraint> reader(final Scenario scenario) {
		return new DBReader.RowReader<Constraint>() {
			@Override
			public Constraint read(ResultSet rs) throws SQLException {
				// columnIndex advances once per read, so these reads must follow the select's
				// column order exactly. Adding or moving a column in CONSTRAINT_COLUMNS shifts
				// every later read, and the five trailing columns must come after it in both
				// selects.
				int columnIndex = 1;
				Constraint constraint = new Constraint();
				constraint.setId(rs.getInt(columnIndex++));
				constraint.setName(DBReader.trim(rs.getString(columnIndex++)));
				constraint.setType(ConstraintType.getType(rs.getInt(columnIndex++)));
				constraint.setSelected(rs.getInt(columnIndex++) == 1);
				constraint.setOperator(ConstraintLimitOperator.getOperator(rs.getInt(columnIndex++)));
				String limit = DBReader.trim(rs.getString(columnIndex++));
				constraint.setComputationType(ConstraintComputationType.getType(rs.getInt(columnIndex++)));
				constraint.setIncludeInSensitivityAnalysis(rs.getInt(columnIndex++) == 1);
				constraint.setConstraintScope(ConstraintScope.getConstraintScope(rs.getInt(columnIndex++)));
				String measure1Name = DBReader.trim(rs.getString(columnIndex++));
				String measure2Name = DBReader.trim(rs.getString(columnIndex++));
				String communicationFilter = DBReader.trim(rs.getString(columnIndex++));
				String customerFilter = DBReader.trim(rs.getString(columnIndex++));
				int activeCommunicationFilter = rs.getInt(columnIndex++);
				int activeCustomerFilter = rs.getInt(columnIndex++);
				// getObject keeps SQL NULL as null where getInt would give 0, so a null column
				// reaches Prepopulated.getInstance as null.
				Number prepopulatedId = (Number) rs.getObject(columnIndex++);
				boolean edited = rs.getInt(columnIndex++) == 1;
				boolean infeasible = rs.getInt(columnIndex++) == 1;

				// A null limit leaves the limit the new Constraint started with.
				if (limit != null) {
					constraint.setLimit(limit);
				}
				if (!StringUtil.isEmpty(measure1Name)) {
					constraint.setMeasure1Name(measure1Name);
					// Without a scenario or its measures only the name is kept; with them, the
					// measure looked up by that name is set as well.
					if (scenario != null && scenario.getMeasures() != null) {
						constraint.setMeasure1(scenario.getMeasures().getNumericMeasureWithName(measure1Name));
					}
				}
				if (!StringUtil.isEmpty(measure2Name)) {
					constraint.setMeasure2Name(measure2Name);
					if (scenario != null && scenario.getMeasures() != null) {
						constraint.setMeasure2(scenario.getMeasures().getNumericMeasureWithName(measure2Name));
					}
				}
				if (!StringUtil.isEmpty(communicationFilter)) {
					constraint.setCommunicationFilterString(communicationFilter);
				}
				if (!StringUtil.isEmpty(customerFilter)) {
					constraint.setCustomerFilterString(customerFilter);
				}
				// Only the value 1 turns a filter on; any other stored value leaves it off.
				constraint.setApplyCommunicationFilter(activeCommunicationFilter == 1);
				constraint.setApplyCustomerFilter(activeCustomerFilter == 1);
				constraint.setPrepopulated(Prepopulated.getInstance(prepopulatedId, edited));
				constraint.setInfeasible(infeasible);
				return constraint;
			}
		};
	}

	@Override
	public List<ReportFilterValue> getBindingNonRatioConstraintsAsFilterValues(Connection conn, int scenarioId) throws MOException {
		// The parameters are the scenario id and then the RATIO code that the select excludes.
		// Each row becomes a filter value made of the constraint id and its trimmed name.
		return DBReader.list(conn, SELECT_BINDING_NON_RATIO_CONSTRAINTS_SQL_STRING, new DBReader.RowReader<ReportFilterValue>() {
			@Override
			public ReportFilterValue read(ResultSet rs) throws SQLException {
				ReportFilterValue value = new ReportFilterValue();
				value.setId(rs.getInt(1));
				value.setName(DBReader.trim(rs.getString(2)));
				return value;
			}
		}, Integer.valueOf(scenarioId), Integer.valueOf(ConstraintComputationType.RATIO.getCode()));
	}

	@Override
	public int[] getInfeasibleConstraintIds(Connection conn, int scenarioId) throws MOException {
		// DBReader.INT reads a null id as 0. The ids keep the select's ascending order, and a
		// scenario with none gives an empty array.
		List<Integer> ids = DBReader.list(conn, SELECT_INFEASIBLE_CONSTRAINT_IDS_SQL_STRING, DBReader.INT,
				Integer.valueOf(scenarioId));
		int[] result = new int[ids.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = ids.get(i).intValue();
		}
		return result;
	}

	@Override
	public boolean containsActiveConstraints(Connection conn, int scenarioId) throws MOException {
		// True when at least one active constraint exists, whatever the scenario's active flag is.
		return DBReader.integer(conn, COUNT_ACTIVE_CONSTRAINTS_SQL_STRING, Integer.valueOf(scenarioId)) > 0;
	}

	@Override
	public boolean containsActiveAggregateConstraints(Connection conn, int scenarioId) throws MOException {
		return DBReader.integer(conn, COUNT_ACTIVE_AGGREGATE_CONSTRAINTS_SQL_STRING, Integer.valueOf(scenarioId),
				Integer.valueOf(ConstraintScope.AGGREGATE.getCode())) > 0;
	}

	@Override
	public Map<Integer, Boolean> getConstrainedScenarioMap(Connection conn) throws MOException {
		// 3 is the position of the active constraint count in
		// SELECT_CONSTRAINED_SCENARIOS_SQL_STRING, and 4 below is the position of the aggregate
		// count.
		return constrainedMap(conn, 3);
	}

	@Override
	public Map<Integer, Boolean> getConstrainedByAggregateConstraintsScenarioMap(Connection conn) throws MOException {
		return constrainedMap(conn, 4);
	}

	/**
	 * Every scenario, mapped to whether its constraints are active and the count in the given
	 * column (active constraints, or active aggregate constraints) is above zero.
	 */
	private Map<Integer, Boolean> constrainedMap(Connection conn, final int countColumn) throws MOException {
		final Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
		// The reader fills the map as a side effect and returns null, so the list DBReader builds
		// is thrown away.
		DBReader.list(conn, SELECT_CONSTRAINED_SCENARIOS_SQL_STRING, new DBReader.RowReader<Object>() {
			@Override
			public Object read(ResultSet rs) throws SQLException {
				// Example: a scenario with flag 1, two active constraints and no aggregate ones
				// maps to true when countColumn is 3 and to false when it is 4; flag 0 gives false
				// either way.
				boolean constrained = rs.getInt(2) == 1 && rs.getInt(countColumn) > 0;
				map.put(Integer.valueOf(rs.getInt(1)), Boolean.valueOf(constrained));
				return null;
			}
		}, Integer.valueOf(ConstraintScope.AGGREGATE.getCode()));
		return map;
	}

	@Override
	public boolean isConstrained(Connection conn, int scenarioId) throws MOException {
		// The && skips the count query when the flag is not 1, so an inactive scenario costs one
		// query and an active one costs two.
		return DBReader.integer(conn, SELECT_CONSTRAINTS_ACTIVE_STATUS_SQL_STRING, Integer.valueOf(scenarioId)) == 1
				&& containsActiveConstraints(conn, scenarioId);
	}

	@Override
	public boolean isConstrainedByAggregateConstraints(Connection conn, int scenarioId) throws MOException {
		return DBReader.integer(conn, SELECT_CONSTRAINTS_ACTIVE_STATUS_SQL_STRING, Integer.valueOf(scenarioId)) == 1
				&& containsActiveAggregateConstraints(conn, scenarioId);
	}

	/**
	 * Returns 0 when no constraint of the scenario was copied from the prepopulated constraint.
	 */
	@Override
	public int getConstraintIdForPrepopulatedConstraint(Connection conn, int prepopulatedId, int scenarioId) throws MOException {
		// The arguments go in as scenario id and then prepopulated id to match the select; when
		// several rows match, the first row returned wins.
		return DBReader.integer(conn, SELECT_CONSTRAINT_ID_FOR_PREPOPULATED_ID_SQL_STRING, Integer.valueOf(scenarioId),
				Integer.valueOf(prepopulatedId));
	}
}
