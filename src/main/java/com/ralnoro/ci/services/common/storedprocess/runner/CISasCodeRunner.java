/*
 * Submits SAS code lines to a workspace's language service and passes the flushed log and list
 * output to a results handler. The constructor accepts only workspace connections. run submits the
 * code and flushes the output while holding a lock on the connection, then calls the handler after
 * the lock is released. destroy closes the connection only when the runner was built to own it.
 */
package com.ralnoro.ci.services.common.storedprocess.runner;

import com.ralnoro.iom.SAS.ILanguageService;
import com.ralnoro.iom.SAS.ILanguageServicePackage.CarriageControlSeqHolder;
import com.ralnoro.iom.SAS.ILanguageServicePackage.LineTypeSeqHolder;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SAS.IWorkspaceHelper;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.services.connection.ConnectionInterface;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * Allows for execution of SAS code on a workspace connection.
 */
public class CISasCodeRunner {

	/**
	 * Log4j logger
	 */
	private static final Logger logger = Logger.getLogger(CISasCodeRunner.class);

	protected String sessionId;

	protected String[] code;

	protected ConnectionInterface connection;

	protected ILanguageService languageService;

	/**
	 * True when destroy must close the connection; false leaves closing it to the caller.
	 */
	private boolean closeOnDestroy;

	protected CISasCodeResultsHandler handler;

	public CISasCodeRunner(String sessionId, String code[],
			CISasCodeResultsHandler handler, ConnectionInterface connection,
			boolean closeOnDestroy) {
		this.sessionId = sessionId;
		this.code = code;
		this.handler = handler;
		this.connection = connection;

		org.omg.CORBA.Object obj = connection.getObject();
		IWorkspace workspace = IWorkspaceHelper.narrow(obj);
		// narrow yields null for a non-workspace object, so other connection kinds are rejected
		// here.
		if (null == workspace) {
			throw new IllegalArgumentException("not a Workspace connection");
		}
		languageService = workspace.LanguageService();
		this.closeOnDestroy = closeOnDestroy;
	}

	/**
	 * This causes the code to be executed and returned to the callback
	 * 
	 * @throws GenericError
	 */
	public void run() throws GenericError {
		CarriageControlSeqHolder logCarriageControl = new CarriageControlSeqHolder();
		LineTypeSeqHolder logLineType = new LineTypeSeqHolder();
		StringSeqHolder logLine = new StringSeqHolder();

		CarriageControlSeqHolder listCarriageControl = new CarriageControlSeqHolder();
		LineTypeSeqHolder listLineType = new LineTypeSeqHolder();
		StringSeqHolder listLine = new StringSeqHolder();

		// Holding the connection's monitor keeps the submit and both flushes together, so the
		// flushed output belongs to this code, provided other users of the connection lock it too.
		synchronized (connection) {
			languageService.SubmitLines(code);
			// Integer.MAX_VALUE requests every pending line in one flush.
			languageService.FlushLogLines(Integer.MAX_VALUE, logCarriageControl,
					logLineType, logLine);
			languageService.FlushListLines(Integer.MAX_VALUE,
					listCarriageControl, listLineType, listLine);
		}
		// The handler runs after the lock is released, so slow handling does not block other users
		// of the connection.
		handler.handleResults(logCarriageControl.value, logLineType.value,
				logLine.value, listCarriageControl.value, listLineType.value,
				listLine.value);
	}

	/**
	 * Cause release of all resources associated with this runner.
	 */
	public void destroy() throws RemoteException {
		if (closeOnDestroy && connection != null) {
			try {
				connection.close();
			} catch (Throwable t) {
				// Close failures are only logged, so destroy does not propagate them.
				logger.warn("Connection could not be closed", t);
			}
		}
	}
}
