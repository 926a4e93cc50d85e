/*
 * Describes a parent key column that points at one child data set. It is a visible, categorical,
 * character column named with a fixed prefix plus the child name. It carries no format, label,
 * hierarchy or properties and never reports that it contributes to unique row identification.
 */
package com.ralnoro.bidata.result.multiResult.parentwithSplitChildren;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentToChildKeyColumn implements ColumnInfoInterface {

	/**
	 * With child name sales, getName returns this prefix followed by sales.
	 */
	private static String COLUMN_NAME_PREFIX = "_vad_lookup_";
	private String _childDataSetName;
	
	public ParentToChildKeyColumn(String childDataSetName) {
		 _childDataSetName = childDataSetName;
	}
	
	@Override
	public String getFormatToApply() {
		return null;
	}
	
	@Override
	public NamedColumnInterface getUnderlyingNamedColumn() {
		return null;
	}

	@Override
	public String getDataType() {
		return "character";
	}

	@Override
	public String getLabel() {
		return null;
	}

	@Override
	public boolean getIsUsageCategorical() {
		return true;
	}

	@Override
	public String getUsage() {
		return "categorical";
	}

	@Override
	public String getName() {
		return COLUMN_NAME_PREFIX + _childDataSetName;
	}

	@Override
	public String getDefinedAggregation() {
		return null;
	}
	
	@Override
	public boolean isRolledUpColumn() {
		return false;
	}

	/**
	 * Key columns are never marked as identifying rows.
	 */
	@Override
	public boolean contributesToUniqueIdentification() {
		return false;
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
	 * Each call returns a new empty list, and getPropertyMap a new empty map, so changes made by
	 * one caller are not seen by another.
	 */
	@Override
	public List<String> getLinkedColumnIdentifierList() {
		return new ArrayList<String>();
	}

	@Override
	public boolean isLinkedColumn() {
		return false;
	}

	@Override
	public Map<String, String> getPropertyMap() {
		return new HashMap<String, String>();
	}

}
