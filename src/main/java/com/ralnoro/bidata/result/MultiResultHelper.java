package com.ralnoro.bidata.result;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.multiResult.MultiResultInterface;

/**
 * Lookups over the results of a multi-result query.
 */
public class MultiResultHelper {

	private MultiResultHelper() {
		// static helpers only
	}

	/**
	 * Finds the result whose query has the given identifier, or, failing that, the result with
	 * that name.
	 *
	 * @return the result, or null when none has the identifier
	 */
	public static InternalResultInterface getResultWithIdentifier(MultiResultInterface multiResult, String identifier) {
		// A match on the query identifier always wins over a name match. Each loop stops at the
		// first hit, so when two results match, the lower index wins.
		InternalResultInterface result = null;
		if (multiResult != null && identifier != null) {
			int resultCount = multiResult.getResultCount();
			for (int index = 0; index < resultCount && result == null; index++) {
				QueryProperties queryProperties = multiResult.getQueryProperties(index);
				if (queryProperties != null && identifier.equals(queryProperties.getQueryIdentifier())) {
					result = multiResult.getInternalResult(index);
				}
			}
			// Runs only when no query identifier matched.
			for (int index = 0; index < resultCount && result == null; index++) {
				InternalResultInterface internalResult = multiResult.getInternalResult(index);
				if (internalResult != null && identifier.equals(internalResult.getName())) {
					result = internalResult;
				}
			}
		}
		// The result is also null when multiResult or identifier is null.
		return result;
	}
}
