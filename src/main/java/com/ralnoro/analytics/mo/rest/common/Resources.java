/*
 * Holds the string constants from which REST paths, path-variable templates and link format
 * strings are assembled, each built by concatenating smaller constants so that a segment is
 * spelled only once. Templates with {name} placeholders expand to paths like /jobs/{jobId}, where
 * the braces hold the matching *_VARIABLE_NAME constant. The *_FORMAT constants instead carry %s
 * slots for String.format, filled in order, and none of them includes ROOT_URI. Query fragments
 * are kept apart from paths and are appended after a path.
 */
package com.ralnoro.analytics.mo.rest.common;

import com.ralnoro.analytics.mo.rest.reps.MediaConst;

import java.util.Arrays;
import java.util.List;

public interface Resources {

	/**
	 * Appends one path segment to an existing path; String.format(URI_INSTANCE_EXT, 42) gives /42.
	 */
	static final String URI_INSTANCE_EXT = "/%s";
	/**
	 * Starts a query string with '?', so it must come directly after a path that has no query of
	 * its own; start then limit fill the two slots in order.
	 */
	static final String URI_PAGINATION_EXT = "?start=%s&limit=%s";
	/**
	 * Begins with '&' rather than '?', so it forms a valid query only when appended after another
	 * query fragment such as URI_PAGINATION_EXT.
	 */
	static final String URI_SORTBY_EXT = "&sortBy=%s";
	
	static final String INTERCEPTOR_MAPPING = "/**";
	
	static final String ROOT_URI = "/rest";

	static final String JOBS = "jobs";
	static final String JOBS_URI = "/jobs";	
	static final String JOBS_ID_VARIABLE_NAME = "jobId";
	/**
	 * Built from JOBS_ID_VARIABLE_NAME, so renaming the variable changes both the placeholder and
	 * the name used to read its value.
	 */
	static final String JOBS_ID_VARIABLE = "{"+JOBS_ID_VARIABLE_NAME+"}";
	static final String JOBS_ID_VARIABLE_PATH = "/" + JOBS_ID_VARIABLE;
	static final String JOB_STATE = "state";
	static final String JOB_STATE_PATH = "/" + JOB_STATE;
	/**
	 * Relative to JOBS_URI, it expands to /{jobId}/state.
	 */
	static final String JOB_STATE_VARIABLE_PATH = JOBS_ID_VARIABLE_PATH + JOB_STATE_PATH;
	static final String JOBS_ENDPOINT_URI = JOBS_URI+JOBS_ID_VARIABLE_PATH;
	/**
	 * Query fragment ?state= followed by the string form of MediaConst.JobState.canceled;
	 * JOBS_ID_CANCEL_URI_FORMAT appends it to a job path.
	 */
	static final String JOBS_CANCEL_OPTIONS = "?"+JOB_STATE+"="+MediaConst.JobState.canceled;
	static final String JOBS_INTERCEPTOR_MAPPING = JOBS_URI+INTERCEPTOR_MAPPING;
	static final String JOBS_REQUEST_VARIABLE_NAME = "jobRequest";

	static final String BUSINESS_CONTEXTS = "businessContexts";
	static final String BUSINESS_CONTEXTS_URI = "/businessContexts";
	static final String BUSINESS_CONTEXT_VARIABLE_NAME = "businessContextId";
	static final String BUSINESS_CONTEXT_ID_VARIABLE = "{" + BUSINESS_CONTEXT_VARIABLE_NAME + "}";
	static final String BUSINESS_CONTEXT_ID_VARIABLE_PATH = "/" + BUSINESS_CONTEXT_ID_VARIABLE;
	static final String BUSINESS_CONTEXT_ENDPOINT_URI = BUSINESS_CONTEXTS_URI+BUSINESS_CONTEXT_ID_VARIABLE_PATH;
	
	/**
	 * Uses the eq function name that FilterOptions.Operation accepts. The single %s takes the
	 * business context id and sits inside single quotes, so the id reaches the filter as a quoted
	 * string.
	 */
	static final String BUSINESS_CONTEXT_FILTER = "?filter=eq(businessContextId,'%s')";
	
	static final String SCENARIOS = "scenarios";
	static final String SCENARIOS_URI = "/scenarios";
	static final String SCENARIO_ID_VARIABLE_NAME = "scenarioId";
	static final String SCENARIO_ID_VARIABLE = "{"+SCENARIO_ID_VARIABLE_NAME+"}";
	static final String SCENARIO_ID_VARIABLE_PATH = "/" + SCENARIO_ID_VARIABLE;
	static final String SCENARIO_ENDPOINT_URI = SCENARIOS_URI+SCENARIO_ID_VARIABLE_PATH;
	static final String SCENARIOS_INTERCEPTOR_MAPPING = SCENARIOS_URI+INTERCEPTOR_MAPPING;
	/**
	 * Has one slot and expands to /scenarios/%s; the scenario-scoped format strings below build on
	 * it.
	 */
	static final String SCENARIO_ID_URI_FORMAT = SCENARIOS_URI + "/%s";

	static final String INPUTDATA = "inputData";
	static final String INPUTDATA_URI = "/"+INPUTDATA;
	static final String INPUTDATA_ID_VARIABLE_NAME = "inputDataId";
	static final String INPUTDATA_ID_VARIABLE = "{" + INPUTDATA_ID_VARIABLE_NAME + "}";
	static final String INPUTDATA_ID_VARIABLE_PATH = "/" + INPUTDATA_ID_VARIABLE;
	static final String INPUTDATA_ENDPOINT_URI = INPUTDATA_URI + INPUTDATA_ID_VARIABLE_PATH;
	static final String INPUTDATA_ENDPOINT_SCENARIOS_URI = INPUTDATA_ENDPOINT_URI + "/"+SCENARIOS;
	static final String INPUTDATA_INTERCEPTOR_MAPPING = INPUTDATA_URI+INTERCEPTOR_MAPPING;

	static final String SCENARIO = "scenario";
	static final String SCENARIO_OPTIMIZATION_PARAMETERS = "optimizationParameters";
	static final String SCENARIO_OPTIMIZATION_PARAMETERS_URI = "/" + SCENARIO_OPTIMIZATION_PARAMETERS;
	/**
	 * Expands to /{scenarioId}/optimizationParameters and has no /scenarios prefix.
	 */
	static final String SCENARIO_OPTIMIZATION_PARAMETERS_ENDPOINT_URI = "/{"+SCENARIO_ID_VARIABLE_NAME+"}" 
								+ SCENARIO_OPTIMIZATION_PARAMETERS_URI; 

	static final String SCENARIO_OPTIMIZATIONS = "optimizations";
	static final String SCENARIO_OPTIMIZATIONS_URI = "/" + SCENARIO_OPTIMIZATIONS;
	static final String SCENARIO_OPTIMIZATIONS_ID_VARIABLE_NAME = "optimizationId";
	static final String SCENARIO_OPTIMIZATIONS_ID_VARIABLE = "{" + SCENARIO_OPTIMIZATIONS_ID_VARIABLE_NAME + "}";
	static final String SCENARIO_OPTIMIZATIONS_ID_VARIABLE_PATH = "/" + SCENARIO_OPTIMIZATIONS_ID_VARIABLE;
	static final String SCENARIO_OPTIMIZATIONS_ENDPOINT_URI = SCENARIO_OPTIMIZATIONS_URI + SCENARIO_OPTIMIZATIONS_ID_VARIABLE_PATH;
	/**
	 * Takes two slots, a scenario id and then an optimization id, giving
	 * /scenarios/%s/optimizations/%s.
	 */
	static final String SCENARIO_OPTIMIZATIONS_ID_URI_FORMAT =  SCENARIO_ID_URI_FORMAT + SCENARIO_OPTIMIZATIONS_URI + "/%s";
	
	static final String PDF_DOCUMENTS = "pdfDocuments";
	static final String PDF_DOCUMENTS_URI = "/" + PDF_DOCUMENTS;
	static final String PDF_DOCUMENTS_ID_VARIABLE_NAME = "pdfDocumentId";
	static final String PDF_DOCUMENTS_ID_VARIABLE = "{" + PDF_DOCUMENTS_ID_VARIABLE_NAME + "}";
	static final String PDF_DOCUMENTS_ID_VARIABLE_PATH = "/" + PDF_DOCUMENTS_ID_VARIABLE;
	static final String PDF_DOCUMENTS_ENDPOINT_URI = PDF_DOCUMENTS_URI + PDF_DOCUMENTS_ID_VARIABLE_PATH;
	static final String SCENARIO_PDF_DOCUMENTS_ID_URI_FORMAT = SCENARIO_ID_URI_FORMAT + PDF_DOCUMENTS_URI + "/%s";
	/**
	 * Takes two slots, an input data id and then a document id, giving
	 * /inputData/%s/pdfDocuments/%s.
	 */
	static final String INPUTDATA_PDF_DOCUMENTS_ID_URI_FORMAT = INPUTDATA_URI + "/%s" + PDF_DOCUMENTS_URI + "/%s";
	
	static final String XLS_DOCUMENTS = "xlsDocuments";
	static final String XLS_DOCUMENTS_URI = "/" + XLS_DOCUMENTS;
	static final String XLS_DOCUMENTS_ID_VARIABLE_NAME = "xlsDocumentId";
	static final String XLS_DOCUMENTS_ID_VARIABLE = "{" + XLS_DOCUMENTS_ID_VARIABLE_NAME + "}";
	static final String XLS_DOCUMENTS_ID_VARIABLE_PATH = "/" + XLS_DOCUMENTS_ID_VARIABLE;
	static final String XLS_DOCUMENTS_ENDPOINT_URI = XLS_DOCUMENTS_URI + XLS_DOCUMENTS_ID_VARIABLE_PATH;
	static final String SCENARIO_XLS_DOCUMENTS_ID_URI_FORMAT = SCENARIO_ID_URI_FORMAT + XLS_DOCUMENTS_URI + "/%s";
	
	
	static final String ROWS = "rows";
	static final String ROWS_URI = "/" + ROWS;
	
	static final String TABLES = "tables";
	static final String TABLES_URI = "/" + TABLES;
	static final String TABLE_ID_VARIABLE_NAME = "tableId";
	static final String TABLE_ID_VARIABLE = "{" + TABLE_ID_VARIABLE_NAME + "}";
	static final String TABLE_ID_VARIABLE_PATH = "/" + TABLE_ID_VARIABLE;
	static final String TABLES_ENDPOINT_URI = TABLES_URI + TABLE_ID_VARIABLE_PATH;
	/**
	 * Expands to /tables/{tableId}/rows.
	 */
	static final String TABLES_ENDPOINT_ROWS_URI = TABLES_ENDPOINT_URI + ROWS_URI;
	

	static final String SCENARIO_SOLUTION = "solution";
	static final String SCENARIO_SOLUTION_URI = "/"+SCENARIO_SOLUTION;
	/**
	 * Written with SCENARIO_ID_VARIABLE_NAME in braces rather than SCENARIO_ID_VARIABLE_PATH, but
	 * it yields the same prefix, giving /{scenarioId}/solution.
	 */
	static final String SCENARIO_SOLUTION_ENDPOINT_URI = "/{" + SCENARIO_ID_VARIABLE_NAME + "}" + SCENARIO_SOLUTION_URI;
	static final String SOLUTION_TABLES_URI = SCENARIO_SOLUTION_URI + TABLES_URI;
	static final String SCENARIO_SOLUTION_TABLES_URI = SCENARIO_ID_VARIABLE_PATH + SOLUTION_TABLES_URI;
	static final String SCENARIO_SOLUTION_TABLES_ENDPOINT_URI = SCENARIO_SOLUTION_TABLES_URI+TABLE_ID_VARIABLE_PATH;
	/**
	 * Full expansion is /{scenarioId}/solution/tables/{tableId}/rows, again with no /scenarios
	 * prefix.
	 */
	static final String SCENARIO_SOLUTION_TABLES_ENDPOINT_ROWS_URI = SCENARIO_SOLUTION_TABLES_ENDPOINT_URI + ROWS_URI;
	

	static final String PROGRAMS = "programs";
	static final String PROGRAMS_URI = "/"+PROGRAMS;
	static final String PROGRAMS_ID_VARIABLE_NAME = "programId";
	static final String PROGRAMS_ID_VARIABLE = "{" + PROGRAMS_ID_VARIABLE_NAME + "}";
	static final String PROGRAMS_ID_VARIABLE_PATH = "/" + PROGRAMS_ID_VARIABLE;
	static final String PROGRAMS_ENDPOINT_URI = PROGRAMS_URI + PROGRAMS_ID_VARIABLE_PATH;
	static final String SOLUTION_PROGRAMS_URI = SCENARIO_SOLUTION_URI+PROGRAMS_URI;
	static final String SCENARIO_SOLUTION_PROGRAMS_URI = SCENARIO_ID_VARIABLE_PATH + SOLUTION_PROGRAMS_URI;
	/**
	 * Expands to /{scenarioId}/solution/programs/{programId}.
	 */
	static final String SCENARIO_SOLUTION_PROGRAMS_ENDPOINT_URI = SCENARIO_SOLUTION_PROGRAMS_URI+PROGRAMS_ID_VARIABLE_PATH;

	
	static final String SOLUTION_OPTIMIZATION = "optimization";
	/**
	 * Has the same value as SCENARIO_OPTIMIZATIONS, while SOLUTION_OPTIMIZATION above holds the
	 * singular optimization.
	 */
	static final String SCENARIO_SOLUTION_OPTIMIZATION = "optimizations";
	static final String SCENARIO_SOLUTION_OPTIMIZATION_URI = "/" + SCENARIO_SOLUTION_OPTIMIZATION;

	
	static final String INPUTDATA_UPLOADS = "uploads";
	static final String INPUTDATA_UPLOADS_URI = "/"+INPUTDATA_UPLOADS;
	static final String INPUTDATA_UPLOAD_ID_VARIABLE_NAME = "uploadId";
	static final String INPUTDATA_UPLOAD_ID_VARIABLE = "{" + INPUTDATA_UPLOAD_ID_VARIABLE_NAME + "}";
	static final String INPUTDATA_UPLOAD_ID_VARIABLE_PATH = "/" + INPUTDATA_UPLOAD_ID_VARIABLE;
	static final String INPUTDATA_UPLOAD_ENDPOINT_URI = INPUTDATA_UPLOADS_URI+INPUTDATA_UPLOAD_ID_VARIABLE_PATH;

	static final String BUSINESS_CONTEXTS_ID_URI_FORMAT = Resources.BUSINESS_CONTEXTS_URI + "/%s";

	static final String INPUTDATA_URI_BC_FILTER_FORMAT = Resources.INPUTDATA_URI + Resources.BUSINESS_CONTEXT_FILTER; 
	static final String SCENARIOS_URI_BC_FILTER_FORMAT = Resources.SCENARIOS_URI + Resources.BUSINESS_CONTEXT_FILTER; 
	static final String INPUTDATA_ID_URI_FORMAT = Resources.INPUTDATA_URI + "/%s"; 
	static final String INPUTDATA_UPLOAD_ID_URI_FORMAT = Resources.INPUTDATA_ID_URI_FORMAT + Resources.INPUTDATA_UPLOADS_URI + "/%s";
	/**
	 * Has one slot for the input data id and expands to /inputData/%s/scenarios; the value carries
	 * no filter query.
	 */
	static final String SCENARIOS_FOR_INPUTDATA_URI_BC_FILTER_FORMAT = Resources.INPUTDATA_ID_URI_FORMAT + Resources.SCENARIOS_URI; 
	/**
	 * Takes two slots, an input data id and then a scenario id, giving /inputData/%s/scenarios/%s.
	 */
	static final String SCENARIO_FOR_INPUTDATA_URI_BC_FILTER_FORMAT = Resources.INPUTDATA_ID_URI_FORMAT + Resources.SCENARIOS_URI + "/" + "%s"; 

	static final String JOBS_ID_URI_FORMAT = Resources.JOBS_URI + "/%s";
	
	/**
	 * Has one slot for the job id and expands to /jobs/%s followed by the state query from
	 * JOBS_CANCEL_OPTIONS.
	 */
	static final String JOBS_ID_CANCEL_URI_FORMAT = Resources.JOBS_ID_URI_FORMAT + Resources.JOBS_CANCEL_OPTIONS;

	/**
	 * Holds seven collection names without leading slashes, so they are names rather than paths.
	 * Arrays.asList returns a fixed-size list, so add or remove on this shared list throws
	 * UnsupportedOperationException.
	 */
	static final List<String> RESOURCE_LIST = Arrays.asList (
				Resources.BUSINESS_CONTEXTS, Resources.INPUTDATA, Resources.SCENARIOS, Resources.INPUTDATA_UPLOADS,
				Resources.SCENARIO_SOLUTION_OPTIMIZATION, Resources.JOBS, Resources.TABLES);
	/**
	 * A cache name, not a path segment.
	 */
	static final String JOBS_EXPIRY_CACHE = "moRestJobsExpiryCache";
	
	static final String EXPORTED_TABLES = "exportedTables";
	static final String EXPORTED_TABLES_URI = "/" + EXPORTED_TABLES;
	/**
	 * Reuses the jobId variable name, so it expands to /exportedTables/{jobId}.
	 */
	static final String EXPORTED_TABLE_URI = EXPORTED_TABLES_URI + "/{" + JOBS_ID_VARIABLE_NAME + "}";
	/**
	 * Takes two slots, a scenario id and then the id placed after exportedTables, giving
	 * /scenarios/%s/solution/exportedTables/%s.
	 */
	static final String EXPORTED_TABLE_URI_FORMAT = SCENARIO_ID_URI_FORMAT + SCENARIO_SOLUTION_URI + EXPORTED_TABLES_URI + "/%s";
}
