package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.flow.client.VarRefDO;

import java.util.ArrayList;
import java.util.List;

/**
 * Data object for the Cross Table Criteria structure, by which the customer table is divided up into cross tables.
 */
public class CrossTableCriteriaDO extends BaseDO {

	private static final long serialVersionUID = 1L;
	
	/** The variable that underlies the criteria of this cross table */
	private VarRefDO _varRefDO;
	/** A list of line items, which determine proportion of the customer table that falls into each bucket.*/
	private List<CrossTableLineItemDO> _lineItems;
	/** The date type for this cross table */
	private String _dateType;
	/** Whether a the operator is a "Like" operator, or an equality operator */
	private boolean _like;
	
	/**
	 * Gets the variable that underlies the criteria of this cross table
	 * @return
	 */
	public VarRefDO getVarRefDO() {
		return _varRefDO;
	}
	
	/**
	 * Sets the variable that underlies the criteria of this cross table
	 * 
	 * @param varRefDO
	 */
	public void setVarRefDO(VarRefDO varRefDO) {
		this._varRefDO = varRefDO;
	}
	
	/**
	 * Gets a list of line items that determine the number of buckets and
	 * the measurements of those buckets.
	 * 
	 * @return
	 */
	public List<CrossTableLineItemDO> getLineItems() {
		return _lineItems;
	}
	
	/**
	 * Gets a list of line items that are selected.
	 * 
	 * @return
	 * 	 A list of selected line items.
	 */
	public List<CrossTableLineItemDO> getSelectedLineItems() {
		List<CrossTableLineItemDO> rv = new ArrayList<CrossTableLineItemDO>();
		
		for (CrossTableLineItemDO lineItem : getLineItems()) {
			// Interval items are always kept; discrete items are kept only when selected.
			// getLineItems must not be null here, or the loop throws NullPointerException.
			if (!lineItem.isDiscrete() || (lineItem.isDiscrete() && lineItem.isSelected())) {
				rv.add(lineItem);
			}
		}
		
		return rv;
	}
	
	/**
	 * Set the list of line items that determine the number of buckets and the
	 * measurements of those buckets.
	 * 
	 * @param lineItems
	 */
	public void setLineItems(List<CrossTableLineItemDO> lineItems) {
		_lineItems = lineItems;
	}
	
	/**
	 * Gets the date type for this cross table.
	 * 
	 * @return
	 */
	public String getDateType() {
		return _dateType;
	}
	
	/**
	 * Sets the date type for this cross table.
	 * 
	 * @param dateType
	 */
	public void setDateType(String dateType) {
		_dateType = dateType;
	}
	
	/**
	 * Gets whether a the operator is a "Like" operator, or an equality operator
	 * 
	 * @return
	 */
	public boolean isLike() {
		return _like;
	}
	
	/**
	 * Sets whether a the operator is a "Like" operator, or an equality operator
	 * 
	 * @param like
	 */
	public void setLike(boolean like) {
		_like = like;
	}
	
	/**
	 * Check contents for equality.
	 * 
	 * @param object
	 *  The object to check against.
	 *   
	 * @return
	 *  true if the contents are equal, false otherwise.
	 */
	@Override
	public boolean equals(Object object) {
		// Two criteria are equal when the variable reference, date type, like flag and line items
		// all match. Two nulls count as a match for each reference field.
		if (object != null && (object instanceof CrossTableCriteriaDO)) {
			CrossTableCriteriaDO crossTableCriteria = (CrossTableCriteriaDO) object;
			
			VarRefDO varRefDO = crossTableCriteria.getVarRefDO();
			if (varRefDO == null && getVarRefDO() != null) {
				return false;
			}
			else if (varRefDO != null && getVarRefDO() == null) {
				return false;
			}
			else if (varRefDO != null && getVarRefDO() != null) {
				if (!varRefDO.equals(getVarRefDO())) {
					return false;
				}
			}
			
			if (crossTableCriteria.getDateType() == null && getDateType() != null) {
				return false;
			}
			else if (crossTableCriteria.getDateType() != null && getDateType() == null) {
				return false;
			}
			else if (crossTableCriteria.getDateType() != null && getDateType() != null) {
				if (!crossTableCriteria.getDateType().equals(getDateType())) {
					return false;
				}
			}
			
			if (crossTableCriteria.isLike() != isLike()) {
				return false;
			}
			
			// Line items are compared in list order, so the same items in a different order are
			// not equal. hashCode is not overridden alongside this equals.
			if (crossTableCriteria.getLineItems() != null && getLineItems() == null) {
				return false;
			}
			else if (crossTableCriteria.getLineItems() == null && getLineItems() != null) {
				return false;
			}
			else if (crossTableCriteria.getLineItems() != null && getLineItems() != null) {
				List<CrossTableLineItemDO> lineItems1 = crossTableCriteria.getLineItems();
				List<CrossTableLineItemDO> lineItems2 = getLineItems();
				
				if (lineItems1.size() != lineItems2.size()) {
					return false;
				}
				
				for (int i = 0; i < lineItems1.size(); i++) {
					CrossTableLineItemDO lineItem1 = lineItems1.get(i);
					CrossTableLineItemDO lineItem2 = lineItems2.get(i);
					
					if (!lineItem1.equals(lineItem2)) {
						return false;
					}
				}
			}
			
			return true;
		}
		return false;
	}
	
}
