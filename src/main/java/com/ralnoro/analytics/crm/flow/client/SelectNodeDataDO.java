/*
 * Holds the state of a select node: the chosen variable (a VarRefDO, with a plain id string as
 * fallback), the rule, the selection method, grouping settings and a list of discrete or interval
 * line items. Most setters assign only when isValueChanged reports a difference.
 * isLikeOldNodeDataDO compares a refreshed copy against this one field by field and ends by
 * calling isSelectedValuesAlike. That method reduces line items to selected values or Interval
 * objects through getSelectedValues. getSelectedLineItems returns the selected discrete items and
 * all other items, ordered by priority.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.custdata.client.IntervalVarDataDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Data Object supporting the Select Node.
 */
public class SelectNodeDataDO extends BaseSelectNodeDataDO {
	private static final long serialVersionUID = 2L;
	
	
	/**
	 * Extends the parent's exclusion list with varData so the interval data is left out of
	 * persistence; this appends to the list super returns, so that list must be modifiable.
	 */
	@Override public List<String> getFieldsToNotPersist(){
		List<String> list=super.getFieldsToNotPersist();
		list.addAll(fieldsToNotPersist);
		return list;
	}
	/**
	 * A fixed-size list from Arrays.asList; it is only read and copied into the parent's list.
	 */
	private static List<String> fieldsToNotPersist=Arrays.asList("varData");
	
	
	/**
	 * Plain variable id; setVarRefDO keeps it in step with _varRefDO, which getVarInfoId reads
	 * first.
	 */
	private String _varInfoId             = null;
	private String  _selectedRule              = "Any";
	private String _selectionMethod          = "manual";
	private String _regExpString;
	private int    _numberOfGroups             = 4;
	private String _distanceCriteria = "standardDeviation";
	private boolean _createMissingGroup         = false;
	private String _dateType = "whole";
	private boolean _outOfSynch                 = false;
	private IntervalVarDataDO _varData    = null;
	private boolean _discreteVariable = false;
	private List _lineItems = new ArrayList(); // Can contain DiscreteLineItemDO or IntervalLineItemDO
	private boolean _hasNoMetaData = false;
	private List _selectedItemsCache = new ArrayList();
	private boolean _pattern = false;
	private boolean _wildCardUseAvailable = false;
	private boolean _needToSaveLineItems = true;
	private VarRefDO _varRefDO=null;
	
	
	public SelectNodeDataDO() {
		super();
	}
	
	public SelectNodeDataDO(String nodeId) {
		super(nodeId);
	}
	
	
	public SelectNodeDataDO(String nodeId, String nodeName) {
		this(nodeId);
		setNodeName(nodeName);
	}
	
	  /**
	   * Returns the reference's id while a VarRefDO is set, otherwise the stored id, which may be
	   * null.
	   */
	  public String getVarInfoId() {return null!=_varRefDO?_varRefDO.getVarInfoId():null==_varInfoId?null:_varInfoId;}
	  
	  /**
	   * @deprecated  use setVarRefDO
	   */
	  @Deprecated
	  public void setVarInfoId(String varInfoId) {
	  		if (isValueChanged(varInfoId,this._varInfoId))
	  			this._varInfoId = varInfoId;
	  }
	
	public String getSelectedRule() { return this._selectedRule; }
	public void setSelectedRule(String rule) { 
		// A null or blank rule falls back to the default "Any", so " " is stored as Any; since the
		// field starts as Any, getSelectedRule never returns null.
		if (rule==null || rule.trim().length()==0)
			rule = "Any";
		if (isValueChanged(rule,this._selectedRule))
		{
			this._selectedRule = rule; 
		}
	}
	
	public List getLineItems() { return this._lineItems; }
	public void setLineItems(List list) 
	{ 
		if (isValueChanged(list,this._lineItems))
			this._lineItems = list; 
	}
	
	public String getRegExpString() { return this._regExpString; }
	public void setRegExpString(String regExp) 
	{ 
		if (isValueChanged(regExp,this._regExpString))
			this._regExpString = regExp; 
	}
	
	public String getSelectionMethod() { return this._selectionMethod; }
	public void setSelectionMethod(String selMethod) 
	{ 
		if (isValueChanged(selMethod,this._selectionMethod))
			this._selectionMethod = selMethod; 
	}

	public int getNumberOfGroups() { return this._numberOfGroups; }
	public void setNumberOfGroups(int numGroups) 
	{ 
		if (isValueChanged(numGroups,this._numberOfGroups))
			this._numberOfGroups = numGroups; 
	}
	/**
	 * Unboxes before comparing, so a null Integer throws NullPointerException.
	 */
	public void setNumberOfGroups(Integer numGroups) 
	{ 
		if (isValueChanged(numGroups.intValue(),this._numberOfGroups))
			this._numberOfGroups = numGroups; 
	}

	public String getDistanceCriteria() { return this._distanceCriteria; }
	public void setDistanceCriteria(String criteria) 
	{ 
		if (isValueChanged(criteria,this._distanceCriteria))
			this._distanceCriteria = criteria; 
	}
	
	public boolean getCreateMissingGroup() { return this._createMissingGroup; }
	/**
	 * Assigns directly, without the isValueChanged check used by most setters.
	 */
	public void setCreateMissingGroup(boolean flag) { this._createMissingGroup = flag; }

	public String getDateType() { return this._dateType; }
	public void setDateType(String type) 
	{ 
		if (isValueChanged(type,this._dateType))
			this._dateType = type; 
	}

	public boolean isOutOfSynch() { return this._outOfSynch; }
	public void setOutOfSynch(boolean flag) { this._outOfSynch = flag; }

	public IntervalVarDataDO getVarData() { return this._varData; }
	public void setVarData(IntervalVarDataDO varData) 
	{ 
		if(isValueChanged(varData, this._varData))
			this._varData = varData; 
	}

	public boolean isDiscreteVariable() { return this._discreteVariable; }
	public void setDiscreteVariable(boolean discrete) { this._discreteVariable = discrete; }

	
	@Override
	public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO)
	{
		// The parent's comparison runs first, and any mismatch there returns false at once.
		boolean isLike = super.isLikeOldNodeDataDO(refreshNodeDataDO);
		
		if(!isLike)
			return false;
		
		// The cast requires the refreshed node to be a SelectNodeDataDO; any other type throws
		// ClassCastException.
		SelectNodeDataDO refreshDO = (SelectNodeDataDO)refreshNodeDataDO;

		if( this.getCreateMissingGroup() != refreshDO.getCreateMissingGroup())
			return false;
		
		// A null line item list on either side counts as unlike rather than equal.
		if (this.getLineItems() == null) {
			return false;
		}
		if (refreshDO.getLineItems() == null) {
			return false;
		}
		if (this.getLineItems().size() != refreshDO.getLineItems().size() && this.getSelectedLineItems().size() != refreshDO.getSelectedLineItems().size()) {
			return false;
		}
		// The variable ids match when they are equal or both null.
		String newVar = refreshDO.getVarInfoId();
		String oldVar = this.getVarInfoId();
		if (newVar != null) {
			if (!newVar.equals(oldVar)) {
				return false;
			}
		} else if (oldVar != null) {
			return false;
		}
		if (!this.getSelectedRule().equals(refreshDO.getSelectedRule())) {
			return false;
		}
		if (this.getSelectedRule() != null && !this.getSelectedRule().equals(refreshDO.getSelectedRule())) {
			return false;
		}
		// The selection method is compared only when this side's value is non-null.
		if (this.getSelectionMethod() != null && !this.getSelectionMethod().equals(refreshDO.getSelectionMethod())) {
			return false;
		}
		// Subject and date type are compared only when this node has a subject; date type ignores
		// case, so "Whole" matches "whole".
		if (this.getSubjectID() != null) {
			if (!this.getSubjectID().equals(refreshDO.getSubjectID())) {
				return false;
			}
			if (!this.getDateType().equalsIgnoreCase(refreshDO.getDateType())){
				return false;
			}
		}
		if (this.isPattern() != refreshDO.isPattern()) {
			return false;
		}
		
		// The refreshed items are the new list and this node's items the old one; the refreshed
		// node's discrete flag decides how both lists are read.
		if (!isSelectedValuesAlike(refreshDO.getLineItems(), this.getLineItems(), refreshDO.isDiscreteVariable())) {
			return false;
		}
		
		return isLike;
	}
	
	/**
	 * Private utility class for capturing Interval select ranges.  Allows easy
	 * comparison of 2 select criterion for equality.
	 *
	 */
	private class Interval {
		/**
		 * Bounds are untyped Objects copied from IntervalLineItemDO; matching compares them
		 * together with both inclusive flags.
		 */
		private Object _ub=null;
		private Object _lb=null;
		private boolean _ubInclusive = false;
		private boolean _lbInclusive = false;
		protected Interval(Object lb, boolean lbInclusive, Object ub, boolean ubInclusive) {
			_lb=lb;
			_ub=ub;
			_lbInclusive=lbInclusive;
			_ubInclusive=ubInclusive;
		}
		protected Object getUB() {return _ub;}
		protected Object getLB() {return _lb;}
		protected void setUB(Object ub) {_ub=ub;}
		protected void setLB(Object lb) {_lb=lb;}
		protected boolean isLBInclusive() {return _lbInclusive;}
		protected boolean isUBInclusive() {return _ubInclusive;}
	}
	
	public void setHasNoMetaData(boolean value){
		_hasNoMetaData	 = value;
	}
	
	public boolean getHasNoMetaData(){
		return _hasNoMetaData;
	}
	
	/**
	 * Discrete items add their value only when selected, while every interval item, selected or
	 * not, becomes an Interval; each element must fit isDiscrete or the cast throws
	 * ClassCastException.
	 */
	private List getSelectedValues(List lineItems, boolean isDiscrete) {
		List resultList = new ArrayList();
		Iterator iter =lineItems.iterator();
		while (iter.hasNext()) {
			if (isDiscrete) {
				DiscreteLineItemDO lineItem = (DiscreteLineItemDO)iter.next();
				if (lineItem.isSelected()) {
					resultList.add(lineItem.getValue());
				}
			} else {
				IntervalLineItemDO lineItem = (IntervalLineItemDO)iter.next();
				Interval interval = new Interval(lineItem.getLowerBound(),lineItem.isLowerBoundInclusive(),lineItem.getUpperBound(),lineItem.isUpperBoundInclusive());
				resultList.add(interval);
			}
		}
		return resultList;

	}
	
	/**
	 * The reduced lists must first be the same size, then each selected new item must be found
	 * among the old values; old selections {A,B} against new {A,C} pass the size check, find A,
	 * miss C and return false.
	 */
	public boolean isSelectedValuesAlike(List newValueList, List oldValueList, boolean isDiscreteVariable) {
		
		List oldValues = getSelectedValues(oldValueList,isDiscreteVariable);
		List newValues = getSelectedValues(newValueList,isDiscreteVariable);

		if (oldValues.size() != newValues.size()) {
			return false;
		}

		Iterator iter =newValueList.iterator();
		int nbrNewSelectedValues = 0;
		while (iter.hasNext()) {
			if (isDiscreteVariable) 
			{
				DiscreteLineItemDO lineItem = (DiscreteLineItemDO)iter.next();
				if (lineItem.isSelected()) {
					nbrNewSelectedValues++;
					// VarInfoBriefDO values match by id, not by equals; old values are scanned
					// until a match, and an old value of another type reached before that match
					// makes the result false.
					if( lineItem.getValue() instanceof VarInfoBriefDO) {
						boolean valueFound = false;
						for(Object oldValue : oldValues) {
							if(valueFound)
								continue;
							if(oldValue instanceof VarInfoBriefDO) {
				        		VarInfoBriefDO varInfoBriefDO = (VarInfoBriefDO) oldValue;
								if(varInfoBriefDO.getId().equals(((VarInfoBriefDO) lineItem.getValue()).getId())) {
									valueFound = true;
				        		}
				        	}
							else
								return false;
				        }
				        if (!valueFound) {
							return false;
				        }
				        		
				  	}
					else if (!oldValues.contains(lineItem.getValue())) {
						return false;
					}
				}
			} else {
				// Intervals match only when both bounds, compared with areEqual, and both
				// inclusive flags agree; the scan stops at the first match.
				IntervalLineItemDO lineItem = (IntervalLineItemDO)iter.next();
				Object newLB = lineItem.getLowerBound();
				Object newUB = lineItem.getUpperBound();
				Iterator oldListIter = oldValues.iterator();
				boolean found = false;
				while (oldListIter.hasNext()) {
					Interval interval = (Interval)oldListIter.next();
					if (areEqual(interval.getLB(),newLB) && areEqual(interval.getUB(),newUB) && interval.isLBInclusive() == lineItem.isLowerBoundInclusive() && interval.isUBInclusive() == lineItem.isUpperBoundInclusive()) {
						found = true;
							break;
					} 
				}
				if (!found) {
					return false;
				}
			}
		}
		
		return true;
		
	}
	
	/**
	 * Always true for an interval variable. For a discrete one it becomes true at the first item
	 * whose isMetadata is false, so [meta, meta, plain] stops at the third and returns true; a
	 * null or empty list gives false.
	 */
	public boolean hasExtraLineItems()
	{
		boolean rv=!isDiscreteVariable();//all interval values are extra
		if(!rv)
		{
			List items=getLineItems();
			if(null!=items)
			{
				for(Iterator iter=items.iterator();!rv && iter.hasNext();)
				{
					DiscreteLineItemDO dDO=(DiscreteLineItemDO)iter.next();
					if(!dDO.isMetadata())// a value without metadata is an extra line item
						rv=true;
				}
			}
		}
		return rv;
	}
	

	/**
	 * One-way containment: every selected new discrete value must be among the old selections, and
	 * every new interval among the old Intervals, while extra old entries are allowed. Bounds here
	 * use equals directly, so a null bound in an old Interval throws NullPointerException.
	 */
	public boolean  isAllValuesInList1InList2(List newValueList, List oldValueList, boolean isDiscreteVariable) {
		
		List oldValues = getSelectedValues(oldValueList,isDiscreteVariable);

		Iterator iter =newValueList.iterator();
		int nbrNewSelectedValues = 0;
		while (iter.hasNext()) {
			if (isDiscreteVariable) 
			{
				DiscreteLineItemDO lineItem = (DiscreteLineItemDO)iter.next();
				if (lineItem.isSelected()) {
					nbrNewSelectedValues++;
					if (!oldValues.contains(lineItem.getValue())) {
						return false;
					}
				}
			} else {
				IntervalLineItemDO lineItem = (IntervalLineItemDO)iter.next();
				Object newLB = lineItem.getLowerBound();
				Object newUB = lineItem.getUpperBound();
				boolean found = false;
				Iterator oldListIter = oldValues.iterator();
				while (oldListIter.hasNext()) {
					Interval interval = (Interval)oldListIter.next();
					if (interval.getLB().equals(newLB) && interval.getUB().equals(newUB) && interval.isLBInclusive() == lineItem.isLowerBoundInclusive() && interval.isUBInclusive() == lineItem.isUpperBoundInclusive()) {
						found = true;
					}
				}
				if (!found) {
					return false;
				}
			}
		}
		
		return true;
		
	}

	public List getSelectedLineItems()
	{
		return getSelectedLineItems( getLineItems());
	}
	/**
	 * A null list gives an empty result, and null entries are skipped. Discrete items are kept
	 * only when selected, and items of any other type are always kept. The list is re-sorted after
	 * each entry, so priorities 3,1,2 come out as 1,2,3; equal priorities keep insertion order
	 * because Collections.sort is stable.
	 */
	public List getSelectedLineItems(List lineItems)
	{
		List<SelectNodeLineItemDO> sortedList;

		sortedList=new ArrayList<SelectNodeLineItemDO>(null==lineItems?0:lineItems.size());
		if(lineItems!=null)
		for(SelectNodeLineItemDO lineItem:(List<SelectNodeLineItemDO>)lineItems)
		{
			if(null==lineItem)
				continue;
			if ( lineItem instanceof DiscreteLineItemDO) {
				if (((DiscreteLineItemDO)lineItem).isSelected()) {
					sortedList.add(lineItem);
				}
			} else {
				sortedList.add(lineItem);
			}
			// order by ascending priority
			Collections.sort(sortedList,new Comparator<SelectNodeLineItemDO>(){

				@Override
				public int compare(SelectNodeLineItemDO o1, SelectNodeLineItemDO o2)
				{
					return o1.getPriority()-o2.getPriority();
				}
				
			});
		}
		
		return sortedList;
	}
	
	public void setSelectedItemsCache(List selectedValues) { 
		if( isValueChanged(selectedValues, this._selectedItemsCache))
			this._selectedItemsCache = selectedValues; 
	}
	
	public List getSelectedItemsCache() { return this._selectedItemsCache; }
	

	public void setPattern(boolean value) {
		if (!_wildCardUseAvailable) {
			_pattern = false;
		}
		
		// set the new value
		_pattern = value;
	}
	
	public void setNeedToSaveLineItems(boolean needToSaveLineItems) {
		this._needToSaveLineItems = needToSaveLineItems;
	}
	
	public boolean getNeedToSaveLineItems() {
		return this._needToSaveLineItems;
	}
	
	public void setWildCardUseAvailable(boolean wildCardAvailable) {
		this._wildCardUseAvailable = wildCardAvailable;
	}
	
	public boolean getWildCardUseAvailable() {
		return this._wildCardUseAvailable;
	}
	
	public boolean isPattern() { return this._pattern; }
	/**
	 * Returns null, not an empty list, when no reference is set; otherwise a one-element list
	 * holding it.
	 */
	@Override public List<VarRefDO> getReferencedVarRefDO() throws ApplicationException
	{
		if(null==getVarRefDO())
			return null;
		List<VarRefDO> rv=new ArrayList<VarRefDO>(1);
		rv.add(getVarRefDO());
		return rv;
	}
	
	/**
	 * Copies the reference's id into _varInfoId, or clears it when varRef is null; getVarInfoId
	 * still reads the reference first while one is set.
	 */
	public void setVarRefDO(VarRefDO varRef)
	{
		this._varInfoId=null==varRef?null:varRef.getVarInfoId();
		this._varRefDO=varRef;
	}
	public VarRefDO getVarRefDO(){return _varRefDO;}
    @Override public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder) throws ApplicationException {throw new RuntimeException("unimplemented");}

}
