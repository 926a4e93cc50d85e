/*
 * Immutable, serializable implementation of MigrationMethod. Its constructor is package-private,
 * so code outside the package creates it through MigrationMethods.instance.
 */
package com.ralnoro.ci.services.common.migration;

import java.io.Serializable;

public class MigrationMethodImpl implements MigrationMethod, Serializable
{
	private final MigrationType type;
	private final String identifier;
	private final String proxyName;
	private final String description;
	private final int priority;
	
	private static final long serialVersionUID = 1L;
	
	MigrationMethodImpl(MigrationType t, String proxyName, String methodIdentifier, String description, int priority)
	{
		type = t;
		this.proxyName = proxyName;
		this.priority = priority;
		this.description = description;
		identifier = methodIdentifier;
	}


	@Override
	public MigrationType getType()
	{
		return type;
	}


	@Override
	public String getMethodIdentifier()
	{
		return identifier;
	}


	@Override
	public String getProxyName()
	{
		return proxyName;
	}


	@Override
	public int getPriority()
	{
		return priority;
	}


	@Override
	public String getDescription()
	{
		return description;
	}


	@Override
	public String getArgumentIdentifier() {
		// The leading char joins with the String into a String. Proxy "dbg" and method
		// "PerBCMethod" give "-dbg_PerBCMethod", and a null proxy name gives "-null_PerBCMethod".
		return '-' + getProxyName() + '_' + getMethodIdentifier();
	}


	@Override
	public String toString()
	{
		// Returning the argument identifier makes string concatenation of a method yield the same
		// identifier.
		return getArgumentIdentifier();
	}
}
