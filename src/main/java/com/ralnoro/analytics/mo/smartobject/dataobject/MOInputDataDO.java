/*
 * Data object for MO input data, stored under persistent type MOInputDataDO. Both constructors
 * give it the public type MOInputData, and its concise field list extends the base one.
 */
package com.ralnoro.analytics.mo.smartobject.dataobject;

import com.ralnoro.ci.services.common.persistence.mapping.Persistent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Persistent(persistentType = "MOInputDataDO", global = true)
public class MOInputDataDO extends MOBaseDO
{
	private static final long serialVersionUID = 1L;

	public MOInputDataDO()
	{
		this.setPublicType("MOInputData");
	}

	public MOInputDataDO(int externalID, String name, String description)
	{
		// call the super parameterized constructor
		super("MOInputData", externalID, name, description);
	}

	private static List<String> fieldsInConciseDO = Arrays.asList("owner", "lastModifiedUser", "businessContextId", "hidden");

	@Override
	public List<String> getFieldsInConciseDO()
	{
		// The base list is copied first because lists from Arrays.asList are fixed-size and would
		// throw on addAll. The result has five names: versionNumber, then owner, lastModifiedUser,
		// businessContextId and hidden.
		List<String> list = new ArrayList<>(super.getFieldsInConciseDO());
		list.addAll(fieldsInConciseDO);
		return list;
	}

	public MOInputDataDO newInstance()
	{
		return new MOInputDataDO();
	}
}
