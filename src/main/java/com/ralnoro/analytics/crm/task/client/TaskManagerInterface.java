package com.ralnoro.analytics.crm.task.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.security.client.SID;

import java.rmi.RemoteException;
import java.util.List;

/**
 * This is the client interface to the Task Manager.
 */
public interface TaskManagerInterface {

    /**
	 * Returns the task with the specified task id.  If not found, null will be returned.
	 *
	 * @param sid Security id
	 * @param taskSeqId Id the of the task
	 * @return the task
	 */
	TaskDO getTask(SID sid, String taskSeqId) throws RemoteException, ApplicationException;


	/**
	 * Returns the list of Tasks.
	 *
	 * @param sid Security id
	 * @return the task list (List<TaskDO>)
	 */
	List getTaskList(SID sid) throws RemoteException, ApplicationException;


	/**
	 * Returns a filtered list of Tasks.
	 *
	 * @param sid Security id
	 * @param filter Filter type
	 * @return the task list (List<TaskDO>)
	 */
	List getTaskList(SID sid, TaskStatus[] filter) throws RemoteException, ApplicationException;


	/**
    * Deletes all tasks.
    *
    * @param sid Security id
    */
	void deleteAllTasks(SID sid) throws ApplicationException;


	/**
	 * Check for running tasks.
	 *
	 * @param sid Security id<br>
	 * @return true if task(s) running, false otherwise
	 */
	boolean checkForRunningTasks(SID sid) throws RemoteException, ApplicationException;


	/**
	 * Check for running tasks of this type.
	 *
	 * @param sid Security id<br>
	 * @param sourceID task type id
	 * @return true if task(s) running, false otherwise
	 */
	boolean checkForRunningTasks(SID sid, String sourceID) throws RemoteException, ApplicationException;


    /**
	 * Retrieves the Log info given the Log id.
	 *
	 * @param sid Security id
	 * @param tagId Id of the task tag (logID)
	 * @return the Log
	 */
	LogDO getLog(SID sid, String tagId) throws RemoteException, ApplicationException;


	/**
	 * Returns the list of Logs.
	 *
	 * @param sid Security id
	 * @return the log list (List<LogDO>)
	 */
	List getLogList(SID sid) throws RemoteException, ApplicationException;


	/**
	 * Deletes the log.
	 *
	 * @param sid Security id
	 * @param logID Log id
	 */
	void deleteLog(SID sid, String logID) throws RemoteException, ApplicationException;


	/**
	 * Deletes all logs.
	 *
	 * @param sid Security id
	 */
	void deleteAllLogs(SID sid) throws RemoteException, ApplicationException;


	/**
	 * Retrieves the problem report associated with the specified task.
	 *
	 * @param sid Security id
	 * @param taskId Task id
	 * @return the report or null
	 */
	ProblemReport getTaskProblemReport(SID sid, String taskId) throws RemoteException, ApplicationException;

	/**
	 * Indicates that a TAG is being disposed of.
	 *
	 * @param sid Security id
	 */
	void logTaskDisposition(SID sid)
		throws RemoteException, ApplicationException;

	/**
	 * Fires an event indicating that an object of the specified type
	 * has been closed in a particular session.
	 * 
	 * @param objectType the type of object closed
	 * @param sid session id
	 */
	void fireObjectClosedInSessionEvent(SID sid, String objectType, String sessionID)
	    throws RemoteException;
	
	/**
	 * Fires an event indicating that paste should be set during flow execution.
	 * 
	 * @param pasteState new value of the paste state
	 */
	void firePasteStateUpdateEvent(SID sid, boolean pasteState)
	    throws RemoteException, ApplicationException;

}
