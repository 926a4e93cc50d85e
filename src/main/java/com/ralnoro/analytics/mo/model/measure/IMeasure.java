/*
 * Common contract for plain measures and filter measures, so rules and callers can handle both
 * alike; isFilterMeasure tells callers which concrete class to cast to.
 */
package com.ralnoro.analytics.mo.model.measure;

import com.ralnoro.analytics.mo.model.ICopyable;
import com.ralnoro.analytics.mo.model.INameable;
import com.ralnoro.analytics.mo.model.IPersistent;

import java.io.Serializable;

public interface IMeasure extends Serializable, INameable, ICopyable, IPersistent {
	boolean isFilterMeasure();

	public String getValue();

	public MeasureValueType getValueType();

	public String[] getDistinctCharacterValuesAsStrings();
	
	public boolean isActiveCustomerAttribute();
	
	public boolean isSelectedSolutionVariable();
}
