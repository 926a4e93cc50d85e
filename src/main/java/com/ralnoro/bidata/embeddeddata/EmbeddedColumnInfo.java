/*
 * Adapts an EmbeddedColumn to ColumnInfoInterface so result consumers can read its format, data
 * type, label, usage, name and aggregation. Each getter reads the wrapped column at call time, so
 * later changes to that column show through. Features an embedded column does not have get fixed
 * answers: no underlying named column, level, hierarchy or properties, not rolled up, not linked,
 * always visible, and a bin width of 0.
 */
package com.ralnoro.bidata.embeddeddata;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmbeddedColumnInfo implements ColumnInfoInterface {

	private EmbeddedColumn _embeddedColumn;
	
	public EmbeddedColumnInfo(EmbeddedColumn embeddedColumn) {
		_embeddedColumn = embeddedColumn;
	}

	@Override
	public String getFormatToApply() {
		return _embeddedColumn.getFormat();
	}

	@Override
	public String getDataType() {
		return _embeddedColumn.getDataType();
	}

	@Override
	public NamedColumnInterface getUnderlyingNamedColumn() {
		return null;
	}

	@Override
	public String getLabel() {
		return _embeddedColumn.getLabel();
	}

	@Override
	public boolean getIsUsageCategorical() {
		// Usage counts as categorical only when EqualsUtil finds it equal to the literal
		// "categorical".
		return EqualsUtil.areEquals(_embeddedColumn.getUsage(), "categorical");
	}

	@Override
	public String getUsage() {
		return _embeddedColumn.getUsage();
	}

	@Override
	public String getName() {
		return _embeddedColumn.getName();
	}

	@Override
	public String getDefinedAggregation() {
		return _embeddedColumn.getDefinedAggregation();
	}

	@Override
	public boolean isRolledUpColumn() {
		return false;
	}

	/**
	 * Only categorical columns identify a row: usage "categorical" gives true, and any other usage
	 * gives false.
	 */
	@Override
	public boolean contributesToUniqueIdentification() {
		return getIsUsageCategorical();
	}

	@Override
	public double getDynamicBinWidth() {
		return 0;
	}
	
	@Override
	public String getLevelName() {
		return null;
	}
	
	@Override
	public Hierarchy getHierarchy() {
		return null;
	}
	@Override
	public String getProperty(String name) {
		return null;
	}
	
	@Override
	public boolean isVisible() {
		return true;
	}
	
	/**
	 * A new empty list is built on every call, as is the map in getPropertyMap, so callers that
	 * modify the result change nothing shared.
	 */
	@Override
	public List<String> getLinkedColumnIdentifierList() {
		return new ArrayList<String>();
	}
	
	@Override
	public boolean isLinkedColumn(){
		return false;
	}

	@Override
	public Map<String, String> getPropertyMap() {
		return new HashMap<String, String>();
	}
}
