package com.ralnoro.bicommon.alerting.dtos;

/**
 * Partial representation of an object that alerts can be defined on, such as a report: its identifier (an
 * SBIP URL or path) and its type.
 */
public class AlertableObjectDTO
{
	/**
	 * The identifier is kept as given. The class does not check whether it is a URL or a path.
	 */
	private String objectIdentifier;
	/**
	 * This is free text, and any string is accepted.
	 */
	private String objectType;

	public String getObjectIdentifier()
	{
		return objectIdentifier;
	}

	public void setObjectIdentifier(String objectIdentifier)
	{
		this.objectIdentifier = objectIdentifier;
	}

	public String getObjectType()
	{
		return objectType;
	}

	public void setObjectType(String objectType)
	{
		this.objectType = objectType;
	}
}
