/*
 * Reads the tables of one uploaded input data set from the mometa schema and turns each into a
 * DBTable of typed columns and value rows. Most readers bind the input data id into a prepared
 * query, build the columns from the result metadata through dbMetadata, then copy each row,
 * turning stored integer codes into text labels and time-period ids into period names. The
 * communications table is built another way: character attributes, numeric attributes and
 * control-group values are gathered per communication id into one map, then flattened into rows
 * sorted by id and reordered by communicationsTableColumnOrder. Both fields must be set before the
 * readers that use them are called, and every SQLException is rethrown wrapped in an MOException.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.Communication;
import com.ralnoro.analytics.mo.model.inputdata.CommunicationAttribute;
import com.ralnoro.analytics.mo.model.inputdata.CommunicationAttributeType;
import com.ralnoro.analytics.mo.model.inputdata.DBColumn;
import com.ralnoro.analytics.mo.model.inputdata.DBColumnType;
import com.ralnoro.analytics.mo.model.inputdata.DBTable;
import com.ralnoro.analytics.mo.model.inputdata.DBTableRow;
import com.ralnoro.analytics.mo.model.scenario.ConstraintScope;
import com.ralnoro.analytics.mo.model.scenario.ContactPolicyTargetType;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Apart from the two injected fields it holds no state; each reader opens and closes its own
 * statement and result set on the caller's connection, which it leaves open.
 */
public class UploadedInputDataTablesDB implements IUploadedInputDataTablesDB
{
	/**
	 * Stored constraint type codes and the labels getConstraints writes for them; a code with no
	 * matching case leaves the label as the empty string.
	 */
	private static final int CONSTRAINT_TYPE_BUDGET_CODE = 0;
	private static final int CONSTRAINT_TYPE_CELLSIZE_CODE = 1;
	private static final int CONSTRAINT_TYPE_CHANNEL_CODE = 2;
	private static final int CONSTRAINT_TYPE_MISC_CODE = 3;
	private static final int CONSTRAINT_TYPE_ROI_CODE = 4;
	private static final int CONSTRAINT_TYPE_REPORT_CODE = 5;
	private static final String CONSTRAINT_TYPE_BUDGET = "BUDGET";
	private static final String CONSTRAINT_TYPE_CELLSIZE = "CELLSIZE";
	private static final String CONSTRAINT_TYPE_CHANNEL = "CHANNEL";
	private static final String CONSTRAINT_TYPE_MISC = "MISCELLANEOUS";
	private static final String CONSTRAINT_TYPE_ROI = "ROI";
	private static final String CONSTRAINT_TYPE_REPORT = "REPORT ONLY";
	
	/**
	 * Computation type codes and their labels, mapped in getConstraints; an unmatched code also
	 * gives the empty string.
	 */
	private static final int COMPUTATION_TYPE_NUM_OFFERS_CODE = 0;
	private static final int COMPUTATION_TYPE_SUM_CODE = 1;
	private static final int COMPUTATION_TYPE_AVG_CODE = 2;
	private static final int COMPUTATION_TYPE_RATIO_CODE = 3;
	private static final String COMPUTATION_TYPE_NUM_OFFERS = "NUM_OFFERS";
	private static final String COMPUTATION_TYPE_SUM = "SUM";
	private static final String COMPUTATION_TYPE_AVG = "AVERAGE";
	private static final String COMPUTATION_TYPE_RATIO = "RATIO";
		
	/**
	 * Operator codes shared by constraints and contact policies; any code other than these two
	 * becomes the empty string.
	 */
	private static final int GREATER_THAN_OR_EQUAL_CODE = 0;
	private static final int LESS_THAN_OR_EQUAL_CODE = 1;
	private static final String GREATER_THAN_OR_EQUAL = "GE";
	private static final String LESS_THAN_OR_EQUAL = "LE";
	
	/**
	 * Labels for constraint scope and contact policy target level; contact policies only ever
	 * produce the customer or household label.
	 */
	private static final String TARGET_LEVEL_AGGREGATE = "AGGREGATE";
	private static final String TARGET_LEVEL_CUSTOMER = "CUSTOMER";
	private static final String TARGET_LEVEL_HOUSEHOLD = "HOUSEHOLD";
	
	/**
	 * The three mandatory-inclusion numeric attributes and their slots in the array built by
	 * moveMandatoryInclusionColumns, so they are always appended as MANDATORY, then
	 * EXCLUDE_FROM_CONSTRAINTS, then EXCLUDE_FROM_CONTACT_POLS; names are matched
	 * case-insensitively.
	 */
	private static final int NUMBER_MANDATORY_COLUMNS = 3;
	private static final int MANDATORY_INCLUSION_COLUMN_INDEX = 0;
	private static final int MANDATORY_INCLUSION_EXCLUDE_FROM_CONSTRAINTS_COLUMN_INDEX = 1;
	private static final int MANDATORY_INCLUSION_EXCLUDE_FROM_CONTACT_POLICIES_COLUMN_INDEX = 2;
	private static final String MANDATORY_INCLUSION_COLUMN_NAME = "MANDATORY";
	private static final String MANDATORY_INCLUSION_EXCLUDE_FROM_CONSTRAINTS_COLUMN_NAME = "EXCLUDE_FROM_CONSTRAINTS";
	private static final String MANDATORY_INCLUSION_EXCLUDE_FROM_CONTACT_POLICIES_COLUMN_NAME = "EXCLUDE_FROM_CONTACT_POLS";

	/**
	 * Same name as the first column selected by the time-period query.
	 */
	public static final String TIME_PERIOD_COLUMN_NAME = "time_period";
	
	/**
	 * Each query below has one placeholder bound to the input data id, and the readers fetch
	 * columns by position, so the select-list order must match the order of the reads.
	 */
	private static final String SELECT_CAMPAIGNS_SQL_STRING =
			"select a.campaign_code as campaign_cd, a.campaign_description as campaign_desc"
			+ "								"
			+ "from 															"
			+ "	mometa.campaigns a												"
			+ "where a.input_data_id = ?									"
			+ "									";

	private static final String SELECT_CHANNELS_SQL_STRING =
			"select a.channel as channel_cd, a.channel_units as uom_cd"
			+ "									"
			+ "from 															"
			+ "	mometa.channels	a												"
			+ "where a.input_data_id = ?									"
			+ "									";
	
	/**
	 * Returns the period name and its order number, read as a trimmed string and an int.
	 */
	private static final String SELECT_TIME_PERIODS_SQL_STRING = 
			"select a.time_period, a.order as order_no"
			+ "							"
			+ "from 															"
			+ "	mometa.time_periods a											"
			+ "where input_data_id = ?									"
			+ "									";
	
	/**
	 * Read by containsTimePeriods, which only looks at the first column of the first row.
	 */
	private static final String SELECT_TIME_PERIODS_EXIST_FLAG_SQL_STRING =
			"select a.time_period_values_exist							"
			+ "								"
			+ "from 															"
			+ "	mometa.input_data a												"
			+ "where input_data_id = ?									"
			+ "									";
	
	private static final String SELECT_TIME_PERIODS_FOR_HASH_MAP_SQL_STRING =
			"select a.time_period_id, a.time_period						"
			+ "									"
			+ "from 															"
			+ "	mometa.time_periods a											"
			+ "where input_data_id = ?									"
			+ "									";
	
	/**
	 * The left join keeps agents whose time_period_id has no matching period, and ordering by
	 * agent_id fixes the row order of the agents table.
	 */
	private static final String SELECT_AGENTS_WITH_TIME_PERIODS_SQL_STRING =
			"select a.agent_id, a.agent, b.time_period, a.capacity		"
			+ "							"
			+ "from 															"
			+ "	mometa.agents as a left join 									"
			+ "		mometa.time_periods as b									"
			+ "		on a.time_period_id = b.time_period_id 						"
			+ "where a.input_data_id = ?									"
			+ "order by agent_id												"
			+ "									";
	
	/**
	 * Used when the input data has no time periods, so the time_period column is absent and
	 * getAgents skips reading it.
	 */
	private static final String SELECT_AGENTS_WITHOUT_TIME_PERIODS_SQL_STRING =
			"select a.agent_id, a.agent, a.capacity						"
			+ "									"
			+ "from 															"
			+ "	mometa.agents a												 	"
			+ "where a.input_data_id = ?									"
			+ "order by agent_id												"
			+ "									";
	
	/**
	 * numeric_measure joins the trimmed numerator and denominator attribute names with one space;
	 * the type, computation, operator and scope columns hold integer codes that getConstraints
	 * turns into labels.
	 */
	private static final String SELECT_CONSTRAINTS_SQL_STRING =
			"select active as active_flg, constraint_name as constraint_id, constraint_type as constraint_type_cd, 	"
			+ "		computation_type as constraint_computation_cd, operator as constraint_operator, 				"
			+ "					rhs as constraint_rhs, 														"
			+ " 	    trim(numerator_attribute_name) || ' ' || trim(denominator_attribute_name) as numeric_measure,	"
			+ "		constraint_scope as constraint_scope_cd, communication_filter_txt, customer_filter_txt, 		"
			+ "				include_in_sensitivity_analysis	as sensitivity_flg											"
			+ "									"
			+ "from 															"
			+ "	mometa.prepopulated_constraints a									"
			+ "where input_data_id = ?									"
			+ "									";
	
	/**
	 * Start and end periods come back as ids that getContactPolicies resolves through
	 * getTimePeriodsHashMap; the rolling, limit and blocking counts are read as objects so SQL
	 * NULL survives.
	 */
	private static final String SELECT_CONTACT_POLICIES_SQL_STRING =
			"select active as active_flg, contact_policy_name as contact_policy_id, 									"
			+ "				start_time_period_id as start_time_period, 									"
			+ "				end_time_period_id as end_time_period, rolling_period_cnt,								"
			+" 				operator as contact_policy_operator, rhs as contact_limit_cnt, target_level as target_level_cd, 	"
			+ " 		communication_filter_txt, blocking_comm_filter_a_txt, blocking_comm_filter_b_txt,				"
			+ "			customer_filter_txt, blocking_period_cnt										"
			+ " 		"
			+ "									"
			+ "from 															"
			+ "	mometa.prepopulated_contact_policies a							"
			+ "where input_data_id = ?									"
			+ "									";
	
	/**
	 * Ordering by attribute name gives every communication its numeric attributes in the same name
	 * order, which lets the first communication define the columns for all rows.
	 */
	private static final String SELECT_COMMUNICATION_NUMERIC_ATTRIBUTES_SQL_STRING =
			"select a.communication_id, b.comm_attribute_name, a.comm_attribute_value				"
			+ "																"
			+ "from 															"
			+ "	mometa.comm_numeric_attribute_defaults a, 								"
			+ "	mometa.comm_numeric_attributes b										"
			+ "where  a.input_data_id = ? and 								"
			+ "				a.comm_attribute_id = b.comm_attribute_id		"
			+ "			order by b.comm_attribute_name							"
			+ "																"
			+ "";

	/**
	 * Values are distinct-value ids, resolved to text through getDistinctCharacterValuesHashMap;
	 * both tables are restricted to the same input data id, and the name ordering keeps the column
	 * order consistent across communications.
	 */
	private static final String SELECT_COMMUNICATION_CHARACTER_ATTRIBUTES_SQL_STRING =
			"select a.communication_id, b.comm_attribute_name, a.comm_attribute_distinct_value_id		"
			+ "												"
			+ "from 															"
			+ "	mometa.comm_character_attribute_values a, 								"
			+ "	mometa.comm_character_attributes b											"
			+ "where 	a.input_data_id = ? and 							"
			+ "				b.input_data_id = a.input_data_id and			"
			+ "				b.comm_char_attribute_id = a.comm_char_attribute_id	"
			+ "			order by b.comm_attribute_name							"
			+ "												"
			+ "";
	
	/**
	 * One row per communication; the three control-group columns follow the order of
	 * CONTROL_GROUP_COLS, which addControlGroupAttributes relies on when it reads them by
	 * position.
	 */
	private static final String SELECT_COMMUNICATION_CONTROL_GROUP_VALUES_SQL_STRING =
			"select a.communication_id, a.control_group_size, a.control_group_percent,  a.control_group_behavior_option"
			+"                                                                                                                                                                                            "
			+"from 															                                                                                                                                                                    "
			+"	mometa.communications a 									                                                                                                                                                            "
			+"where 	a.input_data_id = ?                                                                                                                                                                            "
			;
	
	/**
	 * Lookup of distinct character values by id, loaded before any character attribute is read.
	 */
	private static final String SELECT_COMMUNICATION_CHARACTER_ATTRIBUTE_VALUES_SQL_STRING =
			"select a.comm_attribute_distinct_value_id, a.comm_attribute_value				 	"
			+ "									"
			+ "from 															"
			+ "	mometa.comm_character_distinct_values a 								"
			+ "where 	a.input_data_id = ?								 	"
			+ "									"
			+ "";
	
	/**
	 * Names given to the control-group attributes; the order must match the query's select list,
	 * because addControlGroupAttributes reads by position and names by this list, while
	 * isUsesControlGroups reads by these labels.
	 */
	private static final List<String> CONTROL_GROUP_COLS = Arrays.asList("control_group_size","control_group_percent","control_group_behavior_option");
	
	/**
	 * Builds DBColumn lists from result-set metadata; must be set before any reader that calls
	 * getColumns.
	 */
	private IDBMetadata dbMetadata;
	/**
	 * Preferred leading column order for the communications table, compared case-insensitively; it
	 * must be set before getCommunicationsTable, whose last step walks it, and names not found in
	 * the table are skipped.
	 */
	private List<String> communicationsTableColumnOrder;
	
	/*
	 * Getters/Setters
	 */
	@Override
	public IDBMetadata getDbMetadata()
	{
		return dbMetadata;
	}

	@Override
	public void setDbMetadata(IDBMetadata dbMetadata)
	{
		this.dbMetadata = dbMetadata;
	}
	@Override
	public List<String> getCommunicationsTableColumnOrder() 
	{
		return communicationsTableColumnOrder;
	}
	@Override
	public void setCommunicationsTableColumnOrder(List<String> communicationsTableColumnOrder) 
	{
		this.communicationsTableColumnOrder = communicationsTableColumnOrder;
	}

	
	// Begin Public Methods
	@Override
	public DBTable getCampaignsTable(Connection connection, int inputDataId) throws MOException
	{
		DBTable dbTable = new DBTable();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			ps = connection.prepareStatement(SELECT_CAMPAIGNS_SQL_STRING);
			ps.setInt(1, inputDataId);
			rs = ps.executeQuery();
			
			// The columns mirror the select-list aliases, so the table has campaign_cd then
			// campaign_desc, matching the two values added per row.
			ResultSetMetaData resultSetMetadata = rs.getMetaData();
			dbTable.setColumns(dbMetadata.getColumns(resultSetMetadata));
			
			while (rs.next())
			{
				DBTableRow row = new DBTableRow();

				int columnIndex = 1;
				row.getValues().add(rs.getString(columnIndex++).trim());
				row.getValues().add(rs.getString(columnIndex++).trim());
				
				dbTable.getRows().add(row);
			}

			// The row count is stored apart from the rows list and must be set after the loop;
			// removeColumn bounds its emptiness scan by this count.
			dbTable.setNumberRows(dbTable.getRows().size());
		}
		catch (SQLException e)
		{
			throw new MOException(e);
		}
		finally
		{
			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps);
		}
		return dbTable;
	}

	@Override
	public DBTable getChannelsTable(Connection connection, int inputDataId) throws MOException
	{
		DBTable dbTable = new DBTable();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			ps = connection.prepareStatement(SELECT_CHANNELS_SQL_STRING);
			ps.setInt(1, inputDataId);
			rs = ps.executeQuery();
			
			ResultSetMetaData resultSetMetadata = rs.getMetaData();
			dbTable.setColumns(dbMetadata.getColumns(resultSetMetadata));
			
			while (rs.next())
			{
				DBTableRow row = new DBTableRow();
			
				int columnIndex = 1;
				row.getValues().add(rs.getString(columnIndex++).trim());
				row.getValues().add(rs.getString(columnIndex++).trim());
				
				dbTable.getRows().add(row);
			}
	
			// Setting the count first matters because removeColumn only scans getNumberRows rows;
			// with onlyIfNotEmpty true, uom_cd is dropped only when every row's value is null or
			// blank.
			dbTable.setNumberRows(dbTable.getRows().size());
			
			// If no values in column remove
			removeColumn(dbTable,"uom_cd",true);

		}
		catch (SQLException e)
		{
			throw new MOException(e);
		}
		finally
		{
			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps);
		}
		return dbTable;
	}
	
	@Override
	public DBTable getTimePeriods(Connection connection, int inputDataId) throws MOException
	{
		DBTable dbTable = new DBTable();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			ps = connection.prepareStatement(SELECT_TIME_PERIODS_SQL_STRING);
			ps.setInt(1, inputDataId);
			rs = ps.executeQuery();
			
			ResultSetMetaData resultSetMetadata = rs.getMetaData();
			dbTable.setColumns(dbMetadata.getColumns(resultSetMetadata));
			
			while (rs.next())
			{
				DBTableRow row = new DBTableRow();
			
				int columnIndex = 1;
				row.getValues().add(rs.getString(columnIndex++).trim());
				// The order number is read with getInt, so a SQL NULL order becomes 0.
				row.getValues().add(rs.getInt(columnIndex++));
				
				dbTable.getRows().add(row);
			}
	
			dbTable.setNumberRows(dbTable.getRows().size());
		}
		catch (SQLException e)
		{
			throw new MOException(e);
		}
		finally
		{
			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps);
		}
		return dbTable;
	}
	
	/**
	 * Defaults to true when the flag row is missing; when a row exists only a value of exactly 1
	 * counts, so 0, 2 or NULL (read as 0) give false.
	 */
	private boolean containsTimePeriods(Connection connection, int inputDataId) throws MOException
	{
		// if no value defaults to true
		boolean containsTimePeriods = true;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			ps = connection.prepareStatement(SELECT_TIME_PERIODS_EXIST_FLAG_SQL_STRING);
			ps.setInt(1, inputDataId);
			rs = ps.executeQuery();
			if (rs.next())
			{
				containsTimePeriods = rs.getInt(1) == 1;
			}
		}
		catch (SQLException e)
		{
			throw new MOException(e);
		}
		finally
		{
			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps);
		}
		return containsTimePeriods;
	}

	@Override
	public DBTable getAgents(Connection connection, int inputDataId, String agentColumnNameInInputData) throws MOException
	{
		DBTable dbTable = new DBTable();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			// The flag picks which query runs and, later, whether each row reads the time_period
			// column.
			boolean containsTimePeriods = containsTimePeriods(connection, inputDataId);
			String sql = containsTimePeriods ? SELECT_AGENTS_WITH_TIME_PERIODS_SQL_STRING : SELECT_AGENTS_WITHOUT_TIME_PERIODS_SQL_STRING;
			ps = connection.prepareStatement(sql);
			ps.setInt(1, inputDataId);
			rs = ps.executeQuery();
			
			ResultSetMetaData resultSetMetadata = rs.getMetaData();
			List<DBColumn> columns = dbMetadata.getColumns(resultSetMetadata);
			// agent_id is dropped from the columns here and its value is read and discarded at the
			// start of each row, so columns and values stay aligned.
			columns.remove(0);
			DBColumn column = columns.get(0);
			// The agent column takes the caller's input-data column name; for example, with time
			// periods the columns become that name, time_period, capacity, and without them just
			// that name and capacity.
			column.setName(agentColumnNameInInputData);
			
			dbTable.setColumns(columns);
			
			while (rs.next())
			{
				DBTableRow row = new DBTableRow();
				int columnIndex = 1;
				rs.getInt(columnIndex++);
				row.getValues().add(rs.getString(columnIndex++).trim());
				if(containsTimePeriods)
				{
					row.getValues().add(rs.getString(columnIndex++).trim());
				}
				// Capacity is read with getInt, so a NULL capacity is stored as 0.
				row.getValues().add(rs.getInt(columnIndex++));
				
				dbTable.getRows().add(row);
			}

			dbTable.setNumberRows(dbTable.getRows().size());
		}
		catch (SQLException e)
		{
			throw new MOException(e);
		}
		finally
		{
			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps);
		}
		return dbTable;
	}

	@Override
	public DBTable getConstraints(Connection connection, int inputDataId) throws MOException
	{
		DBTable dbTable = new DBTable();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			ps = connection.prepareStatement(SELECT_CONSTRAINTS_SQL_STRING);
			ps.setInt(1, inputDataId);
			rs = ps.executeQuery();
			
			ResultSetMetaData resultSetMetadata = rs.getMetaData();
			List<DBColumn> columns = dbMetadata.getColumns(resultSetMetadata);
			// Positions 2, 3, 4 and 7 are the type, computation, operator and scope columns; they
			// are integers in the database but hold text labels in the rows, so they are retyped
			// to STRING.
			DBColumn column = columns.get(2);
			column.setType(DBColumnType.STRING);
			column = columns.get(3);
			column.setType(DBColumnType.STRING);
			column = columns.get(4);
			column.setType(DBColumnType.STRING);
			column = columns.get(7);
			column.setType(DBColumnType.STRING);
			dbTable.setColumns(columns);
			
			while (rs.next())
			{
				int columnIndex = 1;
				int active = rs.getInt(columnIndex++);
				String constraintName =  rs.getString(columnIndex++).trim();
				// Each label starts empty and keeps that value when the stored code matches none
				// of the cases.
				String constraintTypeAsString = "";
				int constraintType = rs.getInt(columnIndex++);
				switch(constraintType)
				{
					case CONSTRAINT_TYPE_BUDGET_CODE:
						constraintTypeAsString = CONSTRAINT_TYPE_BUDGET;
						break;
					case CONSTRAINT_TYPE_CELLSIZE_CODE:
						constraintTypeAsString = CONSTRAINT_TYPE_CELLSIZE;
						break;
					case CONSTRAINT_TYPE_CHANNEL_CODE:
						constraintTypeAsString = CONSTRAINT_TYPE_CHANNEL;
						break;
					case CONSTRAINT_TYPE_MISC_CODE:
						constraintTypeAsString = CONSTRAINT_TYPE_MISC;
						break;
					case CONSTRAINT_TYPE_ROI_CODE:
						constraintTypeAsString = CONSTRAINT_TYPE_ROI;
						break;
					case CONSTRAINT_TYPE_REPORT_CODE:
						constraintTypeAsString = CONSTRAINT_TYPE_REPORT;
						break;
				}
				String computationTypeAsString = "";
				int computationType = rs.getInt(columnIndex++);
				switch(computationType)
				{
					case COMPUTATION_TYPE_NUM_OFFERS_CODE:
						computationTypeAsString = COMPUTATION_TYPE_NUM_OFFERS;
						break;
					
					case COMPUTATION_TYPE_RATIO_CODE:
						computationTypeAsString = COMPUTATION_TYPE_RATIO;
						break;
					
					case COMPUTATION_TYPE_SUM_CODE:
						computationTypeAsString = COMPUTATION_TYPE_SUM;
						break;
					
					case COMPUTATION_TYPE_AVG_CODE:
						computationTypeAsString = COMPUTATION_TYPE_AVG;
						break;
					
				}
				String operatorAsString = "";
				int operator = rs.getInt(columnIndex++);
				switch(operator)
				{
					case GREATER_THAN_OR_EQUAL_CODE:
						operatorAsString = GREATER_THAN_OR_EQUAL;
						break;
						
					case LESS_THAN_OR_EQUAL_CODE:
						operatorAsString = LESS_THAN_OR_EQUAL;
						break;
				}
				// rhs is read with getDouble, so a NULL right-hand side becomes 0.0.
				double rhs = rs.getDouble(columnIndex++);
				String numericMeasure = rs.getString(columnIndex++).trim();
				int constraintScopeCode = rs.getInt(columnIndex++);
				// The scope object decides the label by testing aggregate, then customer, then
				// household; if none of the three holds, the label stays empty.
				ConstraintScope constraintScope = ConstraintScope.getConstraintScope(constraintScopeCode);
				String constraintScopeAsString = "";
				if(constraintScope.isAggregate())
				{
					constraintScopeAsString = TARGET_LEVEL_AGGREGATE;
				}
				else if(constraintScope.isCustomer())
				{
					constraintScopeAsString = TARGET_LEVEL_CUSTOMER;
				}
				else if(constraintScope.isHousehold())
				{
					constraintScopeAsString = TARGET_LEVEL_HOUSEHOLD;
				}
				
				String communicationFilter = rs.getString(columnIndex++).trim();
				String customerFilter = rs.getString(columnIndex++).trim();
				int includeInSensitivityFlag = rs.getInt(columnIndex++);
				
				// Values are added in select-list order so they line up with the columns taken
				// from the metadata.
				DBTableRow row = new DBTableRow();
				row.getValues().add(active);
				row.getValues().add(constraintName);
				row.getValues().add(constraintTypeAsString);
				row.getValues().add(computationTypeAsString);
				row.getValues().add(operatorAsString);
				row.getValues().add(rhs);
				row.getValues().add(numericMeasure);
				row.getValues().add(constraintScopeAsString);
				row.getValues().add(communicationFilter);
				row.getValues().add(customerFilter);
				row.getValues().add(includeInSensitivityFlag);
				
				dbTable.getRows().add(row);
			}

			dbTable.setNumberRows(dbTable.getRows().size());
		}
		catch (SQLException e)
		{
			throw new MOException(e);
		}
		finally
		{
			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps);
		}
		return dbTable;
	}

	@Override
	public DBTable getContactPolicies(Connection connection, int inputDataId) throws MOException
	{
		DBTable dbTable = new DBTable();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			ps = connection.prepareStatement(SELECT_CONTACT_POLICIES_SQL_STRING);
			ps.setInt(1, inputDataId);
			rs = ps.executeQuery();
			
			ResultSetMetaData resultSetMetadata = rs.getMetaData();
			List<DBColumn> columns = dbMetadata.getColumns(resultSetMetadata);
			
			// Positions 2, 3, 5 and 7 are the start period, end period, operator and target level,
			// which the rows hold as text, so they are retyped to STRING.
			DBColumn column = columns.get(2);
			column.setType(DBColumnType.STRING);
			
			column = columns.get(3);
			column.setType(DBColumnType.STRING);
			
			column = columns.get(5);
			column.setType(DBColumnType.STRING);
			
			column = columns.get(7);
			column.setType(DBColumnType.STRING);

			dbTable.setColumns(columns);
			
			// The id-to-name map is loaded once before the loop; an id missing from it stores a
			// null period name in the row.
			Map<Integer, String> timePeriodHashMap = getTimePeriodsHashMap(connection, inputDataId);
			while (rs.next())
			{
				int columnIndex = 1;
				int active = rs.getInt(columnIndex++);
				String contactPolicyName = rs.getString(columnIndex++).trim();
				int startTimePeriodId = rs.getInt(columnIndex++);
				String startTimePeriod = timePeriodHashMap.get(startTimePeriodId);
				int endTimePeriodId = rs.getInt(columnIndex++);
				String endTimePeriod = timePeriodHashMap.get(endTimePeriodId);
				// Read as an object to keep NULL; a non-null value must come back from the driver
				// as a Double, and intValue truncates it, for example 3.0 to 3 and 2.9 to 2.
				Object rollingPeriodCount = rs.getObject(columnIndex++);
				if(rollingPeriodCount != null) rollingPeriodCount = ((Double)rollingPeriodCount).intValue();
				String operatorAsString = "";
				int operator = rs.getInt(columnIndex++);
				switch(operator)
				{
					case GREATER_THAN_OR_EQUAL_CODE:
						operatorAsString = GREATER_THAN_OR_EQUAL;
						break;
						
					case LESS_THAN_OR_EQUAL_CODE:
						operatorAsString = LESS_THAN_OR_EQUAL;
						break;
				}
				Object contactLimitCount = rs.getObject(columnIndex++);
				if(contactLimitCount != null) contactLimitCount = ((Double)contactLimitCount).intValue();
				int targetTypeCode = rs.getInt(columnIndex++);
				ContactPolicyTargetType targetType = ContactPolicyTargetType.getType(targetTypeCode);
				// Every target type that is not customer is labeled household.
				String targetTypeAsString = targetType.isCustomer() ? TARGET_LEVEL_CUSTOMER: TARGET_LEVEL_HOUSEHOLD;
				
				String communicationFilter = rs.getString(columnIndex++).trim();
				String blockingFilterA = rs.getString(columnIndex++).trim();
				String blockingFilterB = rs.getString(columnIndex++).trim();
				String customerFilter = rs.getString(columnIndex++).trim();
				Object blockingPeriodCount = rs.getObject(columnIndex++);
				if(blockingPeriodCount != null) blockingPeriodCount = ((Double)blockingPeriodCount).intValue();
				
				DBTableRow row = new DBTableRow();
				row.getValues().add(active);
				row.getValues().add(contactPolicyName);
				row.getValues().add(startTimePeriod);
				row.getValues().add(endTimePeriod);
				row.getValues().add(rollingPeriodCount);
				row.getValues().add(operatorAsString);
				row.getValues().add(contactLimitCount);
				row.getValues().add(targetTypeAsString);
				row.getValues().add(communicationFilter);
				row.getValues().add(blockingFilterA);
				row.getValues().add(blockingFilterB);
				row.getValues().add(customerFilter);
				row.getValues().add(blockingPeriodCount);
				
				dbTable.getRows().add(row);
			}

			dbTable.setNumberRows(dbTable.getRows().size());
		}
		catch (SQLException e)
		{
			throw new MOException(e);
		}
		finally
		{
			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps);
		}
		return dbTable;
	}

	
	@Override
	public Map<Integer, String> getTimePeriodsHashMap(Connection connection, int inputDataId) throws MOException
	{
		// Keyed by time period id; if two rows share an id, the later one overwrites the earlier.
		Map<Integer, String> hashMap = new HashMap<Integer, String>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			ps = connection.prepareStatement(SELECT_TIME_PERIODS_FOR_HASH_MAP_SQL_STRING);
			ps.setInt(1, inputDataId);
			rs = ps.executeQuery();
			while (rs.next())
			{
				int timePeriodId = rs.getInt(1);
				String timePeriod =rs.getString(2).trim() ;
				hashMap.put(timePeriodId, timePeriod);
			}
		}
		catch (SQLException e)
		{
			throw new MOException(e);
		}
		finally
		{
			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps);
		}
		return hashMap;
	}
	
	@Override
	public DBTable getCommunicationsTable(Connection connection, int inputDataId) throws MOException
	{
		DBTable dbTable = new DBTable();
		
		// Distinct values are loaded first because the character attribute reader resolves value
		// ids through this map.
		Map<Integer, String> distinctCharacterValuesMap = getDistinctCharacterValuesHashMap(connection, inputDataId);
		
		Map<Integer, Communication> communicationsMap = new HashMap<Integer, Communication>();
		// The three readers fill one shared map, each creating a Communication the first time it
		// sees an id, so a communication can end up with only some attribute lists filled.
		addCommunicationCharacterAttributes(connection, inputDataId, distinctCharacterValuesMap, communicationsMap);
		addCommunicationNumericAttributes(connection, inputDataId, communicationsMap);
		// True only if some communication has a non-null control-group value; this one flag
		// decides whether the control-group columns appear in the columns and in every row.
		boolean shouldAddControlGroupColumns = addControlGroupAttributes(connection, inputDataId, communicationsMap);
		
		// Check if Campaign Desc Column is present
		Map<String,Object> commNameMap = new HashMap<String,Object>();
		// Gathers the names of every character attribute across all communications; the set is
		// only used for the campaign_desc check below.
		Iterator<Communication> attrsItr = communicationsMap.values().iterator();
		while(attrsItr.hasNext())
		{
			Communication comm = attrsItr.next();
			Iterator<CommunicationAttribute> itr2 = comm.getCharacterAttributes().iterator();
			while(itr2.hasNext())
			{
				CommunicationAttribute att = itr2.next();
				commNameMap.put(att.getName(),null);
			}
		}
		

		// Only when the first communication in map order has a MANDATORY numeric attribute are the
		// mandatory columns moved to the end of every communication's numeric list.
		if (containsMandatoryInclusionColumns(communicationsMap))
		{
			moveMandatoryInclusionColumns(communicationsMap);
		}
		boolean columnsAssigned = false;
			// Rows come out in ascending communication id, and the columns are built from the
			// first communication only, so every communication must carry the same attributes in
			// the same order for values to line up; an empty map gives no columns and zero rows.
			List<Communication> communications = createSortedCommunicationsList(communicationsMap);
			for(Communication communication: communications)
			{
				if(!columnsAssigned)
				{
					List<DBColumn> dbColumns = createDBColumns(communication, shouldAddControlGroupColumns);
					dbTable.setColumns(dbColumns);
					columnsAssigned = true;
				}
				
				DBTableRow row = createDBTableRow(communication, shouldAddControlGroupColumns);
				dbTable.getRows().add(row);
			}
		// The count has to be set before removeColumn and updateColumnOrder run on the table.
		dbTable.setNumberRows(dbTable.getRows().size());
		
		// The name check is case-sensitive, and removal here is unconditional (onlyIfNotEmpty
		// false) whenever a column with exactly that name exists.
		if(!commNameMap.containsKey("campaign_desc"))
		{
			removeColumn(dbTable,"campaign_desc",false);
		}	
		// Reordering runs last so it sees the final column set after any removal.
		updateColumnOrder(dbTable);

		return dbTable;
	}

	// Remove Column and associated row values
	private void removeColumn(DBTable dbTable, String columnID, boolean onlyIfNotEmpty)
	{
		List<DBColumn> columns = dbTable.getColumns();
		DBColumn dbColumn =null;
		// Takes the first column whose name matches exactly; if none matches, the table is left
		// unchanged.
		int colIDX = 0;
		for(colIDX = 0; colIDX<columns.size();colIDX++){
			DBColumn tmpColumn = columns.get(colIDX);
			if(tmpColumn.getName().equals(columnID))
			{
				dbColumn = tmpColumn;
				break;
			}
		}
		if(dbColumn==null) return;
		
		// Keep the column if onlyIfNotEmpty is set and any row has a value in it
		if(onlyIfNotEmpty)
		{
		List<DBTableRow> rows = dbTable.getRows();
		boolean valueFound = false;
		// The scan stops at getNumberRows, so callers must set the count first; a value counts as
		// present when it is non-null and its string form is not blank after trimming.
		for (int i=0;i<dbTable.getNumberRows();i++)
		{
				if(rows.get(i).getValues().get(colIDX) != null && !rows.get(i).getValues().get(colIDX).toString().trim().equals(""))
				{
						valueFound = true;
						break;
				}
		}
		if(valueFound)
		{
			return;
		}
		}
		// Remove Column
		List<DBColumn> cols = dbTable.getColumns();
		// The column and the value at the same index in every row are removed together, keeping
		// rows aligned with columns; the row count itself does not change.
		cols.remove(colIDX);
		List<DBTableRow> rows = dbTable.getRows();
		for (int i=0;i<rows.size();i++)
		{
			DBTableRow row = rows.get(i);
			row.getValues().remove(colIDX);
		}
		dbTable.setRows(rows);
		
	}

	private List<Communication> createSortedCommunicationsList(Map<Integer, Communication> communicationsMap)
	{
		// Sorts a copy of the map's values by ascending id; ids are map keys, so no two
		// communications share one.
		List<Communication> communications = new ArrayList<Communication>(communicationsMap.values());
		Collections.sort(communications, new Comparator<Communication>()
		{
			@Override
			public int compare(Communication c1, Communication c2)
			{
				Integer id1 = c1.getId();
				Integer id2 = c2.getId();
				return id1.compareTo(id2);
			}
		});
		return communications;
	}
	
	@Override
	public void addCommunicationCharacterAttributes(Connection connection, int inputDataId, Map<Integer, String> distinctCharacterValuesMap, Map<Integer, Communication> communicationsMap) throws MOException
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try
		{
			ps = connection.prepareStatement(SELECT_COMMUNICATION_CHARACTER_ATTRIBUTES_SQL_STRING);
			ps.setInt(1, inputDataId);
			rs = ps.executeQuery();
			
			while (rs.next())
			{
				int columnIndex = 1;
				int communicationId = rs.getInt(columnIndex++);
				String attributeName = rs.getString(columnIndex++).trim();
				int attributeValueId = rs.getInt(columnIndex++);
				// A value id with no entry in the distinct-value map is stored as an empty string
				// rather than null.
				String attributeValue = distinctCharacterValuesMap.get(attributeValueId);
				if(attributeValue == null) attributeValue = "";
				
				CommunicationAttribute attribute = new CommunicationAttribute();
				attribute.setCommunicationId(communicationId);
				attribute.setName(attributeName);
				attribute.setValue(attributeValue);
				attribute.setType(CommunicationAttributeType.CHARACTER);
				
				// Creates the communication on first sight of its id, so each character attribute
				// row lands on exactly one entry in the shared map.
				Communication communication = communicationsMap.get(communicationId);
				if(communication == null)
				{
					communication = new Communication();
					communication.setId(communicationId);
					communicationsMap.put(communicationId, communication);
				}
				communication.getCharacterAttributes().add(attribute);
			}
		}
		catch (SQLException e)
		{
			throw new MOException(e);
		}
		finally
		{
			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps);
		}
	}
	
	@Override
	public void addCommunicationNumericAttributes(Connection connection, int inputDataId, Map<Integer, Communication> communicationsMap) throws MOException
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try
		{
			ps = connection.prepareStatement(SELECT_COMMUNICATION_NUMERIC_ATTRIBUTES_SQL_STRING);
			ps.setInt(1, inputDataId);
			rs = ps.executeQuery();
			
			
			while (rs.next())
			{
				int columnIndex = 1;
				int communicationId = rs.getInt(columnIndex++);
				String attributeName = rs.getString(columnIndex++).trim();
				// Read with getObject so the value keeps the driver's type and a NULL stays null.
				Object attributeValue = rs.getObject(columnIndex++);
				
				CommunicationAttribute attribute = new CommunicationAttribute();
				attribute.setCommunicationId(communicationId);
				attribute.setName(attributeName);
				attribute.setValue(attributeValue);
				/* 
				 * TODO: fix whether this is integer or number! 
				 * For now just assume everything is a number 
				 */
				attribute.setType(CommunicationAttributeType.NUMERIC);
				
				Communication communication = communicationsMap.get(communicationId);
				if(communication == null)
				{
					communication = new Communication();
					communication.setId(communicationId);
					communicationsMap.put(communicationId, communication);
				}
				communication.getNumericAttributes().add(attribute);
			}
		}
		catch (SQLException e)
		{
			throw new MOException(e);
		}
		finally
		{
			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps);
		}
	}

	
	public boolean addControlGroupAttributes (Connection connection, int inputDataId, Map<Integer, Communication> communicationsMap) throws MOException
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Becomes true the first time any control-group value in any row is non-null and never
		// goes back to false.
		boolean valueFound = false;
		
		try
		{
			ps = connection.prepareStatement(SELECT_COMMUNICATION_CONTROL_GROUP_VALUES_SQL_STRING);
			ps.setInt(1, inputDataId);
			rs = ps.executeQuery();
						
			while (rs.next())
			{
				int columnIndex = 1;
				
				int communicationId = rs.getInt(columnIndex++);
				Communication communication = communicationsMap.get(communicationId);
				if(communication == null)
				{
					communication = new Communication();
					communication.setId(communicationId);
					communicationsMap.put(communicationId, communication);
				}
				Object attributeValue = null;
				// Reads the three control-group columns by position starting at column 2 and names
				// them from CONTROL_GROUP_COLS, so every communication in the query gets three
				// control-group attributes even when all three are null.
				for(int i =0;i<getControlGroupCols().size();i++)
				{
					CommunicationAttribute attribute = new CommunicationAttribute();
					attributeValue = rs.getObject(columnIndex++);
					// A value the driver reports as SQL NULL is stored as null and does not set
					// valueFound.
					if(rs.wasNull())
					{
						attributeValue = null;
					}
					else
					{
						valueFound = true;
					}
					attribute.setName(getControlGroupCols().get(i));
					attribute.setValue(attributeValue);
					
					attribute.setType(CommunicationAttributeType.NUMERIC);
					communication.getControlGroupAttributes().add(attribute);
				}
			}
		}
		catch (SQLException e)
		{
			throw new MOException(e);
		}
		finally
		{
			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps);
		}
		return valueFound;
	}

	
	// determine if uses control groups
	public boolean isUsesControlGroups(Connection connection, int inputDataId) throws MOException
	{
	PreparedStatement ps = null;
	ResultSet rs = null;
	try
	{
		ps = connection.prepareStatement(SELECT_COMMUNICATION_CONTROL_GROUP_VALUES_SQL_STRING);
		ps.setInt(1, inputDataId);
		rs = ps.executeQuery();

		// Returns true at the first non-null control-group value, read by column label, and false
		// when there are no rows or every value is null; the early return still closes both
		// resources through finally.
		while (rs.next())
		{
			for(String columnLabel :getControlGroupCols())
			{
				if(rs.getObject(columnLabel) != null)
				{
				return true;
				}
			}
		}
	}
	catch (SQLException e)
	{
		throw new MOException(e);
	}
	finally
	{
		WorkspaceConnection.close(rs);
		WorkspaceConnection.close(ps);
	}
		return false;
	}
	
	/*
	 * Private Methods
	 * 
	 *  For the mandatory column inclusion to be produced these three columns numeric attributes need to be present.
	 *  
	 *  Note: This assumes the mandatory inclusion columns will only be produced if all three are present, thus only 
	 *  checks whether the first column is present.  This is so the method responsible for produce these columns only has 
	 *  to produce all three or none.
	 */
	private boolean containsMandatoryInclusionColumns(Map<Integer, Communication> communicationsMap)
	{
		// Looks only at the first communication in HashMap iteration order and only for the
		// MANDATORY name; a null or empty map gives false.
		boolean containsMandatoryColumns = false;
		
		if (null != communicationsMap && !communicationsMap.isEmpty())
		{
			Map.Entry<Integer,Communication> entry = communicationsMap.entrySet().iterator().next();
			Communication communication = entry.getValue();
			for(CommunicationAttribute attribute : communication.getNumericAttributes())
			{
				if(MANDATORY_INCLUSION_COLUMN_NAME.equalsIgnoreCase(attribute.getName()))
				{
					containsMandatoryColumns = true;
					break;
				}
			}
		}
		
		return containsMandatoryColumns;
	}
	
	
	private void moveMandatoryInclusionColumns(Map<Integer, Communication> communicationsMap)
	{
		/*
		 * Note: This code assumes that the columns exist. It should be run only if the columns exist.
		 * Assumes the same order of columns for all rows. containsMandatoryInclusionColumns()
		 * assists with checking if the columns exist.
		 */
		for (Map.Entry<Integer, Communication> entry : communicationsMap.entrySet())
		{
			Communication communication = entry.getValue(); 
			// For each communication the three mandatory attributes are pulled out, retyped
			// INTEGER so createDBColumns emits INTEGER columns, and appended in slot order; for
			// example numeric [MANDATORY, cost, EXCLUDE_FROM_CONTACT_POLS,
			// EXCLUDE_FROM_CONSTRAINTS, revenue] becomes [cost, revenue, MANDATORY,
			// EXCLUDE_FROM_CONSTRAINTS, EXCLUDE_FROM_CONTACT_POLS].
			CommunicationAttribute[] mandatoryColumns = new CommunicationAttribute[NUMBER_MANDATORY_COLUMNS];
			
			Iterator<CommunicationAttribute> attributesIterator = communication.getNumericAttributes().iterator();
			while(attributesIterator.hasNext())
			{
				CommunicationAttribute attribute = attributesIterator.next();
				if(MANDATORY_INCLUSION_COLUMN_NAME.equalsIgnoreCase(attribute.getName()))
				{
					mandatoryColumns[MANDATORY_INCLUSION_COLUMN_INDEX] = attribute;
					attribute.setType(CommunicationAttributeType.INTEGER);
					// Removing through the iterator avoids a ConcurrentModificationException while
					// the list is being walked.
					attributesIterator.remove();
				}
				else if(MANDATORY_INCLUSION_EXCLUDE_FROM_CONSTRAINTS_COLUMN_NAME.equalsIgnoreCase(attribute.getName()))
				{
					mandatoryColumns[MANDATORY_INCLUSION_EXCLUDE_FROM_CONSTRAINTS_COLUMN_INDEX] = attribute;
					attribute.setType(CommunicationAttributeType.INTEGER);
					attributesIterator.remove();
				}
				else if(MANDATORY_INCLUSION_EXCLUDE_FROM_CONTACT_POLICIES_COLUMN_NAME.equalsIgnoreCase(attribute.getName()))
				{
					mandatoryColumns[MANDATORY_INCLUSION_EXCLUDE_FROM_CONTACT_POLICIES_COLUMN_INDEX] = attribute;
					attribute.setType(CommunicationAttributeType.INTEGER);
					attributesIterator.remove();
				}
			}
			
			// Note: Doing this moves the columns without hurting the rest of the columns order;
			for(int i=0; i < mandatoryColumns.length; ++i)
			{
				communication.getNumericAttributes().add(mandatoryColumns[i]);
			}
		}
	}
	
	private Map<Integer, String> getDistinctCharacterValuesHashMap(Connection connection, int inputDataId) throws MOException
	{
		// Maps distinct value id to trimmed text; if two rows share an id, the later one
		// overwrites the earlier.
		Map<Integer, String> valuesMap = new HashMap<Integer, String>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try
		{
			ps = connection.prepareStatement(SELECT_COMMUNICATION_CHARACTER_ATTRIBUTE_VALUES_SQL_STRING);
			ps.setInt(1, inputDataId);
			rs = ps.executeQuery();
			
			
			while (rs.next())
			{
				int columnIndex = 1;
				int attributeValueId = rs.getInt(columnIndex++);
				String attributeValue = rs.getString(columnIndex++).trim();
				valuesMap.put(attributeValueId, attributeValue);
			}
		}
		catch (SQLException e)
		{
			throw new MOException(e);
		}
		finally
		{
			WorkspaceConnection.close(rs);
			WorkspaceConnection.close(ps);
		}
		return valuesMap;
	}
	
	private List<String> getControlGroupCols()
	{
		return CONTROL_GROUP_COLS;
	}
	
	private List<DBColumn> createDBColumns(Communication communication, boolean shouldAddControlGroupColumns)
	{
		List<DBColumn> dbColumns = new ArrayList<DBColumn>();
		
		// Columns come in three groups: character attributes as STRING, then numeric attributes as
		// INTEGER or NUMBER by their type, then the control-group attributes only when the flag is
		// set.
		for(int i=0; i < communication.getCharacterAttributes().size(); ++i)
		{
			CommunicationAttribute attribute = communication.getCharacterAttributes().get(i);
			DBColumn column = new DBColumn(attribute.getName(), DBColumnType.STRING);
			dbColumns.add(column);
		}
		
		for(int i=0; i < communication.getNumericAttributes().size(); ++i)
		{
			CommunicationAttribute attribute = communication.getNumericAttributes().get(i);
			DBColumnType dbColumnType = attribute.getType().isInteger() ? DBColumnType.INTEGER : DBColumnType.NUMBER;
			DBColumn column = new DBColumn(attribute.getName(), dbColumnType);
			dbColumns.add(column);
		}
		
		if (shouldAddControlGroupColumns)
		{
			for(int i=0; i < communication.getControlGroupAttributes().size(); ++i)
			{
				CommunicationAttribute attribute = communication.getControlGroupAttributes().get(i);
				
				DBColumnType dbColumnType = attribute.getType().isInteger() ? DBColumnType.INTEGER : DBColumnType.NUMBER;
				DBColumn column = new DBColumn(attribute.getName(), dbColumnType);
				dbColumns.add(column);
			}
		}
		
		return dbColumns;
	}
	
	private DBTableRow createDBTableRow(Communication communication, boolean shouldAddControlGroupColumns)
	{
		// Values follow the same three-group order and use the same flag as createDBColumns, so
		// each value falls under its column.
		List<Object> values = new ArrayList<Object>();

		for(int i=0; i < communication.getCharacterAttributes().size(); ++i)
		{
			CommunicationAttribute attribute = communication.getCharacterAttributes().get(i);
			values.add(attribute.getValue());
		}
		
		for(int i=0; i < communication.getNumericAttributes().size(); ++i)
		{
			CommunicationAttribute attribute = communication.getNumericAttributes().get(i);
			values.add(attribute.getValue());
		}
		
		if (shouldAddControlGroupColumns)
		{
			for(int i=0; i < communication.getControlGroupAttributes().size(); ++i)
			{
				CommunicationAttribute attribute = communication.getControlGroupAttributes().get(i);
				values.add(attribute.getValue());
			}
		}
		
		DBTableRow row = new DBTableRow(values);
		return row;
	}
	
	private void updateColumnOrder(DBTable dbTable)
	{
		// Each name in the preferred order that is found is moved to the next leading slot, and
		// its value is moved the same way in every row; for example columns [a,b,c,d] with order
		// [d,x,b] become [d,a,b,c], x is skipped, then [d,b,a,c].
		int nextColumnPosition=0;
		
		List<DBColumn> dbColumns = dbTable.getColumns();
		List<DBTableRow> dbRows = dbTable.getRows();
		
		for(int i=0; i < communicationsTableColumnOrder.size(); ++i)
		{
			
			String columnName = communicationsTableColumnOrder.get(i);
			int index = getColumnIndexWithName(dbTable, columnName);
			if (index != -1)
			{
				// Move the column and the matching value in every row to the next ordered position
				DBColumn dbColumn = dbColumns.remove(index);
				dbColumns.add(nextColumnPosition, dbColumn);
				
				for(int j=0; j < dbRows.size(); ++j)
				{
					DBTableRow row = dbRows.get(j);
					// Moving each row value with the same remove and insert indices keeps every
					// row aligned with the reordered columns.
					Object value = row.getValues().remove(index);
					row.getValues().add(nextColumnPosition, value);
				}
				
				++nextColumnPosition;
			}
		}
	}
	
	private int getColumnIndexWithName(DBTable dbTable, String columnName)
	{
		// Case-insensitive match that returns the first matching index, or -1 when no column has
		// the name.
		int columnIndex = -1;
		
		List<DBColumn> dbColumns = dbTable.getColumns();
		for(int i=0; i < dbColumns.size(); ++i)
		{
			DBColumn dbColumn = dbColumns.get(i);
			if(dbColumn.getName().equalsIgnoreCase(columnName))
			{
				columnIndex = i;
				break;
			}
		}
		
		return columnIndex;
	}
	
	public boolean isCommuncationsTableColumnPresent(Connection connection, int inputDataId, String columnName) throws MOException
	{	
		// Builds the whole communications table, running all its queries, removal and reordering,
		// just to test a column name case-insensitively.
		DBTable dbTable = getCommunicationsTable(connection, inputDataId);
		for(DBColumn column : dbTable.getColumns())
		{
			if(column.getName().equalsIgnoreCase(columnName))
			{
				return true;
			}
		}
		return false;
	}
}
