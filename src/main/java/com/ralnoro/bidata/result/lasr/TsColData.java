/*
 * Holds a column short name and an array of Double values through plain setters and getters; the
 * array is stored and returned as given, not copied.
 */
package com.ralnoro.bidata.result.lasr;

public class TsColData {
	private String columnShortName = null;
	private Double[] value = null;
	
	public void setName(String columnShortName) {
		this.columnShortName = columnShortName;
	}
	public String getName() {
		return this.columnShortName;
	}

	public void setValues(Double[] value) {
		this.value = value;
	}
	public Double[] getValues() {
		return this.value;
	}


}
