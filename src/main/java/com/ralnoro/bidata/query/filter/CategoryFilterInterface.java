/*
 * Accessors for a data item identifier and its category values, read by CategoryFilter's
 * converters.
 */
package com.ralnoro.bidata.query.filter;

import java.util.List;

public interface CategoryFilterInterface {
	public String getDataItemIdentifier();
	public void setDataItemIdentifier(String dataItemIdentifier);
	public List<String> getValues();
	public void setValues(List<String> values);
}
