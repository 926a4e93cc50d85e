package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.sql.client.SQLExpressionDO;

/**
 * Pairs a match group number with the SQL filter used to trim down the
 * match columns of an MA map.
 *
 */
public class FilteredMatchColumn {
	
	/** the match group these columns belong to */
	final int _matchGroup;

	/**
	 * A SQLExpressionDO that represents the SQL filter to use to trim down the columns in the 
	 * MA map. Example of this SQL would be something like: 
	 * [Customers].[Customer ID] IN (98580,98580,97732,97732,98580).
	 * 
	 */
	final SQLExpressionDO _filter;
	

	/**
	 * Constructor
	 * @param matchGroup the group
	 * @param filter the SQLExpressionDO representing the IN query.
	 */
	public FilteredMatchColumn(int matchGroup, SQLExpressionDO filter) {
		// The filter is stored as given and never copied, so later changes to the expression show
		// through getFilter().
		this._matchGroup = matchGroup;
		this._filter = filter;

	}

	/**
	 * Get the match group
	 * 
	 * @return int group
	 */
	public int getMatchGroup() {
		// The group number is kept as passed in; no range is checked here.
		return _matchGroup;
	}

	/**
	 * Get the  SQLExpressionDO representing a WHERE clause
	 * 
	 * @return SQLExpressionDO representing a WHERE clause
	 */
	public SQLExpressionDO getFilter() {
		return _filter;
	}

}
