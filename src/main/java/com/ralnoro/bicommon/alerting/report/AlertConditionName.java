/*
 * Lists the condition parameters an alert request may carry. Each is paired with its key from
 * AlertingConstants and a java.sql.Types code, and a key can be resolved back to its constant.
 */
package com.ralnoro.bicommon.alerting.report;

import java.sql.Types;

import static com.ralnoro.bicommon.alerting.dtos.AlertingConstants.*;

public enum AlertConditionName
{
	/**
	 * Instantiate using the parameter name as expected by the AlertingService interface.
	 */

	pathName                (CONDITION_PATH,                     Types.VARCHAR),
	userName                (CONDITION_USERNAME,                 Types.VARCHAR),
	newPathName             (CONDITION_NEW_PATH,                 Types.VARCHAR),
	newName                 (CONDITION_NEW_NAME,                 Types.VARCHAR),
	createdDate             (CONDITION_CREATED_DATE,             Types.VARCHAR),
	objectId                (CONDITION_OBJECT_ID,                Types.VARCHAR),
	objectName              (CONDITION_OBJECT_NAME,              Types.VARCHAR),
	objectTypeName          (CONDITION_OBJECT_TYPE_NAME,         Types.VARCHAR),
	objectTypeId            (CONDITION_OBJECT_TYPE_ID,           Types.VARCHAR),
	modifyingUserName       (CONDITION_MODIFYING_USER,           Types.VARCHAR),
	modifiedDate            (CONDITION_MODIFIED_DATE,            Types.VARCHAR),
	changeAction            (CONDITION_CHANGE_ACTION,            Types.VARCHAR),
	appAlertType            (CONDITION_APPLICATION_ALERTS,        Types.VARCHAR);

	private final String _parameterName;
	private final int _parameterType;

	private AlertConditionName(String parameterName, int parameterType)
	{
		_parameterName = parameterName;
		_parameterType = parameterType;
	}

	public String getParameterName()
	{
		return _parameterName;
	}

	public int getParameterType()
	{
		return _parameterType;
	}

	public static boolean isValid(final String parameterName)
	{
		return lookup(parameterName) != null;
	}

	// linear scan over all constants; null if no parameter name matches
	public static AlertConditionName lookup(final String parameterName)
	{
		for (final AlertConditionName type : values())
		{
			// equals is called on the stored key, which is never null, so a null argument yields
			// null instead of an exception. Matching is case-sensitive, so "event" does not find
			// changeAction's EVENT.
			if (type._parameterName.equals(parameterName))
			{
				return type;
			}
		}
		return null;
	}
}
