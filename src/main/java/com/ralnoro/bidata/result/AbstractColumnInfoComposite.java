/*
 * Wraps another column-info object and answers every ColumnInfoInterface call by forwarding it
 * unchanged to that object, so a subclass can override chosen getters and inherit the rest. No
 * lookup, caching or defaulting happens here: each getter returns exactly what the wrapped object
 * returns.
 */
package com.ralnoro.bidata.result;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;

import java.util.List;
import java.util.Map;

public class AbstractColumnInfoComposite implements ColumnInfoInterface {

	/**
	 * The wrapped object behind all getters below. No constructor here sets it, so a subclass or
	 * same-package code must assign it before any getter is called, or the call throws
	 * NullPointerException.
	 */
	protected ColumnInfoInterface _columnInfo;

	public String getFormatToApply() {
		return _columnInfo.getFormatToApply();
	}

	public String getDataType() {
		return _columnInfo.getDataType();
	}

	public NamedColumnInterface getUnderlyingNamedColumn() {
		return _columnInfo.getUnderlyingNamedColumn();
	}

	public String getLabel() {
		return _columnInfo.getLabel();
	}

	public boolean getIsUsageCategorical() {
		return _columnInfo.getIsUsageCategorical();
	}

	public String getUsage() {
		return _columnInfo.getUsage();
	}

	public String getName() {
		return _columnInfo.getName();
	}

	public String getDefinedAggregation() {
		return _columnInfo.getDefinedAggregation();
	}

	public boolean isRolledUpColumn() {
		return _columnInfo.isRolledUpColumn();
	}

	public boolean contributesToUniqueIdentification() {
		return _columnInfo.contributesToUniqueIdentification();
	}

	public double getDynamicBinWidth() {
		return _columnInfo.getDynamicBinWidth();
	}

	public String getLevelName() {
		return _columnInfo.getLevelName();
	}

	public Hierarchy getHierarchy() {
		return _columnInfo.getHierarchy();
	}

	public String getProperty(String propertyName) {
		return _columnInfo.getProperty(propertyName);
	}

	public boolean isVisible() {
		return _columnInfo.isVisible();
	}

	public List<String> getLinkedColumnIdentifierList() {
		return _columnInfo.getLinkedColumnIdentifierList();
	}

	public boolean isLinkedColumn() {
		return _columnInfo.isLinkedColumn();
	}

	public Map<String, String> getPropertyMap() {
		return _columnInfo.getPropertyMap();
	}

}
