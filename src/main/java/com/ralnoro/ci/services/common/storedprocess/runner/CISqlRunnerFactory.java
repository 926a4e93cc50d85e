package com.ralnoro.ci.services.common.storedprocess.runner;

import com.ralnoro.ci.services.common.util.ServerUtil;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.rmi.RemoteException;

/**
 * Factory for CISqlRunner objects.
 */
public class CISqlRunnerFactory {

	protected final UserContextInterface appContext;
	protected final String sessionId;

	/**
	 * Constructor. A factory is created for each appContext/sessionId pair.
	 * 
	 * @param appContext
	 * @param sessionId
	 */
	public CISqlRunnerFactory(UserContextInterface appContext, String sessionId) {
		this.appContext = appContext;
		this.sessionId = sessionId;
	}

	/**
	 * Create a CISqlRunner
	 */
	protected CISqlRunner createSqlRunner(String sqlCode,
			CISqlResultsHandler callback, ConnectionInterface connection,
			boolean closeOnDestroy) {
		// closeOnDestroy set to true means the runner owns the connection and closes it in
		// destroy().
		return new CISqlRunner(this.sessionId, sqlCode, callback, connection,
				closeOnDestroy);
	}

	/**
	 * Create a new CISqlRunner. The connection to the logical server is created
	 * internally. The resources for the connection are automatically released
	 * when the runner is destroyed. Note that connection to the logical server
	 * will be made whether or not the run method is actually called on the
	 * runner.
	 * 
	 * @param sqlCode
	 *            SQL code to run
	 * @param callback
	 * @param serverName
	 * @return the new runner
	 */
	public CISqlRunner newSqlRunner(String sqlCode,
			CISqlResultsHandler callback, String serverName)
			throws ServiceException, ConnectionFactoryException,
			RemoteException {
		// A server connection is opened as soon as the runner is created, even if run() is never
		// called.
		ConnectionInterface conn = ServerUtil.getLogicalServerConnection(
				this.appContext, this.sessionId, serverName);
		return this.createSqlRunner(sqlCode, callback, conn, true);
	}

	/**
	 * Create a new CISqlRunner. The connection to the logical server is created
	 * internally. The resources for the connection are automatically released
	 * when the runner is destroyed. Note that connection to the logical server
	 * will be made whether or not the run method is actually called on the
	 * runner.
	 * 
	 * @param codeSource
	 *            read SQL code from this source
	 * @param callback
	 * @param serverName
	 * @return the new runner
	 */
	public CISqlRunner newSqlRunner(Reader codeSource,
			CISqlResultsHandler callback, String serverName)
			throws ServiceException, ConnectionFactoryException,
			RemoteException, IOException {
		// The whole source becomes one SQL string, with '\n' after every line including the last.
		// For example, "a" and "b" become "a\nb\n".
		String codeLines = this.readLines(codeSource);
		return this.newSqlRunner(codeLines, callback, serverName);
	}

	/**
	 * Create a new CISqlRunner. The connection resources are *not* released by
	 * destroy, so application code must clean up the connection when it's done
	 * with it.
	 * 
	 * @param sqlCode
	 *            the SQL script
	 * @param callback
	 * @param connection
	 * @return the new runner
	 */
	public CISqlRunner newSqlRunner(String sqlCode,
			CISqlResultsHandler callback, ConnectionInterface connection) {
		// false: the caller keeps the connection open and closes it itself.
		return this.createSqlRunner(sqlCode, callback, connection, false);
	}

	/**
	 * Create a new CISqlRunner. The connection resources are *not* released by
	 * destroy, so application code must clean up the connection when it's done
	 * with it.
	 * 
	 * @param codeSource
	 *            read SQL code from this source
	 * @param callback
	 * @param connection
	 * @return the new runner
	 */
	public CISqlRunner newSqlRunner(Reader codeSource,
			CISqlResultsHandler callback, ConnectionInterface connection)
			throws IOException {
		String codeLines = this.readLines(codeSource);
		return this.newSqlRunner(codeLines, callback, connection);
	}

	/**
	 * Read lines from a Reader
	 * 
	 * @param source
	 *            the Reader
	 * @return a String containing the read source
	 */
	private String readLines(Reader source) throws IOException {
		// The reader is not closed here. An empty source gives an empty string, and preparing that
		// as a statement may fail.
		BufferedReader in = new BufferedReader(source, 4096);
		StringBuffer lines = new StringBuffer();
		String line = in.readLine();
		while (null != line) {
			lines.append(line);
			lines.append('\n');
			line = in.readLine();
		}
		return lines.toString();
	}

}
