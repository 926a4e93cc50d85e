/*
 * Defines a fixed set of task status constants, each holding a string label, plus three arrays
 * that group them for use as status filters. Instances can only be made inside the class, and
 * equality and hashing rest on the label, so a status rebuilt by serialization still equals its
 * constant even though it is a different object.
 */
package com.ralnoro.analytics.crm.task.client;

import java.io.Serializable;

/**
 * An enumeration of task status type.
 */
public final class TaskStatus
  implements  Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Not executed
   */
  public static final TaskStatus  NOT_EXECUTED    = new TaskStatus("Task-Status_Not-Executed");

	/**
	 * Submitted
	 */
	public static final TaskStatus  SUBMITTED     = new TaskStatus("Task-Status_Sumbitted");

	/**
	 * Executing
	 */
	public static final TaskStatus  EXECUTING     = new TaskStatus("Task-Status_Executing");

	/**
	 * Completed
	 */
	public static final TaskStatus  COMPLETED     = new TaskStatus("Task-Status_Completed");

	/**
	 * Failed
	 */
	public static final TaskStatus  FAILED        = new TaskStatus("Task-Status_Failed");

  /**
   * Convenience variable: Pending or Running (filter)
   */
  public static final TaskStatus[]  FILTER_PENDING_OR_RUNNING =
      new TaskStatus[] { TaskStatus.NOT_EXECUTED, TaskStatus.SUBMITTED, TaskStatus.EXECUTING };

  /**
   * Convenience variable: Completed (filter)
   */
  public static final TaskStatus[]  FILTER_COMPLETED =
      new TaskStatus[] { TaskStatus.COMPLETED, TaskStatus.FAILED };
  
  /**
   * Convenience variable: EXECUTING (filter)
   */
  public static final TaskStatus[]  FILTER_EXECUTING =
      new TaskStatus[] { TaskStatus.SUBMITTED, TaskStatus.EXECUTING };


  /**
   * Label that gives each status its identity; toString, hashCode and equals all read it, and it
   * never changes after construction.
   */
  private final String  _strRep;

  private TaskStatus(String strRep)
  {
    _strRep = strRep;
  }

  public String toString()
  {
    return( _strRep );
  }
  
  public int hashCode()
  {
    return _strRep.hashCode();
  }

  /**
   * A null or any object that is not a TaskStatus fails the instanceof check and yields false.
   */
  public boolean equals(Object obj)
  {
    if (obj instanceof TaskStatus)
    {
      return( _strRep.equals(((TaskStatus)obj)._strRep) );
    }
    else
    {
      return( false );
    }
  }

}
