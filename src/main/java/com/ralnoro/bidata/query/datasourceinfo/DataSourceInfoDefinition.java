/*
 * Procedural query definition whose only state is a defined flag. Copies carry that flag over, and
 * the capability answers are fixed: a single result, post-aggregate filtering supported, and no
 * brushing.
 */
package com.ralnoro.bidata.query.datasourceinfo;

import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;

public class DataSourceInfoDefinition implements ProceduralQueryDefinitionInterface {

	/**
	 * Starts false, so a new definition reports itself as not defined until setIsDefined is
	 * called.
	 */
	private boolean _defined = false;
	
	public DataSourceInfoDefinition() {}
	
	public DataSourceInfoDefinition copy() {
		return new DataSourceInfoDefinition(this);
	}
	public DataSourceInfoDefinition(DataSourceInfoDefinition copyFromDataSourceInfoDefinition) {
		_defined = copyFromDataSourceInfoDefinition._defined;
	}
	
	@Override
	public boolean isDefined() {
		return _defined;
	}

	@Override
	public boolean isMultiResult() {
		return false;
	}
	
	public void setIsDefined(boolean defined) {
		_defined = defined;
	}

	@Override
	public boolean supportsPostAggregateFilter() {
		return true;
	}

	@Override
	public boolean supportsBrushing() {
		return false;
	}
}
