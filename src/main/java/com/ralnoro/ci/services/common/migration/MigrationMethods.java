/*
 * Static factory for MigrationMethod values. Each call returns a new MigrationMethodImpl holding
 * the arguments unchanged.
 */
package com.ralnoro.ci.services.common.migration;

/**
 * Create/access instances of MigrationMethod
 *
 */
public class MigrationMethods
{
	public static MigrationMethod instance(MigrationType t, String proxyName, String methodIdentifier, String description, int priority)
	{
		return new MigrationMethodImpl(t, proxyName, methodIdentifier, description, priority);
	}
}
