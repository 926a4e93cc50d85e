/*
 * Data object for an MO optimization group. The no-argument constructor keeps the base default
 * public type, an empty string. The three-argument constructor sets MOOptimizationGroup, and the
 * four-argument one takes the public type from the caller.
 */
package com.ralnoro.analytics.mo.smartobject.dataobject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Data object for MO Optimization Group
 */
public class MOOptimizationGroupDO extends MOBaseDO
{
	private static final long serialVersionUID = 1L;

	public MOOptimizationGroupDO()
	{
	}

	
	public MOOptimizationGroupDO(String publicType, int externalID, String name, String description) {
		super(publicType, externalID, name, description);
	}

	public MOOptimizationGroupDO(int externalID, String name, String description)
	{
		// call the super parameterized constructor
		super("MOOptimizationGroup", externalID, name, description);
	}

	private static List<String> fieldsInConciseDO = Arrays.asList("owner", "lastModifiedUser", "businessContextId");

	@Override
	public List<String> getFieldsInConciseDO()
	{
		// The result has four names: versionNumber, owner, lastModifiedUser and businessContextId,
		// with no hidden. Copying into a new list leaves the fixed-size static lists untouched.
		List<String> list = new ArrayList<>(super.getFieldsInConciseDO());
		list.addAll(fieldsInConciseDO);
		return list;
	}

	public MOOptimizationGroupDO newInstance()
	{
		return new MOOptimizationGroupDO();
	}
}
