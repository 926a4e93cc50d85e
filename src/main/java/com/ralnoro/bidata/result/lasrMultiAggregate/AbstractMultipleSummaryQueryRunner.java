package com.ralnoro.bidata.result.lasrMultiAggregate;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.postAggregate.AbstractMultipleSingleResultsCombinedToOne;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * A helper class that can take a group of query results and convert it to what
 * is expected by the calling agent.
 * 
 */
public abstract class AbstractMultipleSummaryQueryRunner extends AbstractMultipleSingleResultsCombinedToOne {

	/**
	 * 
	 * @param queryProperties
	 *            The properties for the entire query.
	 */
	public AbstractMultipleSummaryQueryRunner(QueryProperties queryProperties) {
		super(queryProperties);
	}

	/**
	 * A map that links the external column index to the internal column index.
	 */
	protected Map<Integer, Integer> _exposedColumnToInteralColumnMap = new HashMap<Integer, Integer>();

	/**
	 * Build a column to external column index mapping.
	 * 
	 * Only columns that are not rolled up in at least one result with rows are
	 * exposed.
	 * 
	 */
	protected void buildColumnIndexMapForValidColumns() {
		// Stays 0 when there are no results, and then no column is exposed.
		int columnCount = 0;

		if (_listOfResults.size() > 0) {
			// The column layout comes from the first result, and every result is indexed with the
			// same column positions.
			columnCount = _listOfResults.get(0).getColumnCount();

			int exposedColumnIndex = 0;

			for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {

				// Only count columns that have at least 1 data point for one of
				// the results.
				boolean columnHasData = false;

				// Results with no rows are skipped, so their rolled-up flags never decide whether
				// a column is exposed.
				for (int resultIndex = 0; resultIndex < _listOfResults.size(); resultIndex++) {

					InternalResultInterface currentResult = _listOfResults.get(resultIndex);

					// only check column data on queries with data.
					if (currentResult.getTotalRowCount() > 0) {
						ColumnInfoInterface columnInfo = currentResult.getColumnInfo(columnIndex);

						if (!columnInfo.isRolledUpColumn()) {
							columnHasData = true;
						}
					}
				}

				// Exposed indexes are packed with no gaps. For example, if internal columns 0, 2
				// and 3 have data, the map is 0→0, 1→2, 2→3.
				if (columnHasData) {
					_exposedColumnToInteralColumnMap.put(exposedColumnIndex, columnIndex);
					exposedColumnIndex++;
				}
			}

		}
	}

}
