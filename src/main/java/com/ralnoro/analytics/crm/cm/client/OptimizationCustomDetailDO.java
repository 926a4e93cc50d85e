package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * DO for the Custom Details and Detail Tag entries exported to the Optimization Webservice
 * 
 *
 */
public class OptimizationCustomDetailDO extends BaseDO implements Comparable<OptimizationCustomDetailDO>{
	private String _name;
	private String _sourceType;
	private String _owningObjectName;
	private String _columnName;
	private String _pageName;
	public int _dataType;
	

	public OptimizationCustomDetailDO()
	{	
	}
	
	public OptimizationCustomDetailDO(String name, String sourceType, String columnName, String pageName, int dataType)
	{	
		_name = name;
		_sourceType = sourceType;
		_columnName = columnName;
		_pageName = pageName;
		_dataType = dataType;
	}
	

	
	public String getName() {
		return _name;
	}
	public void setName(String name) {
		_name = name;
	}
	public String getSourceType() {
		return _sourceType;
	}
	public void setSourceType(String sourceType) {
		_sourceType= sourceType;
	}

	public String getOwningObjectName() {
		return _owningObjectName;
	}

	public void setOwningObjectName(String owningObjectName) {
		_owningObjectName = owningObjectName;
	}

	public String getColumnName() {
		return _columnName;
	}

	public void setColumnName(String columnName) {
		_columnName = columnName;
	}

	public String getPageName() {
		return _pageName;
	}

	public void setPageName(String pageName) {
		_pageName = pageName;
	}

	public int getDataType() {
		return _dataType;
	}

	public void setDataType(int dataType) {
		_dataType = dataType;
	}
	
	/**
	 * Convert this OptimizationCustomDetailDO to a OptimizationCustomDetailVO
	 * 
	 */
	public OptimizationCustomDetailVO toVO()
	{
		OptimizationCustomDetailVO vo = new OptimizationCustomDetailVO();
		vo.sourceType = this.getSourceType();
		vo.name = this.getName();
		
		// data type 0 is numeric, anything else is text
		if (this.getDataType() == 0  )
			vo.dataType = "numeric";
		else
			vo.dataType = "text";
		
		vo.columnName = this.getColumnName();
		vo.pageName = this.getPageName();
		// Each converted entry counts as one use; callers that merge duplicates are expected to
		// add these up.
		vo.usageCount = 1;
		return vo;
	}

	/**
	 * Update this DO instance with information from the specified VO instance.
	 * 
	 */
	public void updateFromVO(OptimizationCustomDetailVO vo)
	{
		this.setSourceType(vo.sourceType);
		this.setColumnName(vo.columnName);
		this.setPageName(vo.pageName);
		this.setName(vo.name);
		// 0 = numeric, 2 = text
		if ("numeric".equals(vo.dataType))
			this.setDataType(0  );
		else
			this.setDataType(2);
		
	}


	public boolean isEqual(OptimizationCustomDetailDO o) {
		// Equality is checked first, so the column name only narrows a match that already agrees
		// on data type, name, source type and, for campaign entries, page name.
		if (this.equals(o))
		{
			if (o.getColumnName()!=null && o.getColumnName().equals(this.getColumnName()))
				return true;
			else
				return false;
		}
		else
			return false;
	}

	
	/**
	 * compares using the owning object name
	 */
	public int compareTo(OptimizationCustomDetailDO o) {
		// Throws NullPointerException when either owning object name is null; the constructors
		// never set it, so it must be assigned before sorting.
		return this.getOwningObjectName().compareTo(o.getOwningObjectName());
	}
	
	public int hashCode() {
		// Throws NullPointerException if name or source type is null. Page name is hashed only
		// for campaign entries, matching equals().
		int hash = getName().hashCode() + getSourceType().hashCode();
		if ("campaign".equals(getSourceType()) && getPageName() != null)
			hash += getPageName().hashCode();
		return hash;
	}
	
	/**
	 * Two objects are considered equal if they are the same instance or if they have matching class, data type, name
	 * and source type; campaign entries must also have matching page names.
	 */
	public boolean equals(Object o) {
		if (o == this) return true; // Return true if the object being tested is a reference to this object.
		if (o == null) return false; // If the object to be compared is null, return false.
		if (!(o instanceof OptimizationCustomDetailDO)) return false; // Return false if the object to compare is of a
																		// different type.
		OptimizationCustomDetailDO objectToCompare = (OptimizationCustomDetailDO) o;
		// Only the argument's name and source type are null-checked; a null on this side simply
		// fails to match. The data type is compared as the raw int, so 1 and 2 differ even though
		// toVO() maps both to "text".
		if ((objectToCompare.getDataType() != this.getDataType()) || (objectToCompare.getName() == null)
				|| !objectToCompare.getName().equals(this.getName()) || (objectToCompare.getSourceType() == null)
				|| !objectToCompare.getSourceType().equals(this.getSourceType())) {
			return false;
		} else {
			// Only source type "campaign" also requires matching page names, and a null page name
			// on the argument never matches.
			if (objectToCompare.getSourceType().equals("campaign"))
				return ((objectToCompare.getPageName() != null) && objectToCompare.getPageName().equals(this
						.getPageName()));
			else
				return true;
		}
	}
}
