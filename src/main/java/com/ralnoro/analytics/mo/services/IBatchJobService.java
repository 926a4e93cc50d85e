package com.ralnoro.analytics.mo.services;

import com.ralnoro.analytics.mo.exceptions.BatchJobException;
import com.ralnoro.analytics.mo.model.ResultBase;
import com.ralnoro.analytics.mo.spring.Request;

/**
 * The Batch Job Service allows a user to submit a batch process. A user can
 * schedule the creation, refresh, optimization, promotion, or state the mining data mart.
 */
public interface IBatchJobService {

	/**
     * Type of schedule to use when executing the batch job.
     */
    enum ScheduleType {
    	/**
    	 * Constants that name a chain of steps, such as REFRESH_OPTIMIZE_PROMOTE, run those steps
    	 * in the order of the name.
    	 */
    	OPTIMIZE,
    	OPTIMIZE_PROMOTE,
    	REFRESH,
    	REFRESH_OPTIMIZE,
    	REFRESH_OPTIMIZE_PROMOTE,
    	/**
    	 * The import, export and status constants name a single action rather than a chain of
    	 * refresh, optimize and promote.
    	 */
    	IMPORT_SCENARIO,
    	EXPORT_SCENARIO,
    	SET_SCENARIO_STATUS,
    	/**
    	 * Renaming or reordering constants changes their names and ordinals, which matters to any
    	 * code that stores or maps them.
    	 */
    	SET_INPUTDATA_STATUS
    }
    
    /**
	 * Execute the MD batch program which can conditionally perform any combination of the following:
	 * <ul>
	 * <li>Refresh an Input Data </li>
	 * <li>Optimize a scenario</li>
	 * <li>Promote a scenario </li>
	 * <li>Load the mining data mart with Input Data and optimized scenario data</li>
	 * <li>If an email address is provided, then send an email</li>
	 * </ul>
	 * Each schedule type calls the batch program with the "action" parameter values in parens. It may be
	 * appropriate to call this method directly for maximum flexibility
	 *    
	 * @param request object containing all parms for execution
	 * 
	 * @throws BatchJobException encapsulates any SAS errors. Use the
	 * BatchJobExceptionType to find the specific exception type and message.
	 */
	ResultBase execute(Request request) throws BatchJobException;
}
