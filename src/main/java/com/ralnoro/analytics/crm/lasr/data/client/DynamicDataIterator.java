package com.ralnoro.analytics.crm.lasr.data.client;

import java.util.List;

/**
 * Walks through a table one row at a time. Each row is a list of cell values.
 */
public interface DynamicDataIterator {

	/**
	 * Retrieve the next row of data available
	 * @return Data list representing a row of a table
	 */
	public List<DynamicData> next();
	
	/**
	 * Is there another row of data available?
	 * @return True if more rows are available
	 */
	public boolean hasNext();
}
