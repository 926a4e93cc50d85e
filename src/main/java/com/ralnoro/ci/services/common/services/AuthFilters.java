package com.ralnoro.ci.services.common.services;

import com.ralnoro.services.information.Filter;

/**
 * Helper class to build up metadata query filers to
 * look for various authorization checks.
 */
public class AuthFilters {
	
	/**
	 * Build and retrieve a metadata filter to test all
	 * templates asigned to a user or group by their template
	 * names.
	 * @param actName the template name
	 * @return Filter
	 */
	public static Filter accessTemplateFilter(final String actName) {
		// The names are inserted into the search text unescaped, so an apostrophe in a name breaks
		// the query.
		Filter filter = new Filter();
		// Adds the 0x10 flag while keeping any flags already set on the filter.
		filter.setOMRFlags(filter.getOMRFlags() | 0x10);
		String xml = "<XMLSELECT search=\"@Name='"+actName+"'\"/>";
		filter.setExplicitSearchString("omi", xml);
		filter.setType("AccessControlTemplate");
		return filter;
	}
	
	/**
	 * CI SuperUser Filter
	 * 
	 * @return Filter
	 */
	public static Filter superUserFilter() {
		return accessTemplateFilter("Customer Intelligence Template");
	}
	
	/**
	 * CI Identity Person Filter
	 * 
	 * @return Filter
	 */
	public static Filter ciIdentityPersonFilter() {
		return buildGroupFilter("User","Person", "Customer Intelligence: Usage");
	}

	/**
	 * CI Identity Role Filter
	 * 
	 * @return Filter
	 */
	public static Filter ciIdentityRoleFilter() {
		return buildGroupFilter("Role","IdentityGroup", "Customer Intelligence: Usage");
	}
	
	public static Filter groupRoleFilter(String role) {
		return buildGroupFilter("UserGroup", "IdentityGroup", role);
	}
	
	/**
	 * CI Identity Group Filter
	 * 
	 * @return Filter
	 */
	public static Filter ciIdentityGroupFilter() {
		return buildGroupFilter("UserGroup", "IdentityGroup", "Customer Intelligence: Usage");
	}
	
	/**
	 * Build a metadata type filter to check for role and group exsitence
	 * 
	 * @param publicType - The public type of either a Role or Group
	 * @param filterType - The metadata type to search for, e.g. Person or IdentityGroup
	 * @param roleName - The name of the role to check
	 * @return Filter
	 */
	public static Filter buildGroupFilter(String publicType, String filterType, String roleName) {
		Filter filter = new Filter();
		
		filter.setOMRFlags(filter.getOMRFlags() | 0x10);
		filter.setType(filterType);
		
		// Matches objects of the given PublicType that belong to an IdentityGroup with the given
		// name, for example Role members of "Customer Intelligence: Usage".
		String srch = "<xmlselect search=\"*[@PublicType='"+ publicType + "' ][IdentityGroups/IdentityGroup[@Name='"+roleName+"']]\"/>";
		filter.setExplicitSearchString("omi", srch);
		
		return filter;
	}
}
