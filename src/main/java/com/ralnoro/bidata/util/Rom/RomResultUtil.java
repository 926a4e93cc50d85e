package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bireport.models.SASReport;

public class RomResultUtil {

	/**
	 * Null-safe at every level. A null report, null results or null list all return false, as does
	 * an empty list.
	 */
	static public boolean hasEmbeddedData(SASReport sasReport) {
		boolean result = false;

		// Embedded data exists when the report carries at least one result
		if (sasReport != null && sasReport.getResults() != null && sasReport.getResults().getResultList() != null
				&& sasReport.getResults().getResultList().size() > 0) {
			result = true;
		}

		return result;
	}
}
