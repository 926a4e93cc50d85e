package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.Date;

/**
 * Bean, representing data for single generation of data for optimization service:
 * 	- dateGenerated: 			date, when data were generated;
 *  - generationStatus: 		indicates its status
 *  - generationMethod: 		may be set to "manual" or "scheduled"; 
 *  - generatedBy: 				for manual generation it means identity, who launched job; for scheduled one it would be null
 * 
 *
 */
public class OptimizationDataHistoryVO extends BaseVO {

	/**
	 * Auto-generated serial version UID.
	 */
	private static final long serialVersionUID = 1L;
	
	
	public String generationStatus;		// generation status;
	public String generationType;		// full or incremental update;
	
	public Date dateGenerated;	// date, when data were generated;

	/**
	 * Left null when the generation was scheduled rather than launched by hand.
	 */
	public String generatedBy;		// for manual generation it means identity, who launched job; for
									// scheduled one it would be not set

	public String generationMethod;			// may be set to "manual" or "scheduled";
	
	public Date   startDate;				// start date for export horizon
	/**
	 * Together with startDate, this fixes the export window, for example 30 days onward from the
	 * start date.
	 */
	public int    horizonNumDays;			// export horizon (days)

}
