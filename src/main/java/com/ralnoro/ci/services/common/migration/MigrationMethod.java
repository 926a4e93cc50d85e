package com.ralnoro.ci.services.common.migration;

/**
 * Specifies important characteristics of a migration method which can be used to import data or
 * perform a migration.
 *
 */
public interface MigrationMethod {
	/**
	 * Decides whether the method runs once per system or once per business context.
	 */
	public MigrationType getType();
	public String getMethodIdentifier();
	public String getProxyName();
	/**
	 * Built from the proxy name and method identifier.
	 */
	public String getArgumentIdentifier();
	public int getPriority();
	public String getDescription();
}
