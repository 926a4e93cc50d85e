/*
 * Mutable holder that pairs a data item identifier with a desired cardinality count, filled either
 * by the two-argument constructor or by the setters.
 */
package com.ralnoro.bidata.query.dataitem;

public class DataItemCardinality implements DataItemCardinalityInterface {

	private String _dataItemIdentifier;
	private int _desiredCardinality;
	
	/**
	 * Leaves the identifier null and the cardinality zero until the setters are called.
	 */
	public DataItemCardinality () {};	
	public DataItemCardinality (String dataItemIdentifier, int desiredCardinality) {
		_dataItemIdentifier = dataItemIdentifier;
		_desiredCardinality = desiredCardinality;
	}
	
	public String getDataItemIdentifier() {
		return _dataItemIdentifier;
	}
	public void setDataItemIdentifier(String dataItemIdentifier) {
		this._dataItemIdentifier = dataItemIdentifier;
	}
	public int getDesiredCardinality() {
		return _desiredCardinality;
	}
	public void setDesiredCardinality(int desiredCardinality) {
		this._desiredCardinality = desiredCardinality;
	}	
	
}
