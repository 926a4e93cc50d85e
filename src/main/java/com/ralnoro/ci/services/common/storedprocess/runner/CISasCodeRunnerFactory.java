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
import java.util.LinkedList;
import java.util.List;

/**
 * Factory for CISasCodeRunner objects.
 */
public class CISasCodeRunnerFactory {

	protected final UserContextInterface appContext;

	protected final String sessionId;

	/**
	 * Constructor. A factory is created for each appContext/sessionId pair.
	 * 
	 * @param appContext
	 * @param sessionId
	 */
	public CISasCodeRunnerFactory(UserContextInterface appContext,
			String sessionId) {
		this.appContext = appContext;
		this.sessionId = sessionId;
	}

	/**
	 * Common assembler of CISasCodeRunner objects for the public newCodeRunner
	 * paths.
	 * 
	 * @param code
	 * @param callback
	 * @param connection
	 * @param connectionCreated
	 * @return the new runner
	 */
	protected CISasCodeRunner createCodeRunner(String code[],
			CISasCodeResultsHandler callback, ConnectionInterface connection,
			boolean connectionCreated) {
		// connectionCreated becomes the runner's closeOnDestroy flag, so only connections opened
		// by this factory are closed by destroy().
		return new CISasCodeRunner(sessionId, code, callback, connection,
				connectionCreated);
	}

	/**
	 * Create a new CISasCodeRunner. The connection to the logical server is
	 * created internally. The resources for the connection are automatically
	 * released when the runner is destroyed.
	 * 
	 * @param code
	 *            String array of code lines to run
	 * @param callback
	 * @param serverName
	 * @return the new runner
	 */
	public CISasCodeRunner newCodeRunner(String code[],
			CISasCodeResultsHandler callback, String serverName)
			throws ServiceException, ConnectionFactoryException,
			RemoteException {
		// The connection is opened here, before the runner exists; if the runner constructor
		// throws, nothing closes this connection.
		ConnectionInterface conn = ServerUtil.getLogicalServerConnection(
				this.appContext, this.sessionId, serverName);
		// true: the runner owns this connection and closes it in destroy().
		return createCodeRunner(code, callback, conn, true);
	}

	/**
	 * Create a new CISasCodeRunner. The connection to the logical server is
	 * created internally. The resources for the connection are automatically
	 * released when the runner is destroyed.
	 * 
	 * @param code
	 *            single string of code to run
	 * @param callback
	 * @param serverName
	 * @return the new runner
	 */
	public CISasCodeRunner newCodeRunner(String code,
			CISasCodeResultsHandler callback, String serverName)
			throws ServiceException, ConnectionFactoryException,
			RemoteException {
		// The whole string is submitted as a single element; it is not split on line breaks.
		String codeLines[] = { code };
		return this.newCodeRunner(codeLines, callback, serverName);
	}

	/**
	 * Create a new CISasCodeRunner. The connection to the logical server is
	 * created internally. The resources for the connection are automatically
	 * released when the runner is destroyed.
	 * 
	 * @param codeSource
	 *            read SAS code from this source
	 * @param callback
	 * @param serverName
	 * @return the new runner
	 */
	public CISasCodeRunner newCodeRunner(Reader codeSource,
			CISasCodeResultsHandler callback, String serverName)
			throws ServiceException, ConnectionFactoryException,
			RemoteException, IOException {
		// All of the reader is read before any connection is opened, so an IOException leaves no
		// connection behind.
		String codeLines[] = this.readLines(codeSource);
		return this.newCodeRunner(codeLines, callback, serverName);
	}

	/**
	 * Create a new CISasCodeRunner. The connection resources are *not* released
	 * by destroy, so application code must clean up the connection when it's
	 * done with it.
	 * 
	 * @param code
	 *            String array of code lines to run
	 * @param callback
	 * @param connection
	 * @return the new runner
	 */
	public CISasCodeRunner newCodeRunner(String code[],
			CISasCodeResultsHandler callback, ConnectionInterface connection) {
		// false: the caller keeps ownership and must close the connection itself.
		return createCodeRunner(code, callback, connection, false);
	}

	/**
	 * Create a new CISasCodeRunner. The connection resources are *not* released
	 * by destroy, so application code must clean up the connection when it's
	 * done with it.
	 * 
	 * @param code
	 *            single string of code to run
	 * @param callback
	 * @param connection
	 * @return the new runner
	 */
	public CISasCodeRunner newCodeRunner(String code,
			CISasCodeResultsHandler callback, ConnectionInterface connection) {
		String codeLines[] = { code };
		return this.newCodeRunner(codeLines, callback, connection);
	}

	/**
	 * Create a new CISasCodeRunner. The connection resources are *not* released
	 * by destroy, so application code must clean up the connection when it's
	 * done with it.
	 * 
	 * @param codeSource
	 *            read SAS code from this source
	 * @param callback
	 * @param connection
	 * @return the new runner
	 */
	public CISasCodeRunner newCodeRunner(Reader codeSource,
			CISasCodeResultsHandler callback, ConnectionInterface connection)
			throws IOException {
		String codeLines[] = this.readLines(codeSource);
		return this.newCodeRunner(codeLines, callback, connection);
	}

	/**
	 * Read lines from a Reader
	 * 
	 * @param source
	 *            the Reader
	 * @return an array of String for each line read
	 */
	private String[] readLines(Reader source) throws IOException {
		// Line terminators are dropped; each line becomes one array element. The reader is not
		// closed here, so the caller keeps ownership of it.
		BufferedReader in = new BufferedReader(source, 4096);
		List<String> lines = new LinkedList<String>();
		String line = in.readLine();
		while (null != line) {
			lines.add(line);
			line = in.readLine();
		}
		// An empty source gives a zero-length array.
		return lines.toArray(new String[0]);
	}

}
