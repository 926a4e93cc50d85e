package com.ralnoro.ci.services.common.migration;

/**
 * This class is provided as a utility. It combines two flags which come from two distinct
 * "axes", test or not and force or not, into a single mode of the MigrationMode enum.
 * Passing these two flags to create will return the corresponding instance of
 * MigrationMode.
 *
 */
public class MigrationModes
{
	public static MigrationMode create(boolean test, boolean force)
	{
		// Test mode takes precedence when choosing the constant; force selects the variant.
		if(test)
			return force?MigrationMode.TEST_FORCE_EXECUTION:MigrationMode.TEST_EXECUTION;
		return force?MigrationMode.FORCE_EXECUTION:MigrationMode.EXECUTION;
	}
	
	public static boolean isTest(MigrationMode m)
	{
		// A null mode returns false here and in isForce.
		return m==MigrationMode.TEST_FORCE_EXECUTION||m==MigrationMode.TEST_EXECUTION;
	}
	
	public static boolean isForce(MigrationMode m)
	{
		return m==MigrationMode.FORCE_EXECUTION||m==MigrationMode.TEST_FORCE_EXECUTION; 
	}
}
