/*
 * Contract for data identifiers, each exposing a label and an identifier, and copyable.
 */
package com.ralnoro.bidata.datasource;

import com.ralnoro.bidata.query.modelComparison.ICopyable;

public interface DataIdentifierInterface extends ICopyable {
	
	public abstract String getLabel();
	
	public abstract String getIdentifier();
	
}
