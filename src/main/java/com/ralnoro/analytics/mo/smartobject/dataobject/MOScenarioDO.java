/*
 * Data object for an MO scenario, stored under persistent type MOScenarioDO. Both constructors set
 * the public type MOScenario.
 */
package com.ralnoro.analytics.mo.smartobject.dataobject;

import com.ralnoro.ci.services.common.persistence.mapping.Persistent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Data object for MO Scenario
 */
@Persistent(persistentType = "MOScenarioDO", global = true)
public class MOScenarioDO extends MOBaseDO
{
	private static final long serialVersionUID = 1L;

	public MOScenarioDO()
	{
		this.setPublicType("MOScenario");
	}

	public MOScenarioDO(int externalID, String name, String description)
	{
		// call the super parameterized constructor
		super("MOScenario", externalID, name, description);
	}

	// fields in concise data object version
	private static List<String> fieldsInConciseDO = Arrays.asList("owner", "lastModifiedUser", "businessContextId", "hidden");

	@Override
	public List<String> getFieldsInConciseDO()
	{
		// Builds a new list of five names: versionNumber plus owner, lastModifiedUser,
		// businessContextId and hidden. The copy is needed because the fixed-size Arrays.asList
		// lists reject addAll.
		List<String> list = new ArrayList<>(super.getFieldsInConciseDO());
		list.addAll(fieldsInConciseDO);
		return list;
	}

	/**
	 * Returns a fresh default-constructed scenario whose public type is set and which copies no
	 * fields from this one.
	 */
	public MOScenarioDO newInstance()
	{
		return new MOScenarioDO();
	}
}
