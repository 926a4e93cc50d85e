/*
 * Describes one TKTab column through ColumnInfoInterface from just a name, label and integer type
 * code. Type CHARACTER_TYPE makes the column categorical, "character", formatted with "$.", while
 * any other code, including DOUBLE_TYPE, is reported as quantitative "double" with "BEST.". The
 * remaining members return fixed values: no aggregation, hierarchy, level, underlying column,
 * linked columns or properties, always visible and never rolled up.
 */
package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TktabColumnInfo implements ColumnInfoInterface {

	private String _name = null;
	private String _label = null;
	private int _type;
	
	public static final int DOUBLE_TYPE = 1;
	public static final int CHARACTER_TYPE = 2;
	
	
	public TktabColumnInfo(String name, String label, int type) {
		
		_name = name;
		_label = label;
		_type = type;
		
		
	}
	
	@Override
	public String getFormatToApply() {
		String result = "BEST.";
		if (_type == CHARACTER_TYPE) {
			result = "$.";
		}
		return result;
	}

	@Override
	public String getDataType() {
		String result = "double";
		if (_type == CHARACTER_TYPE) {
			result = "character";
		}
		return result;
	}

	@Override
	public String getLabel() {
		return _label;
	}

	@Override
	public boolean getIsUsageCategorical() {
		boolean result = false;
		if (_type == CHARACTER_TYPE) {
			result = true;
		}
		return result;
	}

	@Override
	public String getUsage() {
		if (getIsUsageCategorical()) {
			return "categorical";
		} else {
			return "quantitative";
		}
	}

	@Override
	public String getName() {
		return _name;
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
	 * Categorical columns count toward identifying a unique row; quantitative ones do not.
	 */
	@Override
	public boolean contributesToUniqueIdentification() {
		return getIsUsageCategorical();
	}

	@Override
	public double getDynamicBinWidth() {
		return 0.0;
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
	public NamedColumnInterface getUnderlyingNamedColumn() {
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
	
	@Override
	public List<String> getLinkedColumnIdentifierList() {
		return null;
	}

	@Override
	public boolean isLinkedColumn() {
		return false;
	}

	/**
	 * A new empty map is built on every call, so changes a caller makes to it are not kept.
	 */
	@Override
	public Map<String, String> getPropertyMap() {
		return new HashMap<String, String>();
	}

}
