/*
 * Contract for reading and changing a data item identifier and its desired cardinality.
 */
package com.ralnoro.bidata.query.dataitem;

public interface DataItemCardinalityInterface {

	public String getDataItemIdentifier();
	public void setDataItemIdentifier(String dataItemIdentifier);
	public int getDesiredCardinality();
	public void setDesiredCardinality(int desiredCardinality);
	
}
