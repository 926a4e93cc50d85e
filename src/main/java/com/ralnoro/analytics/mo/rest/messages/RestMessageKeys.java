/*
 * Holds the resource-bundle keys passed to RestMessage.getMessage to build error text for REST
 * responses. Each string is used verbatim in the lookup, so a value must match its bundle entry
 * exactly. A key that is absent from the bundle gives an empty message and an error log, not an
 * exception.
 */
package com.ralnoro.analytics.mo.rest.messages;

/**
 * Interface fields are implicitly public, static and final, so the repeated modifiers change
 * nothing. Callers refer to the constants as RestMessageKeys.NAME.
 */
public interface RestMessageKeys {
  public static final String INTERNAL_SERVER_ERROR_KEY = "marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt";
  public static final String INVALID_SESSION = "marketing.optimization.rest.common.FORBIDDEN.invalid.session.fmt.txt";
  public static final String NOT_IMPLEMENTED = "marketing.optimization.rest.common.NOT_IMPLEMENTED.fmt.txt";

  public static final String ID_NOT_FOUND_KEY = "marketing.optimization.common.id.NOT_FOUND.fmt.txt";
  /**
   * MediaMapper.getRepClass passes the unmatched media type as this message's single argument and
   * pairs the text with HTTP 415 Unsupported Media Type.
   */
  public static final String UNSUPPORTED_MEDIA_TYPE = "marketing.optimization.rest.mapper.UNSUPPORTED_MEDIA_TYPE.fmt.txt";

  /**
   * Unlike most keys here, this one has no marketing.optimization prefix, so the bundle entry must
   * use this shorter form.
   */
  public static final String BUSINESS_CONTEXT_NOT_FOUND_KEY = "business.context.NOT_FOUND.fmt.txt";

  /**
   * The BAD_REQUEST keys below cover paging, sorting and filtering query parameters. A key only
   * selects text, and the HTTP status is set by whatever code raises the error.
   */
  public static final String INVALID_START_PARAMETER = "marketing.optimization.rest.common.BAD_REQUEST.invalid.start.parameter.fmt.txt";
  public static final String INVALID_LIMIT_PARAMETER = "marketing.optimization.rest.common.BAD_REQUEST.invalid.limit.parameter.fmt.txt";
  public static final String INVALID_SORT_FIELD_PARAMETER = "marketing.optimization.rest.common.BAD_REQUEST.invalid.sort.field.parameter.fmt.txt";
  public static final String INVALID_SORT_ORDER_PARAMETER = "marketing.optimization.rest.common.BAD_REQUEST.invalid.sort.order.parameter.fmt.txt";
  public static final String INVALID_FILTER_PARAMETER = "marketing.optimization.rest.common.BAD_REQUEST.invalid.filter.parameter.fmt.txt";
  public static final String INVALID_FILTER_FIELD_PARAMETER = "marketing.optimization.rest.common.BAD_REQUEST.invalid.filter.field.parameter.fmt.txt";
  public static final String INVALID_FILTER_VALUE_PARAMETER = "marketing.optimization.rest.common.BAD_REQUEST.invalid.filter.value.parameter.fmt.txt";
  public static final String INVALID_FILTER_NUMBER_ARGUMENTS = "marketing.optimization.rest.common.BAD_REQUEST.invalid.filter.number.arguments.fmt.txt";

  // inputData messages
  public static final String INPUTDATA_NOT_FOUND_KEY = "marketing.optimization.inputdata.NOT_FOUND.fmt.txt";
  /**
   * The read, write and denied permission variants differ only in their last segment, so each one
   * needs its own bundle entry.
   */
  public static final String INPUTDATA_NO_READ_PERMISSION_KEY = "marketing.optimization.inputdata.UNAUTHORIZED.permission.read.txt";
  public static final String INPUTDATA_NO_WRITE_PERMISSION_KEY = "marketing.optimization.inputdata.UNAUTHORIZED.permission.write.txt";
  public static final String INPUTDATA_PERMISSION_DENIED_KEY = "marketing.optimization.inputdata.UNAUTHORIZED.permission.denied.txt";
  public static final String INPUTDATA_UPLOAD_CONFLICT_KEY = "marketing.optimization.inputdata.CONFLICT.definition.incomplete.txt";
  public static final String USER_NOT_AUTHORIZED_FOR_INPUTDATA_ACTIONS = "marketing.optimization.inputdata.UNAUTHORIZED.user.capabilities.txt";

  public static final String INPUTDATA_UPLOAD_NOT_FOUND_KEY = "marketing.optimization.inputdata.upload.NOT_FOUND.fmt.txt";

  public static final String INPUTDATA_UPLOAD_LOCKING_FAILED_KEY = "marketing.optimization.inputdata.upload.locking.failed.txt";
  
  /**
   * The three lock keys and NOT_LOCKED sit directly under marketing.optimization, with no
   * inputdata or scenario segment in their path.
   */
  public static final String LOCKED_BY_ANOTHER_USER_KEY = "marketing.optimization.locked.by.other.user.txt";
  
  public static final String LOCKED_FOR_UPLOAD_IN_PROGRESS_KEY = "marketing.optimization.locked.for.upload.txt";
  
  public static final String LOCKED_FOR_OPTIMIZATION_IN_PROGRESS_KEY = "marketing.optimization.locked.for.optimization.txt";
  
  public static final String NOT_LOCKED = "marketing.optimization.not.locked.txt";
  
  public static final String SCENARIO_NOT_FOUND_KEY = "marketing.optimization.scenario.NOT_FOUND.fmt.txt";

  public static final String SCENARIO_NO_READ_PERMISSION_KEY = "marketing.optimization.scenario.UNAUTHORIZED.permission.read.txt";
  public static final String SCENARIO_NO_WRITE_PERMISSION_KEY = "marketing.optimization.scenario.UNAUTHORIZED.permission.write.txt";
  public static final String SCENARIO_PERMISSION_DENIED_KEY = "marketing.optimization.scenario.UNAUTHORIZED.permission.denied.txt";
  
  /**
   * This key uses the plural scenarios segment, unlike the singular scenario in the neighbouring
   * keys, and the bundle must spell it the same way.
   */
  public static final String USER_NOT_AUTHORIZED_FOR_SCENARIO_ACTIONS = "marketing.optimization.scenarios.UNAUTHORIZED.user.capabilities.txt";

  public static final String SCENARIO_OPTIMIZATION_NOT_FOUND_KEY = "marketing.optimization.scenario.optimization.NOT_FOUND.fmt.txt";

  public static final String USER_NOT_AUTHORIZED_FOR_JOB_ACTIONS = "marketing.optimization.jobs.UNAUTHORIZED.user.capabilities.txt";
  public static final String JOB_NOT_FOUND_KEY = "marketing.optimization.jobs.NOT_FOUND.fmt.txt";

  /**
   * The document keys are split by format and by source, so PDF and XLS lookups resolve to
   * separate entries.
   */
  public static final String SCENARIO_PDF_DOCUMENT_NOT_FOUND_KEY = "marketing.optimization.scenario.pdf.document.NOT_FOUND.fmt.txt";
  public static final String SCENARIO_XLS_DOCUMENT_NOT_FOUND_KEY = "marketing.optimization.scenario.xls.document.NOT_FOUND.fmt.txt";
  public static final String INPUT_DATA_PDF_DOCUMENT_NOT_FOUND_KEY = "marketing.optimization.input.data.pdf.document.NOT_FOUND.fmt.txt";

  public static final String JOB_REQUEST_UNKNOWN_JOB_TYPE = "marketing.optimization.jobs.unknown.job.type.txt";

  /**
   * Job conflict keys are kept per operation, and JOB_CREATE_CONFLICT at the end of the interface
   * shares the same jobs namespace.
   */
  public static final String JOB_DELETE_CONFLICT = "marketing.optimization.jobs.delete.conflict.fmt.txt";
  public static final String JOB_UPDATE_CONFLICT = "marketing.optimization.jobs.update.conflict.fmt.txt";
  public static final String JOB_UPDATE_INVALID_STATE = "marketing.optimization.jobs.update.invalid.state.fmt.txt";
  public static final String JOB_UPDATE_NOT_SUPPORTED = "marketing.optimization.jobs.update.not.supported.fmt.txt";

  public static final String SCENARIO_SOLUTION_INVALID_STATE_KEY = "marketing.optimization.scenario.solution.invalid.state.fmt.txt";
  public static final String SCENARIO_SOLUTION_NOT_SELECTED_KEY = "marketing.optimization.scenario.solution.not.selected.fmt.txt";
  /**
   * The value is split across two lines only for length and is still a single string constant.
   */
  public static final String SCENARIO_SOLUTION_NOT_FOUND_FOR_OPTIMIZED_STATE_KEY =
      "marketing.optimization.scenario.solution.not.found.for.optimized.state.fmt.txt";
  /**
   * The solution keys live under marketing.optimization.scenario.solution. The program, programs
   * and export keys drop the table segment, so their bundle entries must be written without it.
   */
  public static final String SOLUTION_TABLE_NOT_FOUND_KEY = "marketing.optimization.scenario.solution.table.not.found.fmt.txt";
  public static final String SOLUTION_TABLE_TMP_FILE_NOT_FOUND_KEY = "marketing.optimization.scenario.solution.table.tmp.file.not.found.txt";
  public static final String SOLUTION_TABLE_ROW_DATA_NOT_FOUND_KEY = "marketing.optimization.scenario.solution.table.rows.data.not.found.fmt.txt";
  public static final String SOLUTION_TABLE_PROGRAM_NOT_FOUND_KEY = "marketing.optimization.scenario.solution.program.not.found.fmt.txt";
  public static final String SOLUTION_TABLE_PROGRAMS_NOT_FOUND_KEY = "marketing.optimization.scenario.solution.programs.not.found.txt";
  public static final String SOLUTION_TABLE_EXPORT_BAD_ACCEPT_ITEM_KEY = "marketing.optimization.scenario.solution.export.bad.accept.item.fmt.txt";
  public static final String SOLUTION_TABLE_EXPORT_BAD_ACCEPT_ENCODING_KEY =
      "marketing.optimization.scenario.solution.export.bad.accept.encoding.fmt.txt";

  /**
   * Callers reach this key by its name, so its placement after the solution keys has no effect on
   * lookup.
   */
  public static final String JOB_CREATE_CONFLICT = "marketing.optimization.jobs.create.conflict.fmt.txt";
}
