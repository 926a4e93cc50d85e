/*
 * Holds a list of unique axis members, takes column and row axis members, and is excluded from
 * JUnit runs by @Ignore.
 */
package com.ralnoro.bidata.result.postAggregate;

import java.util.List;

import org.junit.Ignore;

@Ignore
public class TestClass
{
	private List<UniqueAxisMembers> _uniqueAxisMemberList = null;
	
	public TestClass(UniqueAxisMembers columnAxisMember,
			UniqueAxisMembers rowAxisMember)
	{
	}

	
}
