/*
 * Groups the REST-facing enums used by the input data representations, such as state, lock,
 * authorization level and upload method. It also holds enums for optimization, jobs, solution
 * tables and export format, plus zip, gzip and CSV media type constants. Nested enums and fields
 * of an interface are implicitly public and static, and the fields are also final.
 */
package com.ralnoro.analytics.mo.rest.reps;

import org.springframework.http.MediaType;

public interface MediaConst {
	enum AuthLevelREST {
		edit, view, none
	};
	
	/**
	 * Status values for input data and uploads. Under default Jackson enum handling each
	 * constant's name is written as is, so renaming a constant changes the JSON.
	 */
	enum InputDataStateREST{
		uploaded, uploadFailed, uploading, notUploaded
	};
	
	enum OptimizationStateREST{
		unoptimized, submitted, optimized, failed, infeasible, canceled, promoted,  scheduled
	};
	
	enum LockStateREST {
		notLocked, locked, lockedForUpload, lockedForOptimization
	};

	enum OptimizationTypeREST {
		priority, analytical
	};
	
	enum UploadMethodREST {
		manual, scheduled
	}
	
	enum OptimizationMethodREST {
		manual, scheduled
	}
	
	enum TableTypeREST {
		customerTable, controlTable, campaignTable, communicationTable, channelTable, timePeriodtable, agentTable, constraintTable, contactPolicyTable, contactHistoryTable, communicationHistoryTable,  unspecifiedTable
	};
	
	enum OptimizationObjectiveREST {
		maximize, minimize, prioritization
	}
	
	static enum JobState {
		pending, running, completed, canceled, failed
	}
	
	static enum JobType {
		upload, optimization, export
	}

	static enum SolutionTable {
		agent_capacity, constraint_summary, dual_objective_analysis, infeasibility_summary, 
		infeasible_agent_constraints, infeasible_customers, infeasible_households, 
		mo_score_code_constraints, mo_solution, num_of_eligible_offers, objective_summary, 
		offer_summary, offer_summary_nway, sensitivity_analysis
	}

	static enum ExportFormat {
		csv
	}	
	
	public final static String		APPLICATION_ZIP_VALUE	= "application/zip";
	/**
	 * Parsed once when the interface is initialised; parseMediaType throws on an invalid string,
	 * which would make that initialisation fail.
	 */
	public final static MediaType	APPLICATION_ZIP			= MediaType.parseMediaType(APPLICATION_ZIP_VALUE);

	public final static String		GZIP_VALUE          	= "gzip";
	public final static String		TEXT_CSV_VALUE			= "text/csv";
	public final static MediaType	TEXT_CSV			  	= MediaType.parseMediaType(TEXT_CSV_VALUE);
}
