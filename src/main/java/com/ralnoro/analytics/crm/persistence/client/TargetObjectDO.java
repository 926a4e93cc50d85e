package com.ralnoro.analytics.crm.persistence.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.List;

/**
 * TargetObjectDO (Target Object Data Object) holds a class name and
 * the list of identifiers of the target objects of that class.
 * 
 *
 */
public class TargetObjectDO extends BaseDO
{
	/**
	 * The identifier list is stored and returned as the same reference, so changes made by callers
	 * are seen here.
	 */
	private static final long serialVersionUID = 1L;
	
	String _className;
	List<TargetObjectIdentifierDO> _targetObjectIdentifiers;
	
	/**
	 * 
	 * @param className
	 * @param targetObjectIdentifiers
	 */
	public TargetObjectDO( String className, List<TargetObjectIdentifierDO> targetObjectIdentifiers )
	{
		_className = className;
		_targetObjectIdentifiers = targetObjectIdentifiers;
	}
	
	/**
	 * @return the _className
	 */
	public String getClassName()
	{
		return _className;
	}

	/**
	 * @return the target object identifiers
	 */
	public List<TargetObjectIdentifierDO> getTargetObjectIdentifiers()
	{
		return _targetObjectIdentifiers;
	}
}
