package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Relates a primary flow table to its backup
 *
 */
public class TableBackupDO extends BaseDO {
	/**	The version number for this serializable class	*/
	private static final long serialVersionUID = 1L;
	// fields
	private String _fromTable = null;
	private String _toTable = null;
	private Date _refreshDate = null;
	private List<String> _nodeIds = null;
	
	/**
	 * Identifies input table
	 */
	public static final int IN = 0;
	/**
	 * Identifies output table
	 */
	public static final int OUT = 1;

	/**
	 * Create an instance of TableBackupDO
	 */
	public TableBackupDO() {
	}
	
	/**
	 * The node id is added and the list cleaned at once, so an id of 15 characters or fewer, or
	 * one containing a space, leaves the list empty. Sets the refresh date to now.
	 */
	public TableBackupDO(String fromTable, String toTable, String nodeId) {
		_fromTable = fromTable;
		_toTable = toTable;
		this.getNodeIds(true).add(nodeId);
		this.refresh();
	}

	/**
	 * Set the input table name
	 * @param fromTable
	 */
	public void setFromTable(String fromTable) {
		this._fromTable = fromTable;
	}
	/**
	 * Get the input table name
	 * @return fromTable
	 */
	public String getFromTable() {
		return _fromTable;
	}

	/**
	 * Set the output backup table name
	 * @param toTable
	 */
	public void setToTable(String toTable) {
		this._toTable = toTable;
	}
	/**
	 * Get the output backup table name
	 * @return toTable
	 */
	public String getToTable() {
		return _toTable;
	}
	
	/**
	 * Set the refresh date for this backup
	 * @param refreshDate
	 */
	public void setRefreshDate(Date refreshDate) {
		this._refreshDate = refreshDate;
	}
	/**
	 * Get the refresh date for this backup
	 * @return refreshDate
	 */
	public Date getRefreshDate() {
		return _refreshDate;
	}
	
	/**
	 * get table name
	 * @param inOut IN or OUT
	 * @return table name
	 */
	public String getTable(int inOut) {
		String tableName = _fromTable;
		if (inOut == OUT) {
			tableName = _toTable;
		}
		return tableName;
	}
	
	/**
	 * set the node ids that use this backup
	 * @param nodeIds
	 */
    public void setNodeIds(List<String> nodeIds) {
    	// Stores the caller's list itself; later cleaning clears and refills that same list in
    	// place.
    	this._nodeIds = nodeIds;
    }
    
    /**
     * return the node ids that use this backup
     * @return the node ids, may be null
     */
    public List<String> getNodeIds() {
    	// Returns the live list without cleaning, so it may be null or hold duplicates and short
    	// ids.
    	return this._nodeIds;
    }
    
    /**
     * Creates the list on first use; clean also drops ids that fail the node id check and
     * duplicates.
     */
    private List<String> getNodeIds(boolean clean) {
    	if (_nodeIds == null) {
    		_nodeIds = new ArrayList<String>();
    	}
    	if (clean) {
    		cleanNodeIds();
    	}
    	return _nodeIds;
    }
    
    /**
     * Keeps the first occurrence of each valid id in its original order, then refills the same
     * list object so references held elsewhere see the result.
     */
    private void cleanNodeIds() {
    	if (_nodeIds == null) {
    		_nodeIds = new ArrayList<String>();
    	}
    	if (_nodeIds != null) {
    		List<String> list = new ArrayList<String>();
    		for (String n : _nodeIds) {
    			if (isLooksLikeNodeId(n)) {
    				if (!list.contains(n)) {
    					list.add(n);
    				}
    			}
    		}
    		_nodeIds.clear();
    		_nodeIds.addAll(list);
    	}
    }
    
    /**
     * An id counts as valid only if it has no space and more than 15 characters; null is never
     * valid.
     */
    private boolean isLooksLikeNodeId(String s) {
    	boolean is = false;
    	if (s != null) {
    		if (!s.contains(" ") && s.length() > 15) {
    			is = true;
    		}
    	}
    	return is;
    }
    
    /**
     * Adds a nodeId to the list to this backup is used by
     */
    public void addNodeId(String nodeId) {
    	if (nodeId != null) {
    		// Adds first and then cleans, so an id that fails the check is dropped again straight
    		// away.
    		getNodeIds(false).add(nodeId);
    		cleanNodeIds();
    	}
    }
	
	public boolean removeNodeId(String nodeId) {
		boolean removed = false;
		if (nodeId != null && nodeId.length() > 0) {
			// Cleaning first also removes duplicates, so removing one id takes out every copy of
			// it.
			List<String> nodeIds = getNodeIds(true); /* will clean also */
			// Now remove the nodeId from the list
			List<String> toGo = new ArrayList<String>();
			toGo.add(nodeId);
			removed = nodeIds.removeAll(toGo);
		}
		return removed;
	}
	
	public boolean removeAllNodeIds() {
		List<String> list = getNodeIds(false);
		// Counts whatever the list holds, including entries that cleaning would drop.
		boolean removed = (list.size() > 0);
		list.clear();
		return removed;
	}
	
	public int getNumNodesReferencing() {
		int numNodes;
		// Cleans first, so only distinct valid ids are counted.
		List<String> nodeIds = getNodeIds(true); /* will clean also */
		numNodes = nodeIds.size();
		return numNodes;
	}
    
    /**
     * is this backup table used by a node (with this id)?
     * @param nodeId
     * @return isUsed
     */
    public boolean isUsedByNodeId(String nodeId) {
    	boolean used = false;
    	// No cleaning here, so an id that fails the check can still match.
    	List<String> nodeIds = getNodeIds(false);
    	used = nodeIds.contains(nodeId);
    	return used;
    }
    
    /**
     * is this backup table used by any node?
     * @return isUsed
     */
    public boolean isUsedByAnyNode() {
    	boolean used = false;
    	List<String> nodeIds = getNodeIds(true);
    	used = (nodeIds.size() > 0);
    	return used;
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
    	StringBuffer buf = new StringBuffer("Table backup mapping ");
    	buf.append(_fromTable).append(" to ").append(_toTable);
    	buf.append(" for node ids ");
    	buf.append(_nodeIds);
    	return buf.toString();
    }
    
    /**
     * Without the nodeIds
     * @return description of the table mapping only
     */
    private String toStringNoNodes() {
    	StringBuffer buf = new StringBuffer("Table backup mapping ");
    	buf.append(_fromTable).append(" to ").append(_toTable);
    	return buf.toString();
    }
    
    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
    	// Equality compares only the two table names, ignoring case, and ignores node ids and the
    	// refresh date; no matching hashCode is defined here.
    	boolean equal = false;
    	if (obj instanceof TableBackupDO) {
    		String thisString = toStringNoNodes().toLowerCase();
   			TableBackupDO other = (TableBackupDO)obj;
   			String otherString = other.toStringNoNodes().toLowerCase();
   			equal = thisString.equals(otherString);
    	}
    	return equal;
    }
    
    /**
     * Sets refresh date to now
     */
    public void refresh() {
    	_refreshDate = new Date();
    }
    
    /**
     * @return Is this table backup up2date with the given date?
     */
    public boolean isUptoDate(Date date) {
    	// False when either date is null; a refresh at the same millisecond as the given date
    	// counts as up to date.
    	boolean uptoDate = false;
    	if (date != null && _refreshDate != null) {
    		long time = date.getTime();
    		long refreshTime = _refreshDate.getTime();
    		if (refreshTime >= time) {
    			uptoDate = true;
    		}
    	}
    	return uptoDate;
    }
    
    /**
     * Mark this backup as no longer required
     */
    public void markRedundant() {
    	// Empty strings rather than null, so toString and equals still work; the refresh date is
    	// kept.
    	_fromTable = "";
    	_toTable = "";
    	_nodeIds = new ArrayList<String>();
    }
}
