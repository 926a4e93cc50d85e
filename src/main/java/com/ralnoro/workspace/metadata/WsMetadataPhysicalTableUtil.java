/*
 * Finds how many rows a metadata-described physical table holds by running SQL on an application
 * server, in an int family and a long family of methods. Each overload fills in nulls and calls
 * the five-argument method of its family, which resolves the table's library, gets a server, opens
 * an SQL connection, and reads nobs minus delobs from the Sashelp.Vtable dictionary view. If that
 * gives no value, it counts rows with count(*) instead. Failures are logged and give -1. The
 * finally block releases only the SQL connection and servers that the method itself opened or
 * obtained.
 */
package com.ralnoro.workspace.metadata;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.WorkTable;
import com.ralnoro.rio.MVAResultSet;
import com.ralnoro.rio.MVAStatement;
import com.ralnoro.workspace.DBMSNamesUtil;
import com.ralnoro.workspace.LibraryUtil;
import com.ralnoro.workspace.ParametersInterface;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsAppServerCodeException;
import com.ralnoro.workspace.WsAppServerFailException;
import com.ralnoro.workspace.WsAppServerLibraryException;

import java.rmi.RemoteException;
import java.sql.SQLException;

public class WsMetadataPhysicalTableUtil {
	/**
	 * Localized message bundle used for the info-level log texts when a table, library or server
	 * is missing.
	 */
	private static WAdminResource bundle = WAdminResource.getBundle(WsMetadataPhysicalTableUtil.class);

	/**
	 * Sentinel for an unknown row count; the int methods return this same -1 value when no count
	 * can be found.
	 */
	static public final int ROW_COUNT_UNKNOWN = -1;
	/**
	 * Long form of the sentinel, matching the -1L returned by the getRowCountLong methods.
	 */
	static public final long ROW_COUNT_UNKNOWN_LONG = -1L;

	public static int getRowCount(PhysicalTable table) throws SQLException, WsAppServerFailException,
			WsAppServerLibraryException, WsAppServerCodeException, MdException, RemoteException {
		// With a null server, the main method creates a default server for this single call and
		// disposes it before returning.
		return getRowCount(table, (WsAppServer) null);
	}

	public static int getRowCount(PhysicalTable table, WsAppServer useAppServer) throws SQLException,
			WsAppServerFailException, WsAppServerLibraryException, WsAppServerCodeException, MdException,
			RemoteException {
		return getRowCount(table, useAppServer, (ParametersInterface) null);
	}

	public static int getRowCount(PhysicalTable table, ParametersInterface parmInterface) throws SQLException,
			WsAppServerFailException, WsAppServerLibraryException, WsAppServerCodeException, MdException,
			RemoteException {
		return getRowCount(table, (WsAppServer) null, parmInterface);
	}

	public static int getRowCount(PhysicalTable table, WsAppServer useAppServer, ParametersInterface parmInterface)
			throws SQLException, WsAppServerFailException, WsAppServerLibraryException, WsAppServerCodeException,
			MdException, RemoteException {
		return getRowCount(table, useAppServer, parmInterface, (String) null);
	}

	/**
	 * tableName, when not null, replaces the table's SAS name in both queries, while libraries,
	 * options and log messages still come from the table itself. The method returns -1 if the
	 * table is null, no default server can be made, no server is obtained, or an exception
	 * happens.
	 */
	public static int getRowCount(PhysicalTable table, WsAppServer useAppServer, ParametersInterface parmInterface,
			String tableName) throws SQLException, WsAppServerFailException, WsAppServerLibraryException,
			WsAppServerCodeException, MdException, RemoteException {
		boolean createdAppServer = false;
		boolean createdConnection = false;
		WsAppServer defAppServer = null;
		WsAppServer appServer = null;

		// Stays -1 unless one of the two queries yields a non-null value.
		int count = -1;

		// Checked before the try, so nothing is opened and the finally block does not run.
		if (table == null) {
			Workspace.getDefaultLogger()
					.info(bundle.getString("WsMetadataPhysicalTableUtil.GetRowCount.Error.NoTable.txt"));

			return -1;
		}

		SASLibrary library = null;
		String quotedTableName = null;
		boolean isFirstLevelDirectory = false;

		try {
			library = LibraryUtil.findLibraryForTable(table.getTablePackages());

			// A table with no library is handled only if it is a WorkTable, which then uses the
			// "work" libref; any other table goes to the else branch further down.
			if ((library != null) || (table instanceof WorkTable)) {
				// The quoted name is used as the memname value in the dictionary query.
				if (tableName != null)
					quotedTableName = DBMSNamesUtil.getQuotedString(tableName);
				else {
					quotedTableName = DBMSNamesUtil.getQuotedString(table.getSASTableName());
				}

				String libref = "";

				// The default server made here is disposed in finally, unless it was already
				// disposed as the server returned by interactiveAccessPath.
				if (useAppServer == null) {
					// If no default server can be created, the method returns -1 at once; the
					// finally block then finds nothing to release.
					defAppServer = WsAppServer.createDefaultAppServer(false);

					if (defAppServer != null)
						useAppServer = defAppServer;
					else
						return count;
				}

				if (library == null) {
					if (table instanceof WorkTable) {
						libref = "work";
					} else {
						Workspace
								.getDefaultLogger()
								.info(bundle.formatString(
										"WsMetadataPhysicalTableUtil.GetRowCount.Error.NoLibrary.fmt",
										table.getName()));

						return -1;
					}
				} else
					libref = library.getLibref();

				// A work table without a library runs on the caller's (or the default) server as
				// it is. The finally block must not dispose a caller's server, so createdAppServer stays false.
				if ((table instanceof WorkTable) && (library == null)) {
					appServer = useAppServer;
				} else {
					StringBuffer parms = null;

					// The parameter interface is given this table first, so the macro code it
					// returns belongs to this table; that code is passed when library access is
					// set up.
					if (parmInterface != null) {
						parmInterface.setMetadata(table);
						parms = parmInterface.getParameterMacroCode();
					}

					String parmString = parms == null ? "" : parms.toString();

					// The server returned here is marked as created, so the finally block disposes
					// it whatever its source.
					appServer = LibraryUtil.interactiveAccessPath(library, useAppServer, parmString, false);

					createdAppServer = true;
				}

				if (appServer == null) {
					Workspace
							.getDefaultLogger()
							.info(bundle.formatString(
									"WsMetadataPhysicalTableUtil.GetRowCount.Error.NoServer.fmt",
									table.getName()));

					return -1;
				}
				appServer.open(false);

				// createdConnection records whether this method opened the connection, so a
				// connection that was already open is left open for its owner.
				if (!appServer.isSQLConnectionOpen()) {
					appServer.openSQLConnection();
					createdConnection = true;
				}

				// Sets OBS back to MAX so that an earlier observation limit on the session cannot
				// cap the count(*) fallback.
				appServer.submitSASCode("options obs = max;");

				if (DBMSNamesUtil.isTableQuoted(table)) {
					// Quoted tables need extended member and variable names so that the quoted
					// name is accepted in the queries.
					appServer.submitSASCode("options VALIDVARNAME=ANY VALIDMEMNAME=EXTEND;\n");
				}

				StringBuffer query = new StringBuffer();
				// Live rows are the physical observations minus the deleted ones, for example nobs
				// 120 and delobs 20 give 100. The libref is uppercased to match the dictionary's
				// libname values, so "mylib" becomes 'MYLIB'.
				query.append("select nobs - delobs from Sashelp.Vtable where libname = '");
				query.append(libref.toUpperCase());
				query.append("' and memname = ");
				query.append(quotedTableName);
				query.append(" and memtype = 'DATA'");

				MVAStatement stmt = (MVAStatement) appServer.getSQLConnection().createStatement();
				MVAResultSet rs = appServer.submitSQLStatement(query.toString(), stmt, 10);

				if (rs.next()) {
					Object o = rs.getObject(1);
					// A missing value leaves count at -1, which sends control to the count(*)
					// query below.
					if (o != null) {
						count = rs.getInt(1);
					}
					rs.close();
					stmt.close();
				}

				// The fallback is reached when the dictionary returns no row or no value. The name
				// is quoted again with the two-argument forms, so it can be written as a reference
				// in a FROM clause; isFirstLevelDirectory is false on this path.
				if (count < 0) {
					if (tableName != null)
						quotedTableName = DBMSNamesUtil.getQuotedString(tableName, isFirstLevelDirectory);
					else {
						quotedTableName = DBMSNamesUtil.getQuotedString(table.getSASTableName(), table);
					}

					query = new StringBuffer();
					// With libref "work" the query reads select count(*) from work. followed by
					// the quoted name, so the table itself is scanned.
					query.append("select count(*) from ");
					query.append(libref);
					query.append(".");
					query.append(quotedTableName);

					stmt = (MVAStatement) appServer.getSQLConnection().createStatement();
					rs = appServer.submitSQLStatement(query.toString(), stmt, 10);

					if (rs.next()) {
						Object o = rs.getObject(1);
						if (o != null) {
							count = rs.getInt(1);
						}
						rs.close();
						stmt.close();
					}
				}
			} else {
				// This exception is caught by the handler below, so the caller gets -1 and a debug
				// log entry, not the exception.
				throw new WsAppServerLibraryException(bundle.formatString(
						"WsMetadataPhysicalTableUtil.GetRowCount.Error.NoLibrary.fmt", table.getName()));
			}
		} catch (Exception e) {
			// Returns whatever count held when the failure happened, which is -1 unless the
			// failure came after a value was read.
			Workspace.getDefaultLogger().debug(e.getLocalizedMessage(), e);
		} finally {
			// appServer stays null if an early return or an exception happens before it is set. In
			// that case only a default server made here is released.
			if (appServer != null) {
				if (createdConnection) {
					appServer.closeSQLConnection();
				}

				if (createdAppServer) {
					appServer.dispose();
				}
			}

			// Example: with no caller server and a library, defAppServer is made, and if
			// interactiveAccessPath returns that same object, it was already disposed above and is
			// skipped here. If interactiveAccessPath returns a different server, both are
			// disposed. For a work table, createdAppServer is false, so the default server is
			// disposed only here.
			if ((defAppServer != null) && !(createdAppServer && (appServer == defAppServer))) {
				defAppServer.dispose();
			}
		}

		return count;
	}

    //simple wrappers:

    public static long getRowCountLong(PhysicalTable table) throws SQLException, WsAppServerFailException,
                                                           WsAppServerLibraryException, WsAppServerCodeException, MdException, RemoteException {
        // Same delegation as the int overloads, ending in the long-valued main method.
        return getRowCountLong(table, (WsAppServer) null);
    }

    public static long getRowCountLong(PhysicalTable table, WsAppServer useAppServer) throws SQLException,
                                                                                         WsAppServerFailException, WsAppServerLibraryException, WsAppServerCodeException, MdException,
                                                                                         RemoteException {
        return getRowCountLong(table, useAppServer, (ParametersInterface) null);
    }

    public static long getRowCountLong(PhysicalTable table, ParametersInterface parmInterface) throws SQLException,
                                                                                                    WsAppServerFailException, WsAppServerLibraryException, WsAppServerCodeException, MdException,
                                                                                                    RemoteException {
        return getRowCountLong(table, (WsAppServer) null, parmInterface);
    }

    public static long getRowCountLong(PhysicalTable table, WsAppServer useAppServer, ParametersInterface parmInterface)
        throws SQLException, WsAppServerFailException, WsAppServerLibraryException, WsAppServerCodeException,
               MdException, RemoteException {
        return getRowCountLong(table, useAppServer, parmInterface, (String) null);
    }

    /**
     * Follows the same steps as the int version, reading the counts with getLong so that results
     * outside the int range are kept.
     */
    public static long getRowCountLong(PhysicalTable table, WsAppServer useAppServer, ParametersInterface parmInterface,
                                       String tableName) throws SQLException, WsAppServerFailException, WsAppServerLibraryException,
                                                                WsAppServerCodeException, MdException, RemoteException {
        boolean createdAppServer = false;
        boolean createdConnection = false;
        WsAppServer defAppServer = null;
        WsAppServer appServer = null;

        // Stays -1L unless a query yields a non-null value.
        long count = -1L;

        if (table == null) {
            Workspace.getDefaultLogger().info(
                bundle.getString("WsMetadataPhysicalTableUtil.GetRowCount.Error.NoTable.txt"));

            return -1L;
        }

        SASLibrary library = null;
        String quotedTableName = null;
        boolean isFirstLevelDirectory = false;

        try {
            // A null library is accepted only for WorkTable instances; any other table ends in the
            // library exception, which is caught and logged.
            library = LibraryUtil.findLibraryForTable(table.getTablePackages());
            if ((library != null) || (table instanceof WorkTable)) {

                if (tableName != null) {
                    quotedTableName = DBMSNamesUtil.getQuotedString(tableName);
                } else {
                    quotedTableName = DBMSNamesUtil.getQuotedString(table.getSASTableName());
                }

                String libref = "";

                if (useAppServer == null) {
                    // A server made here is owned by this call and released in the finally block.
                    defAppServer = WsAppServer.createDefaultAppServer(false);
                    if (defAppServer != null) {
                        useAppServer = defAppServer;
                    } else {
                        return count;
                    }
                }
                if (library == null) {
                    if (table instanceof WorkTable) {
                        libref = "work";
                    } else {
                        Workspace.getDefaultLogger().info(bundle.formatString("WsMetadataPhysicalTableUtil.GetRowCount.Error.NoLibrary.fmt", table.getName()));

                        return -1L;
                    }
                } else {
                    libref = library.getLibref();
                }

                // A work table without a library reuses the given server, which is disposed
                // below only if it is the default server made here.
                if ((table instanceof WorkTable) && (library == null)) {
                    appServer = useAppServer;
                } else {
                    StringBuffer parms = null;

                    if (parmInterface != null) {
                        parmInterface.setMetadata(table);
                        parms = parmInterface.getParameterMacroCode();
                    }
                    String parmString = parms == null ? "" : parms.toString();
                    // The returned server is treated as created here and disposed at the end.
                    appServer = LibraryUtil.interactiveAccessPath(library, useAppServer, parmString, false);
                    createdAppServer = true;
                }

                if (appServer == null) {
                    Workspace.getDefaultLogger().info(bundle.formatString("WsMetadataPhysicalTableUtil.GetRowCount.Error.NoServer.fmt", table.getName()));

                    return -1L;
                }
                appServer.open(false);
                // The connection is closed afterwards only if this call opened it.
                if (!appServer.isSQLConnectionOpen()) {
                    appServer.openSQLConnection();
                    createdConnection = true;
                }

                appServer.submitSASCode("options obs = max;");
                if (DBMSNamesUtil.isTableQuoted(table)) {
                    appServer.submitSASCode("options VALIDVARNAME=ANY VALIDMEMNAME=EXTEND;\n");
                }
                StringBuffer query = new StringBuffer();
                // Uppercasing the libref matches the dictionary's libname values; the result is
                // physical rows minus deleted rows.
                query.append("select nobs - delobs from Sashelp.Vtable where libname = '");
                query.append(libref.toUpperCase());
                query.append("' and memname = ");
                query.append(quotedTableName);
                query.append(" and memtype = 'DATA'");
                MVAStatement stmt = (MVAStatement) appServer.getSQLConnection().createStatement();
                MVAResultSet rs = appServer.submitSQLStatement(query.toString(), stmt, 10);
                if (rs.next()) {
                    Object o = rs.getObject(1);
                    if (o != null) {
                        // getLong keeps counts above the int maximum.
                        count = rs.getLong(1);
                    }
                    rs.close();
                    stmt.close();
                }
                // If the dictionary gives no usable value, the rows are counted directly from
                // libref.name.
                if (count < 0L) {
                    if (tableName != null) {
                        quotedTableName = DBMSNamesUtil.getQuotedString(tableName, isFirstLevelDirectory);
                    } else {
                        quotedTableName = DBMSNamesUtil.getQuotedString(table.getSASTableName(), table);
                    }
                    query = new StringBuffer();
                    query.append("select count(*) from ");
                    query.append(libref);
                    query.append(".");
                    query.append(quotedTableName);
                    stmt = (MVAStatement) appServer.getSQLConnection().createStatement();
                    rs = appServer.submitSQLStatement(query.toString(), stmt, 10);
                    if (rs.next()) {
                        Object o = rs.getObject(1);
                        if (o != null) {
                            count = rs.getLong(1);
                        }

                        rs.close();
                        stmt.close();
                    }
                }
            } else {
                throw new WsAppServerLibraryException(bundle.formatString("WsMetadataPhysicalTableUtil.GetRowCount.Error.NoLibrary.fmt", table.getName()));
            }
        } catch (Exception e) {
            // Every exception, including the library exception thrown above, ends here, so the
            // caller gets the current count, normally -1L.
            Workspace.getDefaultLogger().debug(e.getLocalizedMessage(), e);
        } finally {
            if (appServer != null) {
                if (createdConnection) {
                    appServer.closeSQLConnection();
                }

                if (createdAppServer) {
                    appServer.dispose();
                }
            }

            // Skips a default server that was already disposed because interactiveAccessPath
            // returned it as appServer.
            if ((defAppServer != null) && !(createdAppServer && (appServer == defAppServer))) {
                defAppServer.dispose();
            }
        }

        // -1L means the count could not be found.
        return count;
    }
}
