/*
 * Describes a column that carries nothing: every text and object accessor returns null, every flag
 * returns false and the bin width is 0.0. The linked column list is the one exception. Each call
 * returns a new empty list, so callers can iterate it without checking for null.
 * InvalidQueryRunner hands out a new instance of this class for any column index, so code that
 * reads column details from that result receives these empty answers.
 */
package com.ralnoro.bidata.result.invalid;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InvalidColumnInfo implements ColumnInfoInterface {

	@Override
	public Map<String, String> getPropertyMap() {
		return null;
	}

	@Override
	public String getFormatToApply() {
		return null;
	}

	@Override
	public String getDataType() {
		return null;
	}

	@Override
	public String getLabel() {
		return null;
	}

	@Override
	public NamedColumnInterface getUnderlyingNamedColumn() {
		return null;
	}

	@Override
	public boolean getIsUsageCategorical() {
		return false;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getDefinedAggregation() {
		return null;
	}

	@Override
	public boolean contributesToUniqueIdentification() {
		return false;
	}

	@Override
	public double getDynamicBinWidth() {
		return 0.0;
	}

	@Override
	public boolean isRolledUpColumn() {
		return false;
	}

	@Override
	public Hierarchy getHierarchy() {
		return null;
	}

	@Override
	public String getLevelName() {
		return null;
	}

	@Override
	public String getUsage() {
		return null;
	}

	@Override
	public String getProperty(String name) {
		return null;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public List<String> getLinkedColumnIdentifierList() {
		return new ArrayList<String>();
	}

	@Override
	public boolean isLinkedColumn() {
		return false;
	}

}
