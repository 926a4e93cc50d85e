package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.measure.MeasureValueType;
import com.ralnoro.analytics.mo.model.measure.SolutionVariable;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * Builds the selected solution variables for a scenario, keyed by source table and id.
 */
public class SelectedSolutionVariableDB implements ISelectedSolutionVariableDB {
	// Selected Solution Variables
	private static final String SELECT_MEASURE_SELECTED_SOLUTION_VARIABLES_SQL_STRING = "select a.var_id_in_table, a.var_type, a.var_name, b.tableName"
			+ "									"
			+ "from "
			+ "												"
			+ "												"
			+ "mometa.selected_solution_variables a,"
			+ "								"
			+ "mometa.datastore_tables b"
			+ "											"
			+ "where "
			+ "	a.scenario_id = ? and "
			+ "									       a.table_id = b.table_id "
			+ "											";

	// Get unselected customer attributes.
	private static final String SELECT_INPUT_DATA_UNSELECTED_CUSTOMER_ATTRIBUTES_SQL_STRING = "select customer_attribute_id, attribute_type"
			+ "								"
			+ "from "
			+ "												"
			+ "												"
			+ "												"
			+ "												"
			+ "mometa.customer_attributes"
			+ "						"
			+ "where input_data_id = ? and active_customer_attribute = 0"
			+ "				";

	/*
	 * Get the measure selected solution variables.
	 */
	@Override
	public HashMap<String, SolutionVariable> getSelectedSolutionVariables(final Connection connection, final int scenarioId, final int inputDataId) throws MOException {
		PreparedStatement psUnsel = null, ps = null;
		ResultSet rsUnsel = null, rs = null;

		int columnIndex = 0;
		int attributeId = -1;
		int id = -1;
		int type = -1;
		String name = null;
		String tableName = null;
		HashMap<Integer, MeasureValueType> unselCustAttrValueTypes = new HashMap<Integer, MeasureValueType>();
		HashMap<String, SolutionVariable> solutionVarMap = new HashMap<String, SolutionVariable>();
		

		try {
			// STEP 1 - Get Customer Attributes that are not selected so we can determine
			// what other attributes
			// get selected are numeric or character.
			psUnsel = connection.prepareStatement(SELECT_INPUT_DATA_UNSELECTED_CUSTOMER_ATTRIBUTES_SQL_STRING);
			psUnsel.setInt(1, inputDataId);
			rsUnsel = psUnsel.executeQuery();

			// Maps each unselected customer attribute id to its value type: attribute_type 0 is
			// numeric, anything else character.
			while (rsUnsel.next()) {
				// Parse the results.
				columnIndex = 1; // make sure we start on the correct column
				attributeId = rsUnsel.getInt(columnIndex++);
				type = rsUnsel.getInt(columnIndex++);
				unselCustAttrValueTypes.put(attributeId,
						(type == 0 ? MeasureValueType.NUMERIC : MeasureValueType.CHARACTER));
			}

			// STEP 2 - Get the selected solution variables.
			ps = connection.prepareStatement(SELECT_MEASURE_SELECTED_SOLUTION_VARIABLES_SQL_STRING);
			ps.setInt(1, scenarioId);
			rs = ps.executeQuery();

			while (rs.next()) {
				String key = "";
				columnIndex = 1; // make sure we start on the correct column
				id = rs.getInt(columnIndex++);
				type = rs.getInt(columnIndex++);
				// Assumes var_name and tableName are never null; a null would throw a
				// NullPointerException, which is not caught as SQLException.
				name = rs.getString(columnIndex++).trim();
				tableName = rs.getString(columnIndex++).trim();

				// The table name indicates the solution variable origin code.
				// Wrap the solution variable in this object.
				SolutionVariable solutionVar = new SolutionVariable();
				solutionVar.setId(id);
				solutionVar.setName(name);
				solutionVar.setSelected(true);
				// Here var_type 1 means numeric, the opposite of attribute_type 0 meaning numeric
				// in step 1.
				solutionVar.setMeasureValueType(type == 1 ? MeasureValueType.NUMERIC : MeasureValueType.CHARACTER);

				if (tableName.equalsIgnoreCase("CUSTOMER_ATTRIBUTES")) {
					// If the customer attribute is selected, then we have to look for it
					// in the list of unselected customer attributes to determine if it is
					// numeric or character.
					MeasureValueType measureValueType = unselCustAttrValueTypes.get(id);
					// A selected customer attribute missing from the unselected list gets origin
					// code 5; otherwise a numeric one gets 4 and a character one 5.
					if (measureValueType == null) {
						// If not in this list, then it is character.
						solutionVar.setOriginCode(5);
					} else {
						solutionVar
								.setOriginCode(measureValueType == MeasureValueType.NUMERIC
										? 4
										: 5);
					}
					key = "CUSTOMER_ATTRIBUTES";
				} else if (tableName.equalsIgnoreCase("CUSTOMER_OFFER_ATTRIBUTES")) {
					solutionVar.setOriginCode(1);
					key = "CUSTOMER_OFFER_ATTRIBUTES";
				} else if (tableName.equalsIgnoreCase("COMM_NUMERIC_ATTRIBUTES")) {
					solutionVar.setOriginCode(1);
					key = "COMM_NUMERIC_ATTRIBUTES";
				} else if (tableName.equalsIgnoreCase("COMM_CHARACTER_ATTRIBUTES")) {
					solutionVar.setOriginCode(5);
					key = "COMM_CHARACTER_ATTRIBUTES";
				} else if (tableName.equalsIgnoreCase("CALCULATED_ATTRIBUTES")) {
					solutionVar.setOriginCode(2);
					key = "CALCULATED_ATTRIBUTES";
				} else if (tableName.equalsIgnoreCase("CUSTOMER_FILTER_MEASURES")) {
					solutionVar.setOriginCode(3);
					key = "CUSTOMER_FILTER_MEASURES";
				} else if (tableName.equalsIgnoreCase("OFFER_FILTER_MEASURES")) {
					solutionVar.setOriginCode(3);
					key = "OFFER_FILTER_MEASURES";
				}

				// Rows from unrecognised tables leave key empty and are dropped. The map key is
				// table name plus id, for example CALCULATED_ATTRIBUTES12, so the same id under
				// different tables stays distinct, and a repeat within one table keeps the last
				// row.
				if (!StringUtil.isEmpty(key)) {
					key += Integer.toString(id);
					solutionVarMap.put(key, solutionVar);
				}
			}
		} catch (SQLException e) {
			// SQL failures become MOException; both statement and result set pairs are closed in
			// finally, even if step 2 never ran.
			throw new MOException(e);
		} finally {
			WorkspaceConnection.close(rsUnsel);
			WorkspaceConnection.close(psUnsel);

			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps);

		}
		return solutionVarMap;
	}
}
