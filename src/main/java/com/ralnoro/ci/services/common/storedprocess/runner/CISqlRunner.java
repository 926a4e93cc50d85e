package com.ralnoro.ci.services.common.storedprocess.runner;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SAS.IWorkspaceHelper;
import com.ralnoro.rio.MVAConnection;
import com.ralnoro.services.connection.ConnectionInterface;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Allows for execution of SQL queries through SasAppSvr connection. Note that
 * running the query presumes resources will be cleaned up by calling the
 * destroy() method. Failure to do so may result in run-away server processes.
 */
public class CISqlRunner {

	protected String sessionId;

	protected PreparedStatement statement;

	protected ConnectionInterface connection;

	protected Connection sqlConnection;

	private boolean closeConnectionOnDestroy;

	protected CISqlResultsHandler handler;

	public CISqlRunner(String sessionId, String sqlCode,
			CISqlResultsHandler handler, ConnectionInterface connection,
			boolean closeConnectionOnDestroy) {
		this.sessionId = sessionId;
		this.handler = handler;
		this.connection = connection;
		this.closeConnectionOnDestroy = closeConnectionOnDestroy;
		// The connection must be a workspace connection; the JDBC connection below is built on top
		// of it.
		org.omg.CORBA.Object obj = connection.getObject();
		IWorkspace workspace = IWorkspaceHelper.narrow(obj);
		if (null == workspace) {
			throw new IllegalArgumentException("not a Workspace connection");
		}
		try {
			Properties props = new Properties();
			// Asks the MVAConnection to apply formats to the returned values.
			props.put("applyFormats", "true");

			sqlConnection = new MVAConnection(workspace, props);
		} catch (SQLException s) {
			try {
				// If the connection cannot be built, destroy() still closes a connection this
				// runner owns. Any cleanup failure is swallowed, so the IllegalArgumentException
				// is what reaches the caller.
				this.destroy();
			} catch (Exception e) {
			}
			throw new IllegalArgumentException(
					"cannot open SQL connection to given server");
		}
		try {
			// A preparation failure is handled the same way, and the SQL text is put into the
			// exception message.
			statement = sqlConnection.prepareStatement(sqlCode);
		} catch (SQLException s) {
			try {
				this.destroy();
			} catch (Exception e) {
			}
			throw new IllegalArgumentException(
					"cannot prepare statement for: " + sqlCode);
		}
	}

	/**
	 * This causes the query to be executed with the given arguments and
	 * returned to the callback This can preferably be called as many times as
	 * you like, though no concurrent calls are allowed and argument settings
	 * are not cleared between calls. A call to this method attempts to
	 * interpret the (arguments) object as an array of objects and set the
	 * values for parameters 1..n (JDBC style). An unexpected number or data
	 * type may result in an SQLException being thrown.
	 * 
	 * @throws SQLException
	 */
	public synchronized void run(Object[] args) throws SQLException {
		// Arguments are bound as JDBC parameters 1..n. Parameters that are not passed keep the
		// values from an earlier call.
		if (null != args) {
			for (int i = 0; i < args.length; i++) {
				statement.setObject(i + 1, args[i]);
			}
		}
		synchronized (this.connection) {
			CISqlResultsHandler hnd = this.handler;
			boolean producedResult = this.statement.execute();
			int count = 0;
			do {
				// Loop over result sets and update counts. An update count of -1 when there is no
				// result set means there are no more results.
				if (producedResult) {
					ResultSet rs = null;
					try {
						rs = this.statement.getResultSet();
						// The result set is always closed after the handler returns, even if the
						// handler throws, so the handler must not keep it.
						hnd.handleResultSet(rs);
					} finally {
						if (null != rs) {
							rs.close();
						}
					}
				} else {
					int updCount = statement.getUpdateCount();
					if (-1 == updCount) {
						break;
					}
					hnd.handleUpdateCount(updCount);
				}
				// stop after a bounded number of results
				if (++count > 10)
					break;
				producedResult = statement.getMoreResults();
			} while (true);
		}
	}

	/**
	 * This causes the query to be executed with *no* arguments and returned to
	 * the callback. This can be called as many times as you like.
	 * 
	 * @throws SQLException
	 */
	public void run() throws SQLException {
		this.run(null);
	}

	/**
	 * Cause release of all resources associated with this runner. If the
	 * runner was told to close its connection on destroy, the connection is
	 * closed as well. You should not use this object again after calling
	 * destroy().
	 */
	public void destroy() throws RemoteException {
		if (null != statement) {
			try {
				statement.close();
			} catch (SQLException s) {
			}
		}
		if (null != sqlConnection) {
			try {
				sqlConnection.close();
			} catch (SQLException s) {
			}
		}
		if (this.closeConnectionOnDestroy) {
			// The connection is closed only if this runner owns it; the statement has already been
			// closed above, and a close failure there is ignored.
			connection.close();
		}
	}

}
