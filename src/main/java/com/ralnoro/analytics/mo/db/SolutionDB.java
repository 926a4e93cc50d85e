/*
 * Reads scenario solutions and their output tables from the workspace database. getSolution runs a
 * joined query over the metadata tables, and getNextSolution maps the row by column position into
 * a ScenarioSolutionDO. The namespace of that object is built from the user, business context,
 * input data and scenario names. querySolutionTable uses the namespace as the library path on a
 * pooled connection: it first counts rows through querySolutionTableCount, then reads every row as
 * trimmed text. getTable describes one table through JDBC metadata plus a row count, on a
 * connection the caller owns.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.rest.reps.ColumnDescriptor;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.rest.reps.ScenarioSolutionDO;
import com.ralnoro.analytics.mo.rest.reps.TableRep;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.impl.PathHelper;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class SolutionDB implements ISolutionDB{

    private static final Logger log = Logger.getLogger(SolutionDB.class);
    /**
     * The column order here is the read order in getNextSolution, positions 1 to 11, so adding,
     * removing or reordering a column needs the same change there.
     */
    private static final String SOLUTION_COLUMNS = "a.scenario_id, a.user_id, a.input_data_id, a.scenario_name, a.status, a.promote,"
            + "b.username, c.input_data_name, a.opt_occurrence_num , c.business_context_external_id, d.create_solution_table ";
    /**
     * The where clause also requires a.user_id = b.user_id, so a scenario yields a row only when
     * both its user row and its input data row exist; without an advanced options row,
     * create_solution_table comes back as SQL NULL.
     */
    private static final String SELECT_SOLUTION_SQL_STRING = "select " + SOLUTION_COLUMNS + " from                                                                      "
            + " mometa.scenarios a left join      "
            + "                                                                "  + "  mometa.users b on  a.user_id = b.user_id "
            +  " left join mometa.scenario_advanced_options d on a.scenario_id = d.scenario_id, " + 
            " mometa.input_data c where  a.scenario_id = ? and            "
            + "                                                             a.user_id = b.user_id and            "
            + "                                                            a.input_data_id = c.input_data_id ";

    @Autowired
    private WorkspaceConnectionFactory workspaceConnectionFactory;

    @Autowired
    private IMetadataServer metadataServer;

    @Autowired
    private IDBQueryUtil dbQueryUtil;

    @Autowired
    private PathHelper pathHelper;

    /**
     * 
     * Returns the solution associated with scenarioId
     * 
     * @param scenarioId
     * @throws MOException
     */
    @Override
    public ScenarioSolutionDO getSolution(Connection connection,
            int scenarioId) throws MOException {
        // Stays null when no row matches; errors are rethrown as MOException. Callers must handle
        // a null result.
        ScenarioSolutionDO solution = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {

            final String query = SELECT_SOLUTION_SQL_STRING;
            // The statement and result set are closed in the finally block, but the connection
            // belongs to the caller and stays open.
            ps = connection.prepareStatement(query);
            ps.setInt(1, scenarioId);
            rs = ps.executeQuery();

            if (rs.next()) {
                solution = getNextSolution(rs);
            }
        } catch (MOException e) {
            // MOException from the metadata or path lookups passes through unchanged; anything
            // else, SQLException included, is wrapped.
            throw e;
        } catch (Exception e) {
            throw new MOException(e);
        } finally {
            WorkspaceConnection.close(rs);
            WorkspaceConnection.close(ps);
        }
        return solution;
    }

    /**
     * 
     * Returns the solution associated with scenarioId
     * 
     * @param scenarioId
     * @throws MOException
     */
    private ScenarioSolutionDO getSolution(int scenarioId) throws MOException {
        // Borrows a pooled connection only for this lookup and hands it back in the finally block,
        // whether the query succeeds or throws.
        WorkspaceConnection workspaceConnection = null;

        try {
            workspaceConnection = workspaceConnectionFactory
                    .getPooledWorkspaceConnection();
            return getSolution(workspaceConnection.getSQLConnection(),
                    scenarioId);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
    }

    /**
     * columnIndex must advance exactly once per column in SOLUTION_COLUMNS order; a null text
     * column makes trim throw, and getSolution rethrows that as MOException.
     */
    private ScenarioSolutionDO getNextSolution(ResultSet rs)
            throws SQLException, MOException {
        int columnIndex = 1;
        ScenarioSolutionDO solution = new ScenarioSolutionDO();
        final int scenarioId = rs.getInt(columnIndex++);
        solution.setId(Integer.toString(scenarioId));
        solution.setUserId(rs.getInt(columnIndex++));
        final int inputDataId = rs.getInt(columnIndex++);
        final String scenarioName = rs.getString(columnIndex++).trim();
        solution.setName(scenarioName);
        final int statusCode = rs.getInt(columnIndex++);
        final int promoteCode = rs.getInt(columnIndex++);
        solution.setUserName(rs.getString(columnIndex++).trim());
        final String inputDataName = rs.getString(columnIndex++).trim();
        final int optOccurrenceNum = rs.getInt(columnIndex++);
        solution.setOccurrence(Integer.toString(optOccurrenceNum));
        final String businessContextId = rs.getString(columnIndex++).trim();
        // getInt reads SQL NULL as 0, so a scenario without an advanced options row gets false;
        // only the value 1 gives true.
        final boolean createSolutionTable = rs.getInt(columnIndex++) == 1;
        solution.setCreateSolutionTable(createSolutionTable);
        // The row holds the business context external id, but the path needs its name, so the name
        // is looked up before the namespace is built.
        final String bctxName = metadataServer
                .getBusinessContextNameUsingBusinessContextId(businessContextId);

        final String namespace = pathHelper.getSolutionPath(
                solution.getUserName(), bctxName, inputDataName, inputDataId,
                scenarioName, scenarioId);
        solution.setNamespace(namespace);
        solution.setStatus(getStatus(statusCode, promoteCode));

        return solution;
    }

    /*
     * derive status from the status code and the promote flag; a promoted
     * scenario is always PROMOTED
     */
    private ScenarioStatus getStatus(final int statusCode,
            final int promoteCode) {
        // Example: status code 3 with promote 1 gives PROMOTED; with promote 0, or any value other
        // than 1, the status code alone decides.
        if (promoteCode == 1) {
            return ScenarioStatus.PROMOTED;
        } else {
            return ScenarioStatus.getStatus(statusCode);
        }
    }

    
    /**
     * Queries and returns number of rows in a solution table
     * 
     * @return int
     */
    @Override
    public int querySolutionTableCount(String solutionLibPath, String table) throws MOException {
       // getUserSQLConnection binds this libref to solutionLibPath, and the query names the table
       // through the same libref, so the two must stay in step.
       final String libref = "motmplib";
       
       // The name is checked before the try block, so a table matching no SolutionTable constant
       // fails with MOException before any connection is borrowed.
       final String sqlQuery =  new StringBuilder()
       .append("select ").append("count(*) from ").append(libref).append('.').append(checkSolutionTableName(table)).toString();
       
       Connection connection = null;
       WorkspaceConnection workspaceConnection = null;
       
       try {
        workspaceConnection = WebAppContext.getWorkspaceConnectionFactory().getPooledWorkspaceConnection();
        connection = workspaceConnection.getUserSQLConnection(libref, solutionLibPath);
        final int count = dbQueryUtil.getIntValueQuery(connection, sqlQuery);
        System.out.println("SOLUTION TABLE ROW COUNT ==  " + count);
        return count;
    } catch (MOException e) {
        throw e;
    } catch (Exception e) {
        throw new MOException(e);
    } finally {
        workspaceConnectionFactory.close(workspaceConnection);
    }
    }

    /**
     * 
     * Returns the rows of a solution table
     * 
     * @param scenarioId
     * @throws MOException
     */
    @Override
    public List<Object[]> querySolutionTable(int scenarioId, String table) throws MOException {
        List<Object[]> rows = Collections.emptyList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        final String libref = "solibref";
       
       // The query is built and checked before the try block, so an unknown table fails before the
       // scenario lookup.
       final String sqlQuery = new StringBuilder()
       .append("select * from ").append(libref).append('.').append(checkSolutionTableName(table)).toString();
       
        WorkspaceConnection workspaceConnection = null;
        try {
            // If no scenario row exists, getSolution returns null, and the NullPointerException
            // from getNamespace is rethrown as MOException.
            final ScenarioSolutionDO solution = getSolution(scenarioId);
            final String solutionLibPath = solution.getNamespace();
            // The count runs on its own pooled connection. It only sets the list's initial
            // capacity and does not bound the read loop.
            final int rowCount = querySolutionTableCount(solutionLibPath, table);
            
            log.debug("Solution table: " + table + "  row count == " + rowCount);
            
            workspaceConnection = workspaceConnectionFactory
                    .getPooledWorkspaceConnection();
            // The select names the table through solibref, which is bound here to the same library
            // path used for the count.
            Connection connection = workspaceConnection.getUserSQLConnection(libref, solutionLibPath);
            ps = connection.prepareStatement(sqlQuery);
            // No row limit is set, so every row of the table is returned; the list is presized
            // to the counted rows.
            ps.setMaxRows(0);
            // This metadata is read before execution and feeds only the debug log.
            ResultSetMetaData metadata = ps.getMetaData();
            int columns = metadata.getColumnCount();
            for (int i = 1; i <= columns; i++) {
                String name = metadata.getColumnName(i);
                String typeName = metadata.getColumnTypeName(i);
                int type = metadata.getColumnType(i);
                log.debug("COL: " + name + "        TYPENAME: " + typeName + "      TYPE: " + type);
            }
            
            rs = ps.executeQuery();
            final int columnCount = rs.getMetaData().getColumnCount();

            StringBuilder sb = new StringBuilder();
            
            rows = new ArrayList<Object[]>(rowCount);
            
            int row = 0;
                while (rs.next()) {
                    Object[] columnData = new Object[columnCount];
                    for (int i = 1; i <= columnCount; i++) {
                        // Each non-null value becomes its trimmed toString text, so every cell is
                        // a String or null whatever the column type; for example, "ab  " becomes
                        // "ab".
                        String val = rs.getObject(i) != null ? rs.getObject(i).toString().trim() : null;
                        
                        // JDBC columns are 1-based, the array is 0-based
                        columnData[i - 1] = val;
                        
                        // The same values also go into a comma-separated dump, one line per row,
                        // which is printed after the loop.
                        sb.append(val);
                        if (i < columnCount) {
                            sb.append(",");
                        } else {
                            sb.append("\n");
                        }
                    }
                    rows.add(row++, columnData);
                }
                System.out.println("SIZE == " + sb.length());
                System.out.println(sb);          
            
            return rows;
        } catch (MOException e) {
            throw e;
        } catch (Exception e) {
            throw new MOException(e);
        } finally {
            WorkspaceConnection.close(rs);
            WorkspaceConnection.close(ps);
            workspaceConnectionFactory.close(workspaceConnection);
        }
    }
    
    /**
     * Returns the caller's own spelling, so its case carries into the SQL; a name with no
     * case-insensitive match raises MOException wrapping IllegalArgumentException.
     */
    private static String checkSolutionTableName(String table) throws MOException {
        for (MediaConst.SolutionTable solutionTable : MediaConst.SolutionTable.values()) {
            if (solutionTable.name().equalsIgnoreCase(table)) {
                return table;
            }
        }
        throw new MOException(new IllegalArgumentException("Unknown solution table: " + table));
    }

    private String getDBTableNameForMetadataLookup(MediaConst.SolutionTable table) {
        return table.name().toUpperCase();
    }
    
    @Override
    public TableRep getTable(String libref, MediaConst.SolutionTable solutionTable, Connection connection) {
    	
    	TableRep tableRep = null;
    	// The count uses the constant's own name, while the column lookup uses its upper-cased
    	// form.
    	String sqlRowCountQuery = "select count(*) from " + libref + "." + solutionTable.name();
    	ResultSet result = null;
    	
    	 // get database-specific metadata about this table's columns..
        try {
        	DatabaseMetaData md = connection.getMetaData();
        	final String dbMetadataTableName = getDBTableNameForMetadataLookup(solutionTable);
        	List<ColumnDescriptor> columns = new ArrayList<ColumnDescriptor>();
			// Null catalog and schema do not narrow the search, so columns of a same-named table
			// in any schema are all collected.
			result = md.getColumns(null, null, dbMetadataTableName, null);
			while (result.next()) {
                // extract the table name
				final String tableName = result.getString("TABLE_NAME");
				
				// sanity check: make sure the table name matches the
				// ones in metadata
				if (! dbMetadataTableName.equals(tableName)) {
					// A mismatch is only logged; the column is still added.
					log.error("metadata tablename : " + dbMetadataTableName + " !=  DB tableName: " + tableName);
				}
				
                // ok, get the column name
                final String name = result.getString("COLUMN_NAME");
                
                // extract data type from 'Java.sql.Types' based on value in the
                // DATA_TYPE field
                final String type = result.getString("DATA_TYPE");
                
                // fetch the length of the data type
                final int length = result.getInt("COLUMN_SIZE");
                
                // save the column's data in a descriptor
               ColumnDescriptor column = new ColumnDescriptor();
                column.setName(name);
                column.setType(getColumnType(type));
                column.setLength(length);
               
                columns.add(column);
            }
			
			final int rowCount = dbQueryUtil.getIntValueQuery(connection, sqlRowCountQuery);
			
			 tableRep = new TableRep();
		     tableRep.setName(solutionTable.name());
		     tableRep.setColumns(columns);
			 tableRep.setRowCount(rowCount);
		}
		
		catch (Exception e) {
			 // On any failure the error is logged and null is returned, so callers must check the
			 // result.
			 log.error(e.getMessage());
		}
		finally {
			if (result != null) {
				try {
					result.close();
				} catch (SQLException e) {
					log.debug(e.getMessage(), e);
				}
			}
		}

    	return tableRep;
    }
    
    
    private ColumnDescriptor.ColumnType getColumnType(String type) {
    	// Example: DATA_TYPE "12" or a missing value gives string, and "3" gives decimal.
    	ColumnDescriptor.ColumnType actualType = ColumnDescriptor.ColumnType.string;
    	
    	// 12 is java.sql.Types.VARCHAR; anything else is treated as decimal
    	if (type != null && ! type.equals("12")) {
    		actualType = ColumnDescriptor.ColumnType.decimal;
    	}
    		
    	return actualType;
    }
}
