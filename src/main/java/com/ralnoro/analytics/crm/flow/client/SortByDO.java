/*
 * Stores one sort key: a variable reference plus an order string that defaults to "ascending";
 * instances compare equal on both.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public class SortByDO extends BaseDO {
	private static final long serialVersionUID = 1L;
	
	private VarRefDO _varRef = null;
	private String _sortOrder = "ascending";
	
	public SortByDO() {
		super();
	}
	
	public SortByDO(VarRefDO varRef, String order) {
		super();
		this._varRef = varRef;
		this._sortOrder = order;
		
	}
	
	public VarRefDO getVarRef() {
		return this._varRef;
	}
	
	public void setVarRef(VarRefDO varRef) {
		this._varRef = varRef;
	}
	
	public String getSortOrder() {
		return this._sortOrder;
	}
	
	public void setSortOrder(String order) {
		this._sortOrder = order;
	}
	
	/* compare all attributes for equality */
	@Override
	public boolean equals(Object obj) {
		// A null argument or any non-SortByDO fails instanceof and gives false; otherwise both
		// reference and order must be equal, and this instance's own reference and order are
		// dereferenced, so they must be non-null.
		boolean rval = true;
		if (!(obj instanceof SortByDO)) {
			rval = false;
		}
		else { // right object type, compare attributes
			SortByDO otherItem = (SortByDO)obj;
			rval = (getVarRef().equals(otherItem.getVarRef()) && 
					getSortOrder().equals(otherItem.getSortOrder()) );
		}
		return rval;
	}
	
}
