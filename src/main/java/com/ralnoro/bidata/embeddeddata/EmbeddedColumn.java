/*
 * Holds one in-memory column of embedded data: its descriptive metadata plus a list of cell values
 * indexed by row. Values are appended in row order, so row i is the value from the i-th add call.
 * The declared type does not limit which add method may be used, and the list can hold Strings and
 * Doubles alike.
 */
package com.ralnoro.bidata.embeddeddata;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class EmbeddedColumn 
{
	/**
	 * isNumericType is false both for TYPE_STRING and before setType has been called.
	 */
	enum EmbeddedColumnType {TYPE_NUMBER, TYPE_STRING};

	private EmbeddedColumnType _type;
	private String _formatToApply;
	private String _name;
	private String _label;
	private String _usage;
	public String _definedAggregation;
	public String _dataType;
	
	private List<Object> _valueList = new ArrayList<Object>();
	
	public boolean isNumericType() {
		return _type == EmbeddedColumnType.TYPE_NUMBER;
	}
	
	public int getRowCount() {
		return _valueList.size();
	}
	
	/**
	 * Rows at or past the end yield null rather than an exception; a negative index reaches
	 * List.get and throws IndexOutOfBoundsException.
	 */
	public Object getValue(int rowIndex) {
		if (rowIndex < _valueList.size())
			return _valueList.get(rowIndex);
		else
			return null;
	}
	
	public void addString(String value) {
		_valueList.add(value);
		
	}


	/**
	 * The text is parsed by MathUtil.parseObjectIntoDouble, with the handler passed through.
	 * Whatever that returns is appended, so each call adds exactly one row and keeps row positions
	 * aligned with the other columns.
	 */
	public void addDouble(String value, DataErrorHandlerInterface dataErrorHandler) {  
		
		Double doubleValue = null;
			
		doubleValue = MathUtil.parseObjectIntoDouble(value, dataErrorHandler);
		
		_valueList.add(doubleValue);
	}
	
	public void setType(EmbeddedColumnType type) {
		_type = type;
	}

	public void setFormat(String format) {
		_formatToApply = format;

	}
	
	public void setName(String name) {
		_name = name;
		
	}
	
	public void setLabel(String label) {
		_label = label; 
		
	}

	public String getFormat() {
		return _formatToApply;
	}

	public String getName() {
		return _name;
	}

	public String getLabel() {
		return _label;
	}


	public EmbeddedColumnType getType() {
		return _type;
	}

	public void setUsage(String usage) {
		_usage = usage;
		
	}

	public String getUsage() {
		return _usage;
	}

	public void setDefinedAggregation(String definedAggregation) {
		_definedAggregation = definedAggregation;
		
	}

	public String getDefinedAggregation() {
		return _definedAggregation;
	}

	public String getDataType() {
		return _dataType;
	}

	public void setDataType(String dataType) {
		_dataType = dataType;
		
	}

	
}
