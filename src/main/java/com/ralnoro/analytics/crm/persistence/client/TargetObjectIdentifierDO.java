package com.ralnoro.analytics.crm.persistence.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * Used to describe an object that we should retrieve
 * based on a criteria.
 *
 *
 */
public class TargetObjectIdentifierDO extends BaseDO
{
	private static final long serialVersionUID = 1L;
	
	// retrieval by which type of criteria
	public static final String BYATTRIBUTEVALUE = "BYATTRIBUTEVALUE";
	/**
	 * _targetType is compared with these constants. Which of the attribute fields or the position
	 * applies depends on that type.
	 */
	public static final String BYPOSITION = "BYPOSITION";
	
	// targetType is BYATTRIBUTEVALUE or BYPOSITION
	String _targetType;
	
	// name attribute of the attribute
	String _attributeName;
	
	// value attribute of the attribute
	String _attributeValue;
	
	// position within the list of objects to retrieve
	int _position;
	/**
	 * @param targetType
	 * @param attributeName
	 * @param attributeValue
	 * @param position
	 */
	public TargetObjectIdentifierDO( String targetType,
			 						 String attributeName,
									 String attributeValue,
									 int position )
	{
		// Nothing is validated: the type may be any string, and the unused fields keep whatever
		// the caller passes.
		_targetType = targetType;
		_attributeName = attributeName;
		_attributeValue = attributeValue;
		_position = position;
	}
	
	/**
	 * @return the targetType
	 */
	public String getTargetType()
	{
		return _targetType;
	}

	/**
	 * @return the attributeName
	 */
	public String getAttributeName()
	{
		return _attributeName;
	}

	/**
	 * @return the attributeValue
	 */
	public String getAttributeValue()
	{
		return _attributeValue;
	}

	/**
	 * @return the position
	 */
	public int getPosition()
	{
		return _position;
	}
}
