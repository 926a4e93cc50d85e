/*
 * Data object holding a chosen subset of the Filter enum as an EnumSet; the set starts null and is
 * only replaced through setFilter.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.EnumSet;

public class DataPatternFilterDO extends BaseDO
{
    
	 private static final long serialVersionUID = 2L;

	 /**
	  * Constants that select kinds of data; an EnumSet iterates them in this declaration order, so
	  * reordering the constants changes the order callers see.
	  */
	 public static enum Filter {
		 EVENT,
		 GLOBAL_VARIABLES,
		 UPSTREAM_NODES,
		 IDENTIFIERS,
		 MARKETING_CELL,
		 CAMPAIGN,
		 CAMPAIGN_CUSTOM_DETAILS,
		 CAMPAIGN_CUSTOM_DETAIL_TAGS,
		 REPLY,
		 REPLY_CUSTOM_DETAILS,
		 REPLY_CUSTOM_DETAIL_TAGS,
		 PACKAGE,
		 PACKAGE_CUSTOM_DETAILS,
		 PACKAGE_CUSTOM_DETAIL_TAGS,
		 ACTIVE_SESSION_VARIABLES,
		 CALCULATED_VARIABLES,
		 TODAYS_DATE_AND_TIME,
		 START_NODE_INPUT_VARIABLES,
		 RUNTIME		 
	 } 	 
	 
	// ======================================================================	
	 /*
	  * The subset of filters to apply
	  */
	 private EnumSet<Filter> _filter			= null;
	 
	 
	// ======================================================================	
	 
	public EnumSet<Filter> getFilter() {
		// Returns the stored set itself, so a caller's changes to it show up in this object.
		return _filter;
	}

	public void setFilter(EnumSet<Filter> filter) {
		_filter = filter;
	}

	
}
