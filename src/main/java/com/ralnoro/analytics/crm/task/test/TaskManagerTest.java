package com.ralnoro.analytics.crm.task.test;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.analytics.crm.task.client.LogDO;
import com.ralnoro.analytics.crm.task.client.TaskDO;
import com.ralnoro.analytics.crm.task.client.TaskManagerInterface;
import com.ralnoro.analytics.crm.task.client.TaskStatus;
import com.ralnoro.analytics.crm.task.client.TaskType;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Message;

/**
 * This is a test implementation of the TaskManager interface.
 */
public class TaskManagerTest
	implements TaskManagerInterface
{
	//------------------------//
	//	static variables
	//------------------------//
	private static int _nextID = 1;
	/**
	 * This map is static, so every instance and every test shares the four seeded tasks with ids
	 * "1" to "4" and anything storeTask adds.
	 */
	private static Map _taskMap = new HashMap( 23 );
	static
	{
		// _nextID++ hands out 1, 2, 3, 4 in turn. It is left at 5, but nothing shown reads it
		// again.
		TaskDO t1 = new TaskDO( Integer.toString( _nextID++ ) );
		t1.setName( "process 1" );
		t1.setType( TaskType.TASK_TYPE_FLOW );
		t1.setStatus( TaskStatus.NOT_EXECUTED );
		t1.setPriority( new Integer(1) );
		t1.setStart( new Date() );

		TaskDO t2 = new TaskDO( Integer.toString( _nextID++ ) );
		t2.setName( "process 2" );
		t2.setType( TaskType.TASK_TYPE_FLOW );
		t2.setStatus( TaskStatus.EXECUTING );
		t2.setPriority( new Integer(2) );
		t2.setStart( new Date() );

		TaskDO t3 = new TaskDO( Integer.toString( _nextID++ ) );
		t3.setName( "process 3" );
		t3.setType( TaskType.TASK_TYPE_FLOW );
		t3.setStatus( TaskStatus.COMPLETED );
		t3.setPriority( new Integer(3) );
		t3.setStart( new Date() );

		TaskDO t4 = new TaskDO( Integer.toString( _nextID++ ) );
		t4.setName( "process 4" );
		t4.setType( TaskType.TASK_TYPE_FLOW );
		t4.setStatus( TaskStatus.FAILED );
		t4.setPriority( new Integer(4) );
		t4.setStart( new Date() );

		_taskMap.put( t1.getId(), t1 );
		_taskMap.put( t2.getId(), t2 );
		_taskMap.put( t3.getId(), t3 );
		_taskMap.put( t4.getId(), t4 );
	}


	//------------------------//
	//  public methods - interface implementation
	//------------------------//
    /**
     * Returns the list of Tasks.
     *
     * @param security id
     * @return the task list (List<TaskDO>)
     */
    public List getTaskList( SID sid ) throws ApplicationException, RemoteException
    {
		// Copies into a new list so callers can change the result without touching the shared map.
		// The order follows HashMap and is not fixed.
		List rval = new ArrayList();
		Iterator iter = _taskMap.values().iterator();
		while( iter.hasNext() )
		{
			rval.add( iter.next() );
		}
		return rval;
    }

	 /**
     * Returns a filtered list of Tasks.
     *
     * @param security id
	  * @param status filter
     * @return the task list (List<TaskDO>)
     */
	 public List getTaskList( SID sid, TaskStatus[] filter ) throws ApplicationException, RemoteException
    {
		 // The filter is ignored, and all tasks come back whatever statuses are asked for.
		 return getTaskList( sid );
    }

	 /**
	 * Returns the task with the specified task id.  If not found, null will be returned.
	 *
 	 * @param security id
	 * @param task id
	 * @return the task
	 */
	public TaskDO getTask( SID sid, String taskID )
	{
		// Returns null for an unknown or null id.
		return (TaskDO)_taskMap.get( taskID );
	}

	/**
	 * Check for running tasks.
	 *
	 * @param sid Security id
	 * @return true if task(s) running, false otherwise
	 */
	public boolean checkForRunningTasks( SID sid )
	{
		return false;
	}

	/**
	 * Check for running tasks associated witht this associated id (ex. campaign id).
	 *
	 * @param sid Security id
	 * @param objectID campaign/flow id
	 * @return true if task(s) running, false otherwise
	 */
	public boolean checkForRunningTasks( SID sid, String objectID )
	{
		return false;
	}

	/**
    * Stores the task in the in-memory task map, replacing any task
    * with the same id.
    *
    * @param taskDO task data
    */
	 void storeTask( TaskDO taskDO )
		throws RemoteException, ApplicationException
	 {
		// A task with the same id replaces the earlier one.
		_taskMap.put( taskDO.getId(), taskDO );
    }

	 /**
	 * Retrieves the Log info given the Log id.
	 *
	 * @param sid Security id<br>
	 * @param tagId Id of the task tag (logID)<br>
	 * @return the Log
	 */
	public LogDO getLog(SID sid, String tagId) throws ApplicationException
	{
		// The id, name and content are all the current time in milliseconds, so two calls in the
		// same millisecond give equal values, and tagId is ignored.
		String logId_logName_and_logContent = Long.toString(System.currentTimeMillis());
		return new LogDO(logId_logName_and_logContent, logId_logName_and_logContent, logId_logName_and_logContent);
	}

	/**
	 * Returns the list of Logs.
	 *
	 * @param sid Security id<br>
	 * @return the log list (List<LogDO>)
	 */
	public List getLogList(SID sid) throws ApplicationException
	{
		String logId_logName_and_logContent = Long.toString(System.currentTimeMillis());
		LogDO log = new LogDO(logId_logName_and_logContent, logId_logName_and_logContent, logId_logName_and_logContent);
		List rval = new ArrayList();
		rval.add(log);
		return rval;
	}

	/**
	 * Deletes the log.
	 *
	 * @param sid Security id<br>
	 * @param logId Log id
	 */
	public void deleteLog(SID sid, String logId) throws ApplicationException
	{
		//TODO: implement method
  }

  /**
   * Deletes all logs.
   *
   * @param sid Security id<br>
   */
  public void deleteAllLogs(SID sid) throws ApplicationException
  {
    //TODO: implement method
  }

  /**
   * Deletes all tasks.
   *
   * @param sid Security id<br>
   */
  public void deleteAllTasks(SID sid) throws ApplicationException
  {
    //TODO: implement method
  }

  /**
	 * Retrieves the problem report associated with the specified task.
	 *
	 * @param sid Security id
	 * @param taskId Task id
	 * @return the report or null
	 */
	public ProblemReport getTaskProblemReport(SID sid, String taskId)
    throws ApplicationException
  {
	  return null;
  }


  /**
   * Fires a flow event by building a message and handing it to the
   * EventManager.
   *
   * @param sid Security id.
   * @param eventCode Event id.
   * @param flowId ID of the flow that changed.
   * @param nodeId ID of the node concerned.
   */
  public void fireFlowEvent(SID sid, int eventCode, String flowId, String nodeId)
    throws ApplicationException
  {
    Message msg = new MessageImpl();
    try
    {
      msg.setStringProperty("MAEventType", "MAFlowEvent");
      msg.setIntProperty("MAEventId", eventCode);
      msg.setStringProperty("MAFlowId", flowId);
      msg.setStringProperty("MANodeId", nodeId);
      // A null sid leaves MASessionId unset, since MessageImpl skips null strings. A null flowId
      // or nodeId is skipped the same way.
      msg.setStringProperty("MASessionId", sid != null ? sid.asString() : null);
    }
    catch (JMSException t)
    {
      throw new ApplicationException("JMS Error", t);
    }
    // Sent outside the try block, so a property failure throws ApplicationException before
    // anything is sent.
    sendMessage(msg);
  }

  // The EventManager is looked up by reflection so this class does not depend on it at compile time.
  private void sendMessage(Message msg)
  {
    String eventMgrName = "com.ralnoro.analytics.crm.app.event.EventManager";

    try {
      Class eventMgrClass = Class.forName(eventMgrName);
      // Calls the static getInstance() with no arguments, which is why the target of invoke is
      // null.
      Object eventManager = eventMgrClass.getMethod("getInstance", (Class[])null).invoke(null, (Object[])null);
      eventMgrClass.getMethod("sendMessage", new Class[] { Message.class}).invoke(eventManager, new Object[] { msg});
    }
    catch (Exception e) {
      System.out.println("Failed to send message.");
      e.printStackTrace();
    }
  }
  
  /**
	 * Indicates that a tag is being disposed of.
	 *
	 * @param sid Security id
	 */
	public void logTaskDisposition(SID sid)
		throws RemoteException, ApplicationException
	{
		// TODO: implement method
	}

	/**
	 * Fires an event indicating that an object of the specified type
	 * has been closed in a particular session.
	 * 
	 * @param objectType the type of object closed
	 * @param sessionID session id
	 */
	public void fireObjectClosedInSessionEvent(SID sid, String objectType, String sessionID)
			throws RemoteException
		{
		// TODO: implement method
		}
	
	/**
	 * Fires an event indicating that paste should be set during flow execution.
	 * 
	 * @param pasteState new value of the paste state
	 */
	public void firePasteStateUpdateEvent(SID sid, boolean pasteState)
	    throws RemoteException, ApplicationException
	{
		// TODO: implement method
	}
  
} // class TaskManagerTest
