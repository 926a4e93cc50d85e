/*
 * Pairs an optional CategoryColumn with a name, label and axis; the axis stays "column" unless a
 * non-null axis is supplied.
 */
package com.ralnoro.bidata.query;

public class AssociatedColumn {

	private CategoryColumn _column = null;
	private String _name;
	private String _label;
	@SuppressWarnings("unused")
	private String _regionType;
	private String _axis = "column";

	public AssociatedColumn() {

	}
	/**
	 * The column is copied into a new CategoryColumn instead of being shared, and _regionType is
	 * not carried over. A null source leaves every default in place.
	 */
	public AssociatedColumn(AssociatedColumn associatedColumn) {
		if (associatedColumn != null) {
			_name = associatedColumn._name;
			_label = associatedColumn._label;
			if (associatedColumn._column != null) {
				_column = new CategoryColumn(associatedColumn._column);
			}
			_axis = associatedColumn._axis;
		}
	}
	@Override
	public String toString() {
		// A null name or label is written as "null", because StringBuilder appends that text for a
		// null String.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(_name);
		stringBuilder.append(":");
		stringBuilder.append(_label);
		if (_column != null) {
			stringBuilder.append(":");
			stringBuilder.append(_column.toString());
		}
		return stringBuilder.toString();
	}
	/**
	 * Name and label are read from the column, so a null column leaves both of them null.
	 */
	public AssociatedColumn(CategoryColumn categoryColumn, String axis) {
		super();
		_column = categoryColumn;
		if (axis != null){
			_axis = axis;
		}
		_name = null;
		if (categoryColumn != null) {
			_label = categoryColumn.getLabel();
			_name = categoryColumn.getName();
		}
	}

	public AssociatedColumn(CategoryColumn column, String axis, String label, String name) {

		_column = column;
		_label = label;
		if (axis != null){
			_axis = axis;
		}
		_name = name;
	}

	public String getAxis() {
		return _axis;
	}
	public CategoryColumn getCategoryColumn() {
		return _column;
	}
	/**
	 * Falls back to the column's name when no name was set.
	 */
	public String getName() {
		String result = null;
		if (_name != null) {
			result = _name;
		}
		else if (_column != null) {
			result = _column.getName();
		}
		return result;
	}
	public String getLabel() {
		return _label;
	}
}
