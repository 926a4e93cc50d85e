/*
 * Holds the two task type constants as a string-labelled class with a private constructor,
 * comparing and hashing by label, and also turns a numeric event code into readable text through
 * eventString. The event table does not use the type constants; eventString is static and needs
 * only an int.
 */
package com.ralnoro.analytics.crm.task.client;

import java.io.Serializable;

/**
 * The type of a task.
 */
public final class TaskType
  implements  Serializable
{
  private static final long serialVersionUID = 1L;

	public static final TaskType TASK_TYPE_FLOW = new TaskType( "Task-Type_Flow" );
	public static final TaskType TASK_TYPE_NOEVENT = new TaskType( "Task-Type-No-Event" );

  /**
   * Label behind toString, hashCode and equals; only the constructor writes it.
   */
  private String _strRep;

  private TaskType( String strRep )
  {
    _strRep = strRep;
  }

  public String toString()
  {
    return( _strRep );
  }

  public int hashCode()
  {
    return( _strRep.hashCode() );
  }

  /**
   * Two TaskType objects are equal when their labels match; null or any other class yields false.
   */
  public boolean equals( Object obj )
  {
    if( obj instanceof TaskType )
    {
      return( _strRep.equals(((TaskType)obj)._strRep) );
    }
    else
    {
      return( false );
    }
  }

  /**
   * Returns a readable description of the given event number.
   */
  public static String eventString(int intEvent)
  {
  	String eventString = null;
  	// Each case assigns its text and breaks, so exactly one label is chosen per code; for example,
  	// 403 yields Individual Task Submitted.
  	switch(intEvent)
  	{
			case 100:
				eventString = "Node Text Changed";
				break;
			case 101:
				eventString = "Node Inputs Changed";
				break;
			case 102:
				eventString = "Node Outputs Changed";
				break;
			case 103:
				eventString = "Flow Execution Completed";
				break;
			case 104:
				eventString = "Flow Saved";
				break;
			case 106:
				eventString = "Multiple Nodes Changed";
				break;
			case 107:
				eventString = "Flow Execution Failed";
				break;
			case 108:
				eventString = "Node Deleted";
				break;
			case 109:
				eventString = "Flow Execution CB Completed";
				break;
			case 110:
				eventString = "Flow Modified Changed";
				break;
			case 200:
				eventString = "Campaign Reference Data Changed";
				break;
			case 201:
				eventString = "Campaign Status Changed";
				break;
			case 204:
				eventString = "Campaign Message Updated";
				break;
			case 300:
				eventString = "Event Server Down";
				break;
			case 400:
				eventString = "Event Task Changed";
				break;
			case 401:
				eventString = "Event Task Added";
				break;
			case 402:
				eventString = "Event Task Ready";
				break;
			case 403:
				eventString = "Individual Task Submitted";
				break;
			case 404:
				eventString = "Individual Task Running";
				break;
			case 405:
				eventString = "Individual Task Completed";
				break;
			case 406:
				eventString = "Event Task Failed";
				break;
			case 500:
				eventString = "Event Report List Changed";
				break;
			case 600:
				eventString = "Event Log Added";
				break;
			case 900:
				eventString = "Event Preferred Scenario Changed";
				break;
			case 901:
				eventString = "Event Optimization Progress Changed";
				break;
			// Codes without a case, such as 105 or 202, land here and give text like Unknown: 105,
			// so the method never returns null.
			default:
				eventString = "Unknown: " + intEvent;
				break;
  	}
  	return eventString;
  }
}
