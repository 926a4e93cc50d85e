/*
 * Defines a closed set of checklist item types, each one pairing an item type with a step type
 * and, for most, a page ID. Three lists drive the lookups: the campaign and campaign-group lists
 * resolve a type from its item type and throw when nothing matches, and a wider list resolves a
 * type from a step type plus page ID and returns null when nothing matches. Equality and hashing
 * use only the step type and page ID, so BRIEF, PROPERTIES and GROUP_BRIEF are all equal.
 */
package com.ralnoro.analytics.crm.cm.client;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CheckListItemTypeEnum implements Serializable {

	/**
	 * Has no page ID, so equals() matches it only with types that also have no page ID.
	 */
	public static final CheckListItemTypeEnum USER_DEFINED	= new CheckListItemTypeEnum( "user", "custom"  );
	/**
	 * This entry is not in the step lookup list, so valueOf(stepType, pageId) never returns it.
	 */
	public static final CheckListItemTypeEnum CUSTOM		= new CheckListItemTypeEnum( "custom", "custom", "custom" );
	
	/**
	 * Shares its step type and page ID with PROPERTIES. PROPERTIES is missing from allTypes, so a
	 * step lookup for "page"/"propertiesPage" yields "brief".
	 */
	public static final CheckListItemTypeEnum BRIEF = new CheckListItemTypeEnum( "brief", "page", "propertiesPage" );
	public static final CheckListItemTypeEnum BUDGET = new CheckListItemTypeEnum( "budget", "page", "budgetPage" );	
	public static final CheckListItemTypeEnum PROPERTIES = new CheckListItemTypeEnum( "properties", "page", "propertiesPage" );
	
	public static final CheckListItemTypeEnum DIAGRAM = new CheckListItemTypeEnum( "diagram", "page",  "pfdPage"  );
	public static final CheckListItemTypeEnum EXECUTE = new CheckListItemTypeEnum( "execute", "page", "campaignExecutionPage" );
	public static final CheckListItemTypeEnum SCHEDULE = new CheckListItemTypeEnum( "sched", "page", "campaignSchedulePage"  );
	public static final CheckListItemTypeEnum APPROVAL = new CheckListItemTypeEnum( "approv", "page", "campaignApprovalsPage" );
	public static final CheckListItemTypeEnum REPORT = new CheckListItemTypeEnum( "report", "page", "reportPage"  );
	public static final CheckListItemTypeEnum OPTIMIZE = new CheckListItemTypeEnum( "optimize", "page", "optimizationPage"  );
	public static final CheckListItemTypeEnum STANDARD_REPLY = new CheckListItemTypeEnum( "standardReply", "page", "standardReplyPage"  );
	public static final CheckListItemTypeEnum MEMBERS = new CheckListItemTypeEnum( "members", "page", "membersPage"  );
	/**
	 * Holds the same values as BRIEF. The group list uses this entry, so valueOf("brief", true)
	 * returns GROUP_BRIEF.
	 */
	public static final CheckListItemTypeEnum GROUP_BRIEF = new CheckListItemTypeEnum( "brief", "page", "propertiesPage" );
	public static final CheckListItemTypeEnum GROUP_MEMBERS = new CheckListItemTypeEnum( "members", "page", "membersPage" );
	
	// The list contains all the types available for a campaign
	private static final CheckListItemTypeEnum[] typesForCamp = { USER_DEFINED, BRIEF, DIAGRAM, EXECUTE, SCHEDULE, APPROVAL, REPORT, OPTIMIZE, STANDARD_REPLY, MEMBERS, PROPERTIES, BUDGET, CUSTOM };
	
	// The list contains all the types available for a campaign group
	private static final CheckListItemTypeEnum[] typesForCampGroup = { USER_DEFINED, GROUP_BRIEF, GROUP_MEMBERS, SCHEDULE, OPTIMIZE, EXECUTE, PROPERTIES, BUDGET, CUSTOM };
	
	// The types searched when looking up a type by step type and page ID
	private static final CheckListItemTypeEnum[] allTypes = { USER_DEFINED, BRIEF, DIAGRAM, EXECUTE, SCHEDULE, APPROVAL, REPORT, OPTIMIZE, STANDARD_REPLY, MEMBERS, GROUP_BRIEF, GROUP_MEMBERS, BUDGET };
	
	private static final long serialVersionUID = 1L;

	/**
	 * Wrapped as unmodifiable, so the type lists cannot be changed from outside.
	 */
	private static final List VALUES_CAMP = Collections.unmodifiableList( Arrays.asList(typesForCamp) );
	
	private static final List VALUES_CAMP_GROUP = Collections.unmodifiableList( Arrays.asList(typesForCampGroup) );
	
	private static final List ALL_VALUES = Collections.unmodifiableList( Arrays.asList(allTypes) );
	
	private String _itemType;
	private String _stepType;
	private String _pageId;
	
	/**
	 * Leaves the page ID null.
	 */
	private CheckListItemTypeEnum (String itemType, String stepType) {
		_itemType = itemType;
		_stepType = stepType;
	}
	
	private CheckListItemTypeEnum (String itemType, String stepType, String pageId) {
		_itemType = itemType;
		_stepType = stepType;
		_pageId = pageId;
	}
	
    public String getItemType() {
        return _itemType;
    }

    public String getPageId() {
        return _pageId;
    }

	public String getStepType() {
		return _stepType;
	}
	
	// Equality is based on step type and page ID instead of item type
	public  boolean equals(Object obj)
	{
		if (obj instanceof CheckListItemTypeEnum) {
			String oStepType = ((CheckListItemTypeEnum) obj).getStepType();
			String oPageId = ((CheckListItemTypeEnum) obj).getPageId();
			// Assumes the other entry's step type is non-null, and every constant here has one.
			// Two null page IDs count as equal.
			return oStepType.equals( getStepType() ) && (oPageId == null ? getPageId() == null : oPageId.equals( getPageId() ));
		}
		return false;
	}
	
	public int hashCode() {
		// Built from the same two fields as equals, so equal entries give equal hashes.
		return _stepType.hashCode() * 31 + (_pageId == null ? 0 : _pageId.hashCode());
	}
	
	public String toString() {
		// For example, "budget:budgetPage/page", or "user:null/custom" for USER_DEFINED.
		return _itemType + ":" + _pageId + "/" + _stepType;
	}
	
	public static CheckListItemTypeEnum valueOf(String itemType) {
		return valueOf( itemType, false );
	}
	
	public static CheckListItemTypeEnum valueOf( String itemType, boolean isCampGroup ) {
		List values = isCampGroup ? VALUES_CAMP_GROUP : VALUES_CAMP;
		for (Iterator iter = values.iterator(); iter.hasNext();) {
			CheckListItemTypeEnum type = (CheckListItemTypeEnum) iter.next();
			// Returns the first entry in list order. "brief" gives BRIEF for campaigns and
			// GROUP_BRIEF for groups. A null item type throws NullPointerException.
			if (itemType.equals( type.getItemType() )) {
				return type;
			}
		}
		throw new IllegalArgumentException("Cannot parse into an element of type enum : '" + itemType + "'");		
	}

	public static CheckListItemTypeEnum valueOf( String stepType, String pageId ) {
		// A "custom" step returns USER_DEFINED whatever the page ID, so page IDs of custom steps
		// are never checked.
		if ("custom".equals( stepType )) {
			// Short-circuit for Custom steps which are not mapped.
			return USER_DEFINED;
		}
		for (Iterator iter = ALL_VALUES.iterator(); iter.hasNext();) {
			CheckListItemTypeEnum type = (CheckListItemTypeEnum) iter.next();
			// Both arguments must be non-null past the custom check. Example: ("page", "pfdPage")
			// matches DIAGRAM.
			if (stepType.equals( type.getStepType() ) && pageId.equals( type.getPageId() )) {
				return type;
			}
		}
		return null;
	}
}
