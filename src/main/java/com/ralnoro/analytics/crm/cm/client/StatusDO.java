/*
 * Models a lockable status object whose ID decides its kind: an ID starting with an underscore is
 * a system status, and anything else is user-defined. Constants list the system IDs for campaigns
 * and communications, the IDs without the underscore that is44SystemStatus recognises, and the
 * manual and automatic methods. toDataVO turns an instance into a StatusVO whose label is
 * localised for known campaign system IDs, while equals and hashCode go by ID alone. Static
 * helpers map status IDs to scheduler result strings and pick out display-only statuses.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.LockableDO;
import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.Arrays;
import java.util.List;

public class StatusDO extends LockableDO
{
	private static final long serialVersionUID = 3L;
	// Type constants
	public static final int TYPE_COMMUNICATION = 1;
	/**
	 * The type defaults to TYPE_CAMPAIGN in the constructor, and setType accepts any int, not only
	 * these two values.
	 */
	public static final int TYPE_CAMPAIGN = 0;

	/**
	 * Passing this value to the deprecated setStatus(Integer) sets the userDefined_status_44 flag,
	 * and any other value clears it.
	 */
	public static final int OLD_STATUS_USER_DEFINED = 0;

	// The object status filler
	private static final String SYSTEM_STATUS_FILLER = "_";

	public static final String UNKNOWN_STATUS_NAME = SYSTEM_STATUS_FILLER + "Unknown";

	// Object Status constants
	public static final String UNKNOWN_STATUS = SYSTEM_STATUS_FILLER + "99";

	// Campaign status constants
	public static final String CAMPAIGN_SYSTEM_NOT_READY_ID = SYSTEM_STATUS_FILLER + SYSTEM_STATUS_FILLER + "0";
	/**
	 * The first five campaign IDs carry the filler twice, as in __0 to __4, and the rest carry it
	 * once with two digits. Both forms start with the filler, so isSystemStatus returns true for
	 * each of them.
	 */
	public static final String CAMPAIGN_SYSTEM_PLANNED_ID = SYSTEM_STATUS_FILLER + SYSTEM_STATUS_FILLER + "1";
	public static final String CAMPAIGN_SYSTEM_APPROVED_ID = SYSTEM_STATUS_FILLER + SYSTEM_STATUS_FILLER + "2";
	public static final String CAMPAIGN_SYSTEM_SCHEDULED_ID = SYSTEM_STATUS_FILLER + SYSTEM_STATUS_FILLER + "3";
	public static final String CAMPAIGN_SYSTEM_EXECUTED_ID = SYSTEM_STATUS_FILLER + SYSTEM_STATUS_FILLER + "4";
	public static final String CAMPAIGN_SYSTEM_EXPORTED_ID = SYSTEM_STATUS_FILLER + "10";
	public static final String CAMPAIGN_SYSTEM_DEPLOYED_ID = SYSTEM_STATUS_FILLER + "14";
	public static final String CAMPAIGN_SYSTEM_APPROVE_REQUESTED_ID = SYSTEM_STATUS_FILLER + "15";
	public static final String CAMPAIGN_SYSTEM_MARKED_FOR_DEPLOYMENT_ID = SYSTEM_STATUS_FILLER + "16";
	public static final String CAMPAIGN_SYSTEM_INITIATION_COMPLETED_ID = SYSTEM_STATUS_FILLER + "17";
	public static final String CAMPAIGN_SYSTEM_EXECUTION_FAILED_ID = SYSTEM_STATUS_FILLER + "18";
	public static final String CAMPAIGN_SYSTEM_EXECUTION_DELETED_ID = SYSTEM_STATUS_FILLER + "19";

	// Treatment Status constants
	public static final String COMMUNICATION_SYSTEM_NOT_READY_ID = SYSTEM_STATUS_FILLER + SYSTEM_STATUS_FILLER + "5";
	/**
	 * Communication IDs continue the double-filler numbering after the campaign IDs, running __5
	 * to __9, and then use a single filler with two digits.
	 */
	public static final String COMMUNICATION_SYSTEM_PLANNED_ID = SYSTEM_STATUS_FILLER + SYSTEM_STATUS_FILLER + "6";

	public static final String COMMUNICATION_SYSTEM_APPROVED_ID = SYSTEM_STATUS_FILLER + SYSTEM_STATUS_FILLER + "7";
	public static final String COMMUNICATION_SYSTEM_SCHEDULED_ID = SYSTEM_STATUS_FILLER + SYSTEM_STATUS_FILLER + "8";
	public static final String COMMUNICATION_SYSTEM_EXECUTED_ID = SYSTEM_STATUS_FILLER + SYSTEM_STATUS_FILLER + "9";
	public static final String COMMUNICATION_SYSTEM_EXPORTED_ID = SYSTEM_STATUS_FILLER + "11";
	public static final String COMMUNICATION_SYSTEM_DEPLOYED_ID = SYSTEM_STATUS_FILLER + "12";
	public static final String COMMUNICATION_SYSTEM_HOLD_OUT = SYSTEM_STATUS_FILLER + "20";

	public static final String COMMUNICATION_SYSTEM_MANDATORY_EXCLUDED_ID = SYSTEM_STATUS_FILLER + "13";
	public static final String COMMUNICATION_SYSTEM_FAILED_ID = SYSTEM_STATUS_FILLER + "30";
	public static final String COMMUNICATION_SYSTEM_DELETED_ID = SYSTEM_STATUS_FILLER + "31";
	/**
	 * This ID is not numeric, yet it starts with the filler and so counts as a system status.
	 */
	public static final String COMMUNICATION_SYSTEM_EXECUTING_ID = SYSTEM_STATUS_FILLER + "XX";
	public static final String COMMUNICATION_SYSTEM_FUTURE_ID = SYSTEM_STATUS_FILLER + "32";

	// Old Treatment statuses without the filler
	private static final String COMMUNICATION_44_SYSTEM_NOT_READY_ID = "5";
	/**
	 * These are the filler IDs with the underscores removed, for example 5 for __5 and 11 for _11.
	 * Because they lack the filler, isSystemStatus returns false for them.
	 */
	private static final String COMMUNICATION_44_SYSTEM_PLANNED_ID = "6";
	private static final String COMMUNICATION_44_SYSTEM_APPROVED_ID = "7";
	private static final String COMMUNICATION_44_SYSTEM_SCHEDULED_ID = "8";
	private static final String COMMUNICATION_44_SYSTEM_EXECUTED_ID = "9";
	private static final String COMMUNICATION_44_SYSTEM_EXPORTED_ID = "11";
	private static final String COMMUNICATION_44_SYSTEM_DEPLOYED_ID = "12";
	/**
	 * Read only by is44SystemStatus, which tests this communication list before the campaign list.
	 */
	private static final String[] COMM_44_STATUS_IDS = new String[]
	{
			COMMUNICATION_44_SYSTEM_NOT_READY_ID, COMMUNICATION_44_SYSTEM_PLANNED_ID, COMMUNICATION_44_SYSTEM_APPROVED_ID,
			COMMUNICATION_44_SYSTEM_SCHEDULED_ID, COMMUNICATION_44_SYSTEM_EXECUTED_ID, COMMUNICATION_44_SYSTEM_EXPORTED_ID,
			COMMUNICATION_44_SYSTEM_DEPLOYED_ID
	};

	// Old Campaign statuses without the filler
	public static final String CAMPAIGN_44_SYSTEM_NOT_READY_ID = "0";
	public static final String CAMPAIGN_44_SYSTEM_PLANNED_ID = "1";
	public static final String CAMPAIGN_44_SYSTEM_APPROVED_ID = "2";
	public static final String CAMPAIGN_44_SYSTEM_SCHEDULED_ID = "3";
	public static final String CAMPAIGN_44_SYSTEM_EXECUTED_ID = "4";
	public static final String CAMPAIGN_44_SYSTEM_EXPORTED_ID = "10";
	public static final String CAMPAIGN_44_SYSTEM_DEPLOYED_ID = "14";
	public static final String CAMPAIGN_44_SYSTEM_APPROVE_REQUESTED_ID = "15";
	public static final String CAMPAIGN_44_SYSTEM_MARKED_FOR_DEPLOYMENT_ID = "16";
	/**
	 * Holds the nine campaign IDs without filler; together with the seven communication IDs above,
	 * is44SystemStatus accepts sixteen distinct strings.
	 */
	private static final String[] CAMP_44_STATUS_IDS = new String[]
	{
			CAMPAIGN_44_SYSTEM_NOT_READY_ID, CAMPAIGN_44_SYSTEM_PLANNED_ID, CAMPAIGN_44_SYSTEM_APPROVED_ID,
			CAMPAIGN_44_SYSTEM_SCHEDULED_ID, CAMPAIGN_44_SYSTEM_EXECUTED_ID, CAMPAIGN_44_SYSTEM_EXPORTED_ID,
			CAMPAIGN_44_SYSTEM_DEPLOYED_ID, CAMPAIGN_44_SYSTEM_APPROVE_REQUESTED_ID, CAMPAIGN_44_SYSTEM_MARKED_FOR_DEPLOYMENT_ID
	};

	public static final String METHOD_AUTOMATIC = "automatic";
	public static final String METHOD_MANUAL = "manual";

	private int _type;
	private boolean _valid;
	/**
	 * Starts as manual, so isManualStatus returns true until setMethod changes it.
	 */
	private String _method = METHOD_MANUAL;
	/**
	 * Holds both method names in the order automatic, manual, and getMethods returns this array
	 * object itself.
	 */
	private final String[] _methods = new String[]
	{
			METHOD_AUTOMATIC, METHOD_MANUAL
	};
	/**
	 * Set only by the deprecated setStatus(Integer), since setUserDefined_status_44 leaves it
	 * unchanged. Its property name is added to the list that getFieldsToNotPersist returns.
	 */
	private boolean _userDefined_status_44;

	public static final int STATUS_CODE_SIZE = 3;
	private static List<String> fieldsToNotPersist = Arrays.asList(new String[]
	{"userDefined_status_44"});

	@Override
	public List<String> getFieldsToNotPersist()
	{
		// Appends this class's entry to the superclass's list, so both sets of names are returned
		// together.
		List<String> list = super.getFieldsToNotPersist();
		list.addAll(fieldsToNotPersist);
		return list;
	}

	public StatusDO(String id)
	{
		// Runs the no-argument constructor first, so type and validity get their defaults before
		// the ID is set.
		this();
		setId(id);
	}

	public StatusDO()
	{
		_type = TYPE_CAMPAIGN;
		_valid = false;
	}

	public int getType()
	{
		return _type;
	}

	public void setType(int type)
	{
		_type = type;
	}

	@Deprecated
	public void setType(Integer type)
	{
		// Unboxing a null Integer here throws NullPointerException.
		_type = type.intValue();
	}

	public boolean isValid()
	{
		return _valid;
	}

	public boolean getValid()
	{
		return _valid;
	}

	public void setValid(boolean flag)
	{
		_valid = flag;
	}

	@Deprecated
	public void setValid(Boolean flag)
	{
		// As with setType(Integer), a null Boolean throws NullPointerException on unboxing.
		_valid = flag.booleanValue();
	}

	@Deprecated
	public void setStatus(Integer status)
	{
		// Keeps only whether the status equals 0: setStatus(0) sets the flag, while setStatus(3)
		// or setStatus(null) clears it.
		_userDefined_status_44 = status != null && status.intValue() == OLD_STATUS_USER_DEFINED;
	}

	public String getMethod()
	{
		return _method;
	}

	public void setMethod(String method)
	{
		_method = method;
	}

	public String[] getMethods()
	{
		return _methods;
	}

	public String toString()
	{
		// The display string is the name, not the ID, even though equality goes by ID.
		return getName();
	}

	public boolean equals(Object obj)
	{
		// Anything that is not a StatusDO, including null, is unequal.
		boolean rval = false;

		if (obj instanceof StatusDO)
		{
			// Equality and hashCode depend only on the ID. A null ID equals no other, and throws in hashCode.
			rval = ((StatusDO) obj).getId() != null && ((StatusDO) obj).getId().equals(getId());
		}
		return rval;
	}

	@Override
	public int hashCode()
	{
		return getId().hashCode();
	}

	public boolean isSystemStatus()
	{
		// Checks only the first character: __3 and _XX give true, 5 gives false, and a null or
		// empty ID gives false.
		if (getId() != null && getId().length() > 0 && getId().substring(0, 1).equals(SYSTEM_STATUS_FILLER))
		{
			return true;
		}
		return false;
	}

	public boolean isUserDefinedStatus()
	{
		// This is the complement of isSystemStatus, so an instance with a null or empty ID counts
		// as user-defined.
		return !isSystemStatus();
	}

	public boolean isManualStatus()
	{
		// Calling equals on the constant means a null method gives false instead of throwing.
		return (METHOD_MANUAL.equals(_method));
	}

	public static boolean is44SystemStatus(String statusID)
	{
		// Uses exact string matches, so _5 and __5 return false while 5 and 14 return true. 13 is
		// in neither list and returns false, and null also returns false.
		if (statusID != null)
		{
			for (int i = 0; i < COMM_44_STATUS_IDS.length; i++)
			{
				if (statusID.equals(COMM_44_STATUS_IDS[i]))
				{
					return true;
				}
			}
			for (int i = 0; i < CAMP_44_STATUS_IDS.length; i++)
			{
				if (statusID.equals(CAMP_44_STATUS_IDS[i]))
				{
					return true;
				}
			}
		}
		return false;
	}

	@Deprecated
	public void setUserDefined_status_44(boolean dummy)
	{
		return;
	}

	@Deprecated
	public boolean getUserDefined_status_44()
	{
		return _userDefined_status_44;
	}

	public StatusVO toDataVO()
	{
		// The label starts as the name and is replaced only when the ID matches one of the eleven
		// campaign system IDs below. Communication IDs and the execution-failed ID keep the name.
		final StatusVO rv = new StatusVO();
		rv.id = getId();
		rv.label = getName();
		// Labels follow the locale that LocaleHolder gives at the time of the call, so the same
		// status can produce different labels in different calls.
		final ResourceHelper resource = new ResourceHelper("com.ralnoro.analytics.crm.ma.MaResources", LocaleHolder.getLocale());

		// Each test calls equals on the constant, so a null ID falls through every branch and
		// keeps the name.
		if (CAMPAIGN_SYSTEM_NOT_READY_ID.equals(rv.id))
		{
			rv.label = resource.getResource("Status.NotReady.txt");
		}
		else if (CAMPAIGN_SYSTEM_PLANNED_ID.equals(rv.id))
		{
			rv.label = resource.getResource("Status.Planned.txt");
		}
		else if (CAMPAIGN_SYSTEM_APPROVED_ID.equals(rv.id))
		{
			rv.label = resource.getResource("Status.Approved.txt");
		}
		else if (CAMPAIGN_SYSTEM_SCHEDULED_ID.equals(rv.id))
		{
			rv.label = resource.getResource("Status.Scheduled.txt");
		}
		else if (CAMPAIGN_SYSTEM_EXECUTED_ID.equals(rv.id))
		{
			rv.label = resource.getResource("Status.Executed.txt");
		}
		else if (CAMPAIGN_SYSTEM_EXPORTED_ID.equals(rv.id))
		{
			rv.label = resource.getResource("Status.Exported.txt");
		}
		else if (CAMPAIGN_SYSTEM_DEPLOYED_ID.equals(rv.id))
		{
			rv.label = resource.getResource("Status.Deployed.txt");
		}
		else if (CAMPAIGN_SYSTEM_APPROVE_REQUESTED_ID.equals(rv.id))
		{
			rv.label = resource.getResource("Status.ApproveRequested.txt");
		}
		else if (CAMPAIGN_SYSTEM_MARKED_FOR_DEPLOYMENT_ID.equals(rv.id))
		{
			rv.label = resource.getResource("Status.MarkedForDeployment.txt");
		}
		else if (CAMPAIGN_SYSTEM_INITIATION_COMPLETED_ID.equals(rv.id))
		{
			rv.label = resource.getResource("Status.InitiationCompleted.txt");
		}
		else if (CAMPAIGN_SYSTEM_EXECUTION_DELETED_ID.equals(rv.id))
		{
			rv.label = resource.getResource("Status.Deleted.txt");
		}

		return rv;
	}

	/**
	 * For example, _10 and _11 give success, _31 gives deleted, and _18 and _30 give failed. The
	 * campaign deleted ID _19 gives null, like every other ID.
	 */
	public static String mapStatusToScheduleProxyConst(String status)
	{
		// Maps an exported, deleted or failed status to the scheduler status; others map to null
		if (CAMPAIGN_SYSTEM_EXPORTED_ID.equals(status) || COMMUNICATION_SYSTEM_EXPORTED_ID.equals(status))
		{
			return "success";
		}
		else if (COMMUNICATION_SYSTEM_DELETED_ID.equals(status))
		{
			return "deleted";
		}
		else if (COMMUNICATION_SYSTEM_FAILED_ID.equals(status) || CAMPAIGN_SYSTEM_EXECUTION_FAILED_ID.equals(status))
		{
			return "failed";
		}
		else
		{
			return null;
		}
	}

	// The communication "deleted" status is a display-only status
	public static boolean isDisplayStatusOnly(String status)
	{
		// Only the communication deleted ID _31 returns true; the campaign deleted ID _19 and null
		// both return false.
		if (COMMUNICATION_SYSTEM_DELETED_ID.equals(status))
		{
			return true;
		}
		return false;
	}

}
