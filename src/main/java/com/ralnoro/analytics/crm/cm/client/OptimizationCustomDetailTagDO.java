package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * DO for the Custom Details and Detail Tag entries exported to the Optimization Webservice
 * 
 *
 */
public class OptimizationCustomDetailTagDO extends BaseDO {
	private String _name;
	private String _sourceType;
	private String _columnName;
	public int _dataType;
	

	public OptimizationCustomDetailTagDO()
	{	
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


	public String getColumnName() {
		return _columnName;
	}

	public void setColumnName(String columnName) {
		_columnName = columnName;
	}

	public int getDataType() {
		return _dataType;
	}

	public void setDataType(int dataType) {
		_dataType = dataType;
	}
	
	/**
	 * Convert this OptimizationCustomDetailTagDO to a OptimizationCustomDetailTagVO
	 * 
	 */
	public OptimizationCustomDetailTagVO toVO()
	{
		OptimizationCustomDetailTagVO vo = new OptimizationCustomDetailTagVO();
		vo.sourceType = this.getSourceType();
		vo.name = this.getName();
		
		// 0 = numeric, 2 = text
		if (this.getDataType() == 0  )
			vo.dataType = 0  ;
		else
			vo.dataType=2;
		
		vo.columnName = this.getColumnName();
		vo.usageCount = 1;
		return vo;
	}

	/**
	 * Update this DO instance with information from the specified VO instance.
	 * 
	 */
	public void updateFromVO(OptimizationCustomDetailTagVO vo)
	{
		this.setSourceType(vo.sourceType);
		this.setColumnName(vo.columnName);
		this.setName(vo.name);
		// Any nonzero value maps to 2, so 1 and 2 both come back as 2.
		if (0 == vo.dataType  )
			this.setDataType(0  );
		else
			this.setDataType(2);
		
	}

	public boolean isEqual(OptimizationCustomDetailTagDO o) {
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

	
	public int hashCode() {
		// Throws NullPointerException if name or source type is null. Column name is left out, so
		// entries that differ only by column still collide and count as equal.
		return (getName().hashCode() + getSourceType().hashCode());
	}
	
	/**
	 * Two objects are considered equal if they are the same
	 * instance or if they have matching class, data type, name and source type.
	 */
	public boolean equals(Object o) {
		if (o == this) return true; // Return true if the object being tested is a
									// reference to this object.
		if (o==null) return false; // If the object to be compared is null, return
									// false.
		if (!(o instanceof OptimizationCustomDetailTagDO)) return false; // Return
																// false if the
																// object to
																// compare is of a
																// different type.
		OptimizationCustomDetailTagDO objectToCompare = (OptimizationCustomDetailTagDO)o;
		// Same rule as the detail DO, except page name is never compared.
		if ((objectToCompare.getDataType() != this.getDataType() ) || 
				(objectToCompare.getName() == null) || !objectToCompare.getName().equals(this.getName())||
				(objectToCompare.getSourceType() == null) || !objectToCompare.getSourceType().equals(this.getSourceType())) 
			return false;
		else
			return true;
	}
}
