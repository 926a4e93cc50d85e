package com.ralnoro.analytics.mo.rest.error;

import com.ralnoro.analytics.mo.rest.messages.RestMessage;

/**
 * Enumeration of errors returned by the REST service for SAS Marketing Optimization.
 * 
 * @see MORestException
 * @see com.ralnoro.commons.rest.util.Error
 * @see RestMessage
 */
public enum MOError {
	// no error code
	NO_CODE(-1),
	// bad request errors
	BAD_REQUEST_JOB_UPDATE_NOT_SUPPORTED(13000, "marketing.optimization.jobs.update.not.supported.fmt.txt"),
	BAD_REQUEST_JOB_UPDATE_INVALID_STATE(13001, "marketing.optimization.jobs.update.invalid.state.fmt.txt"),
	BAD_REQUEST_FILTER_PARAMETER(13002, "marketing.optimization.rest.common.BAD_REQUEST.invalid.filter.parameter.fmt.txt"),
	BAD_REQUEST_FILTER_FIELD(13003, "marketing.optimization.rest.common.BAD_REQUEST.invalid.filter.field.parameter.fmt.txt"),
	BAD_REQUEST_FILTER_VALUE(13004, "marketing.optimization.rest.common.BAD_REQUEST.invalid.filter.value.parameter.fmt.txt"),
	BAD_REQUEST_FILTER_ARGS(13005, "marketing.optimization.rest.common.BAD_REQUEST.invalid.filter.number.arguments.fmt.txt"),
	BAD_REQUEST_SORTKEY(13006, "marketing.optimization.rest.common.BAD_REQUEST.invalid.sort.field.parameter.fmt.txt"),
	BAD_REQUEST_SORT_FIELD_PARAMETER(13007, "marketing.optimization.rest.common.BAD_REQUEST.invalid.sort.field.parameter.fmt.txt"),
	BAD_REQUEST_SORT_ORDER_PARAMETER(13008, "marketing.optimization.rest.common.BAD_REQUEST.invalid.sort.order.parameter.fmt.txt"),
	BAD_REQUEST_START_PARAMETER(13009, "marketing.optimization.rest.common.BAD_REQUEST.invalid.start.parameter.fmt.txt"),
	BAD_REQUEST_LIMIT_PARAMETER(13010, "marketing.optimization.rest.common.BAD_REQUEST.invalid.limit.parameter.fmt.txt"),
	// conflict errors
	CONFLICT_UPLOAD(13200, "marketing.optimization.inputdata.CONFLICT.definition.incomplete.txt"),
	CONFLICT_JOB_UPLOAD_CREATE(13201, "marketing.optimization.jobs.create.conflict.fmt.txt"),
	CONFLICT_JOB_DELETE(13202, "marketing.optimization.jobs.delete.conflict.fmt.txt"),
	CONFLICT_JOB_OPTIMIZATION_CREATE(13203, "marketing.optimization.jobs.create.conflict.fmt.txt"),
	CONFLICT_JOB_EXPORT_SOLUTION(13204, "marketing.optimization.jobs.create.conflict.fmt.txt"),
	// 406 Not Acceptable 
	NOT_ACCEPTABLE_EXPORT_ACCEPT_ITEM(13100, "marketing.optimization.scenario.solution.export.bad.accept.item.fmt.txt"),
	NOT_ACCEPTABLE_EXPORT_ACCEPT_ENCODING(13101, "marketing.optimization.scenario.solution.export.bad.accept.encoding.fmt.txt"),
	NOT_ACCEPTABLE_UNSUPPORTED_MEDIA_TYPE(13102, "marketing.optimization.rest.mapper.UNSUPPORTED_MEDIA_TYPE.fmt.txt"),
	// forbidden
	FORBIDDEN_INPUTDATA_CAPABILITIES(13301, "marketing.optimization.inputdata.UNAUTHORIZED.user.capabilities.txt"),
	FORBIDDEN_SCENARIO_CAPABILITIES(13302, "marketing.optimization.scenarios.UNAUTHORIZED.user.capabilities.txt"),
	FORBIDDEN_OPTIMIZATION_DELETE(13303, "marketing.optimization.locked.by.other.user.txt"),
	FORBIDDEN_JOB_DELETE(13304, "marketing.optimization.jobs.delete.conflict.fmt.txt"),
	FORBIDDEN_JOB_CANCEL(13305, "marketing.optimization.jobs.update.conflict.fmt.txt"),
	FORBIDDEN_JOB_UPLOAD_CREATE(13306, "marketing.optimization.jobs.create.conflict.fmt.txt"),
	FORBIDDEN_JOB_OPTIMIZATION_CREATE(13307, "marketing.optimization.jobs.create.conflict.fmt.txt"),
	FORBIDDEN_JOB_EXPORT_SOLUTION(13308, "marketing.optimization.jobs.create.conflict.fmt.txt"),
	FORBIDDEN_UPLOAD_DELETE(13309, "marketing.optimization.locked.by.other.user.txt"),
	// not found errors
	NOT_FOUND_BUSINESS_CONTEXT(13401, "business.context.NOT_FOUND.fmt.txt"),
	NOT_FOUND_INPUT_DATA(13402, "marketing.optimization.inputdata.NOT_FOUND.fmt.txt"),
	NOT_FOUND_SCENARIO(13403, "marketing.optimization.scenario.NOT_FOUND.fmt.txt"),
	NOT_FOUND_INPUT_DATA_UPLOAD(13404, "marketing.optimization.inputdata.upload.NOT_FOUND.fmt.txt"),
	NOT_FOUND_SCENARIO_OPTIMIZATION(13405, "marketing.optimization.scenario.optimization.NOT_FOUND.fmt.txt"),
	NOT_FOUND_JOB(13406, "marketing.optimization.jobs.NOT_FOUND.fmt.txt"),
	NOT_FOUND_SCENARIO_SOLUTION_TABLE(13407,"marketing.optimization.scenario.solution.table.not.found.fmt.txt"),
	NOT_FOUND_SCENARIO_SOLUTION_TABLE_DATA(13408,"marketing.optimization.scenario.solution.table.rows.data.not.found.fmt.txt"),
	NOT_FOUND_PROGRAM(13409,"marketing.optimization.scenario.solution.program.not.found.fmt.txt"),
	NOT_FOUND_PROGRAMS(13410,"marketing.optimization.scenario.solution.programs.not.found.txt"),
	NOT_FOUND_SOLUTION_TABLE_TEMP_FILE(13411,"marketing.optimization.scenario.solution.table.tmp.file.not.found.txt"),
	/**
	 * This constant shares code 13411 with NOT_FOUND_SOLUTION_TABLE_TEMP_FILE, so getError(13411)
	 * returns that earlier constant, never this one.
	 */
	NOT_FOUND_SCENARIO_PDF_DOCUMENT(13411,"marketing.optimization.scenario.pdf.document.NOT_FOUND.fmt.txt"),
	NOT_FOUND_SCENARIO_XLS_DOCUMENT(13412,"marketing.optimization.scenario.xls.document.NOT_FOUND.fmt.txt"),
	NOT_FOUND_INPUT_DATA_PDF_DOCUMENT(13413,"marketing.optimization.input.data.pdf.document.NOT_FOUND.fmt.txt")
	;

	/**
	 * The code is the numeric error id sent to REST clients, and NO_CODE uses -1 to mean that no
	 * specific error applies.
	 */
	private final int code;
	private final String messageKey;

	/**
	 * Instantiates a populated {@code MOError}.
	 * 
	 * @param code
	 *            an integer code that identifies this error
	 * @param messageKey
	 *            a message key, retrievable via {@link MOError#getMessageKey()}, that identifies a resource message for
	 *            the error. A {@code null} value is used to represent a missing resource, and no message.
	 */
	private MOError(int code, String messageKey) {
		this.code = code;
		this.messageKey = messageKey;
	}

	/**
	 * Instantiates an {@code MOError} without an associated message key.
	 * 
	 * @param code
	 *            an integer code that identifies this error
	 */
	private MOError(int code) {
		this.code = code;
		this.messageKey = null;
	}

	/**
	 * Returns the code that identifies this error.
	 * 
	 * @return the code that identifies this error.
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Returns the message key for this error.
	 * 
	 * @return the message key for this error.
	 */
	public String getMessageKey() {
		return messageKey;
	}

	@Override
	public String toString() {
		// The message stays empty when RestMessage is not yet initialised or the error has no key,
		// so toString never fails for those cases. For example, NO_CODE prints as "NO_CODE(-1) :
		// ".
		String message = "";
		if (RestMessage.getInstance() != null) {
			message = (getMessageKey() != null) ? RestMessage.getInstance().getMessage(getMessageKey()) : "";
		}

		return name() + "(" + code + ") : " + message;
	}

	/**
	 * This is a linear scan in declaration order, so when two constants share a code, the one
	 * declared first wins; an unknown code yields NO_CODE.
	 */
	public static MOError getError(int code) {
		for (MOError error : MOError.values()) {
			if (error.code == code)
				return error;
		}
		return NO_CODE;
	}

	/**
	 * The code is resolved through the message key, so keys shared by several constants give the
	 * first constant's code. An unknown or null key gives -1.
	 */
	public static int getCode(String messageKey) {
		return getError(messageKey).getCode();
	}

	/**
	 * Returns the corresponding MOError for the specified message key. If not found, returns
	 * MOError.NO_CODE.
	 * 
	 * @param messageKey
	 *            the message key to find
	 * @return the corresponding MOError for the specified message key
	 */
	public static MOError getError(String messageKey) {
    	// A null key never matches, and NO_CODE's own null key is never found by lookup, so it is
    	// only reached as the fallback.
    	if (messageKey != null) {
        	for (MOError error : MOError.values()) {
        		if (messageKey.equals(error.getMessageKey())) {
        			return error;
        		}
        	}
    	}
		return MOError.NO_CODE;
	}
}
