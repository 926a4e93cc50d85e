package com.ralnoro.analytics.crm.diagnostics.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Extends Serializable so implementations can be passed through RMI as well as used locally.
 */
public interface DiagnosticsInterface extends Serializable
{
	/**
	 *
	 * The setInitCheck API is a way for the init fuction in the ready Servlet to register as running.
	 * Once successful, the init check readiness can be retrieved by calling runTest as 'INITCHECK'.
	 *
	 * @param sid
	 * @return boolean
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public boolean setInitCheck(SID sid) throws RemoteException, ApplicationException;

    /**
	 *
	 * The getListOfSASLibraries is a a simple test for connectivity to the metadata server in the VA
	 * The list of libraries is returned as a String
	 *
	 * @return String
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public String getListOfSASLibraries() throws RemoteException, ApplicationException;

    /**
	 *
	 * The getAndValidateInformationMap API shows the HashMap Keys with a populated check mark if pop'd, or an X if not.
	 * That way, the sysAdmin can click through the keys and see which values are legal from a URL query string.
	 *
	 * @param prevSid
     * @param mapAttribute
	 * @return List
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List getAndValidateInformationMap(SID prevSid, String mapAttribute) throws RemoteException, ApplicationException;

	/**
	 *
	 * This will check to see if important tables in the CM schema exist.
	 *
	 * @return boolean
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public boolean maTablesCheck() throws RemoteException, ApplicationException;

	/**
	 *
	 * This will check to see if the PMA_Native report folders are set up in the metadata.
	 *
	 * @return boolean
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public boolean reportRepositoryCheck(String reportFolder, String reportType) throws RemoteException, ApplicationException;

	/**
	 *
	 * This will do a simple query of the contacthistory table in the shared db and return True when the results comes out.
	 *
	 * @return boolean
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public boolean contactHistoryCheck() throws RemoteException, ApplicationException;


	/**
	 *
	 * This will check to see if a task is locked in the task lock table, and returns that list.
	 *
	 * @return List
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List getLockedTaskList() throws RemoteException, ApplicationException;

	/**
	 *
	 * This will delete the locks for the tasks that it is passed.
	 *
	 * @param taskList
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void unlockTasks(List taskList) throws RemoteException, ApplicationException;

	/**
	 *
	 * Runs the named diagnostic test with the given option.
	 *
	 * @param sid
	 * @param testName
	 * @param testOption
	 * @return boolean
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public boolean runTest(SID sid, String testName, String testOption) throws RemoteException, ApplicationException;
}
