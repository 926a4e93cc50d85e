package com.ralnoro.analytics.crm.error.client;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A closed set of error codes. Each is a constant carrying a string key that names its message in
 * the error resources. The constructor is private, so only the constants declared here exist,
 * apart from copies made by deserialization. Constant names and keys often differ; for example,
 * ISOLATED_EXECUTABLE_NODE has the key "standaloneCommCell". Renaming a constant therefore leaves
 * behaviour alone, but changing a key changes both equality and the message looked up.
 */
public final class ErrorCode implements Serializable
{
	/**
	 * Part of the serialized form. Changing it makes ErrorCode instances serialized earlier fail
	 * to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 6L;
	
	/**
 	 * Attempt to compile a bad regular expression.
 	 */ 
	public final static ErrorCode BAD_MATCH_PATTERN = new ErrorCode("badMatchPattern");
	
	public final static ErrorCode FLOW_ALREADY_EXECUTING = new ErrorCode("flowExecuting");
	
	/**
	 * If a node sends no output to anything else and does not 
	 * requre inputs either, that will possibly crash the campaign. For 
	 * example, a logic node that does not take inputs nor have outputs.
	 */ 
	public final static ErrorCode ISOLATED_EXECUTABLE_NODE = new ErrorCode("standaloneCommCell");
	
	/**
	 * The user tried to execute a control or perturbation node
	 * without any splitting criteria.
	 */ 
	public final static ErrorCode NO_SPLIT_CRITERIA = new ErrorCode("noCriteria");
	
	public final static ErrorCode NODE_ALREADY_EXECUTING = new ErrorCode("nodeExecuting");
		
	/**
	 * Only empty flowcharts can be deleted. 
	 */ 
	public final static ErrorCode DELETE_INVALID_CAMPAIGN = new ErrorCode("deleteInvalid");
	
	/**
	 * In an attempt to edit a comm node's definition, there is no
	 * upstream node mapping to a selected input variable. For example,
	 * adding a subjects variable.
	 */ 
	public final static ErrorCode INVALID_UPSTREAM_NODE = new ErrorCode("upstreamNodeInvalid");
	
	/**
	 * The user attempted to rename a node using a name that is 
	 * already in use within the same use.
	 */ 
	public final static ErrorCode NODE_NAME_IN_USE = new ErrorCode("duplicateNodeName");
	
	/**
	 * Execution was requested without any splitting criteria.
	 */
	public final static ErrorCode EXECUTE_NO_SPLIT_CRITERIA = new ErrorCode("executeNoCriteria");
	
	/**
	 * No variable name info was passed in.
	 */
	public final static ErrorCode EXECUTE_NO_VAR = new ErrorCode("executeNoVar");
	
	/**
	 * Variable with no values cannot be executed
	 */
	public final static ErrorCode EXECUTE_VAR_NO_VALUES = new ErrorCode("executeVarNoValues");
	
	/**
	 * Split produces no matching subjects in one of its branches.
	 */ 
	public final static ErrorCode EMPTY_SPLIT = new ErrorCode("emptySplit");
	
	/**
	 * A logic node or subflow has to be driven by a node that provides
	 * its output as a SQL table.
	 */ 
	@Deprecated
	public final static ErrorCode NONSQL_UPSTREAM = new ErrorCode("upstreamNotSQL");
	
	/**
	 * Link is not valid for various reasons: duplicate link, 
	 * circular link, or fanout (linking upstream to more than one
	 * downstream node).
	 */ 
	public final static ErrorCode INVALID_LINK = new ErrorCode("invalidLink");
	
	/**
	 * Export definition attempted to have no export variables. 
	 */ 
	public final static ErrorCode EXPORT_DEF_NO_VARIABLES = new ErrorCode("exportNoVar");
	
	/**
	 * Export definition attempted to have no description. 
	 */ 
	public final static ErrorCode EXPORT_NO_DESCRIPTION = new ErrorCode("exportNoDescription");
	
	/**
	 * Response data for a response node has an invalid value.
	 */ 
	public final static ErrorCode INVALID_CODE = new ErrorCode("invalidCode");
	
	/**
	 * In the campaign designer, response node is missing a status test.
	 */ 
	public final static ErrorCode MISSING_STATUS_TEST = new ErrorCode("missingStatusTest");
	
	/**
	 * Two nodes whose upstream sets need to have the same general subject
	 * field do not have the same general subject field.
	 */ 
	public final static ErrorCode NONMATCHING_SUBJECTS = new ErrorCode("subjectsDontMatch");
	
	/**
	 * Node is supposed to be one subject level, but has another level as input.
	 */ 
	public final static ErrorCode MAP_BAD_INPUT_SUBJECT = new ErrorCode("subjectBadForMapInput");
	
	/**
	 * The actual rate is a negative number.
	 */ 
	public final static ErrorCode INVALID_ACTUAL_RATE = new ErrorCode("invalidActualRate");
	
	/**
	 * The expected rate is a negative number.
	 */ 
	public final static ErrorCode INVALID_EXPECTED_RATE = new ErrorCode("invalidExpectedRate");
	
	/**
	 * The actual count is an invalid format.
	 */ 
	public final static ErrorCode INVALID_ACTUAL_COUNT = new ErrorCode("invalidActualCount");
	
	/**
	 * The expected count is an invalid format.
	 */ 
	public final static ErrorCode INVALID_EXPECTED_COUNT = new ErrorCode("invalidExpectedCount");
	
	/**
	 * There's a mismatch between flowcharts and diagrams in the flowchart database.
	 */ 
	public final static ErrorCode DIAGRAM_OUT_OF_SYNCH = new ErrorCode("diagramOutOfSynch");
	
	/**
	 * The user attemped to create a response type with the same name
	 * as an existing response type.
	 */ 
	public final static ErrorCode RESPONSE_TYPE_IN_USE = new ErrorCode("responseTypeTaken");
	
	/**
	 * The user attempted to link a comm node or import node
	 * to a response node.
	 */ 
	public final static ErrorCode INVALID_LINK_TO_RESPONSE_NODE = new ErrorCode("responseLink");
	
	/**
	 * The limit data for a filter node does not have filters
	 * that work together, or else combine nicely. 
	 */ 
	public final static ErrorCode INVALID_LIMIT_DATA = new ErrorCode("invalidLimitData");
	
	/**
	 * The preprocessed logic includes instances of '(' with no matching
	 * right parenthesis. 
	 */ 
	public final static ErrorCode NONMATCHING_PARENTHESES = new ErrorCode("parenthesesDontMatch");
	
	/**
	 * A response node refers to a communication code no longer in the table.
	 */ 
	public final static ErrorCode COMMUNICATION_CODE_NOT_FOUND = new ErrorCode("commCodeNotFound");
	
	/**
	 * The user attempted to link a node that has executable descendants.
	 */ 
	public final static ErrorCode LINK_RUNNING_NODES = new ErrorCode("linkRunningNodes");
	
	/**
	 * Usually implies a code error. 
	 */ 
	public final static ErrorCode INVALID_DIAGRAM_NODE = new ErrorCode("invalidDiagramNode");
		
	/**
	 * A communication occurrence could not be found.
	 */ 
	@Deprecated
	public final static ErrorCode OCCURRENCE_NOT_FOUND = new ErrorCode("occurrenceNotFound");
	
	/**
	 * No unused occurrence is available for the communication.
	 */
	public final static ErrorCode COMM_NO_UNUSED_OCCURRENCE = new ErrorCode("commNoUnusedOccurrence");
	
	/**
	 * No unused occurrence is available for the campaign.
	 */
	public final static ErrorCode CAMP_NO_UNUSED_OCCURRENCE = new ErrorCode("campNoUnusedOccurrence");
	
	/**
	 * The user attempted to modify a diagram for a campaign in the middle of running.
	 */ 
	public final static ErrorCode INVALID_WHEN_RUNNING_NODES = new ErrorCode("invalidWhenRunningNodes");
	
	/**
	 * Attempted to do something that isn't licensed for you.
	 */ 
	public final static ErrorCode INVALID_LICENSE = new ErrorCode("invalidLicense");
	
	/**
	 * User attempted to delete a contact history rule assigned to an active communication.
	 */ 
	public final static ErrorCode INVALID_FOLDER_DELETE_ACTION = new ErrorCode("invalidFolderDeleteAction");
	
	/**
	 * User attempted to delete a contact history category containing an assigned rule. 
	 */ 
	public final static ErrorCode INVALID_CATEGORY_DELETE_ACTION = new ErrorCode("invalidCategoryDeleteAction");
	
	/**
	 * User attempted to save changes to a diagram when that diagram was frozen. 
	 */ 
	public final static ErrorCode DIAGRAM_FROZEN = new ErrorCode("diagramFrozen");
	
	/**
	 * User attempted to delete an export definition folder referenced by an LSEG that does NOT reference the folder/campaign.
	 */ 
	public final static ErrorCode INVALID_FOLDER_DELETE_ACTION2 = new ErrorCode("invalidFolderDeleteAction2");

	/**
	 * User attempted to delete an export definition folder that is referenced to the export definition list for an LSEG that references the folder/campaign. 
	 */ 
	public final static ErrorCode INVALID_FOLDER_DELETE_ACTION3 = new ErrorCode("invalidFolderDeleteAction3");

	/**
	 * User attempted to delete an export definition folder referenced by a communication that does NOT reference the folder/campaign.
	 */ 
	public final static ErrorCode INVALID_FOLDER_DELETE_ACTION4 = new ErrorCode("invalidFolderDeleteAction4");

	/**
	 * User attempted to delete an export definition folder that is referenced to the export definition list for a Communication that references the folder/campaign.
	 */ 	
	public final static ErrorCode INVALID_FOLDER_DELETE_ACTION5 = new ErrorCode("invalidFolderDeleteAction5");
	
	/**
	 * User attempted to delete an communication category referenced by a communication that does NOT reference the category.
	 */ 
	public final static ErrorCode INVALID_CATEGORY_DELETE_ACTION2 = new ErrorCode("invalidCategoryDeleteAction2");
	
	/**
	 * A flowchart node (merge or logic) has too many upstream nodes to split on.
	 */ 
	public final static ErrorCode INVALID_UPSTREAM_NODES_TO_SPLIT = new ErrorCode("invalidUpstreamNodesToSplit");
	
	/**
	 * Generic error code which should only be used when validating real time
	 * upstream static cells at configure time.  This does NOT apply to the 
	 * case where an upstream static cell runtime input is actually empty.
	 */
	public final static ErrorCode INVALID_STATIC_CELL = new ErrorCode("invalidStaticCell");
	
	/**
	 * User attempted to delete an object, illegally because it inherits its security from its parent folder and the
	 * user lacks mod access on the parent.
	 */
	public final static ErrorCode READ_ONLY_VIOLATION = new ErrorCode("readOnlyMod");
	
	/**
	 * Like READ_ONLY VIOLATION, but for a non-diagram thing.
	 */
	public final static ErrorCode GENERIC_READ_ONLY_VIOLATION = new ErrorCode("genReadOnlyMod");
	
	/**
	 * Attempt to delete an object in a read-only scheduler group.
	 */
	public final static ErrorCode GROUP_READ_ONLY_VIOLATION = new ErrorCode("groupReadOnlyMod");
	
	/**
	 * Used to indicate an object inherits its permissions from its parent group.
	 */
	public final static ErrorCode GROUP_READ_ONLY_INFO = new ErrorCode("groupManualReadOnlyMod");
	
	/**
	 * When opening a campaign for modification, but somebody else is modifying that campaign.
	 */
	public final static ErrorCode ALREADY_OPEN_FOR_EDIT = new ErrorCode("alreadyOpenMod");
	
	/**
	 * Trying to delete an object, but the object is open for modification.
	 */
	public final static ErrorCode OBJECT_ALREADY_LOCKED = new ErrorCode("objectAlreadyLocked");

	/**
	 * 1 of 2 Errors thrown when the user attempts to modify an environment that has remote deployment associations
	 */
	public final static ErrorCode CANNOT_SAVE_REMOTE_DEPLOYMENT_ENVIRONMENTS = new ErrorCode("cannotSaveRemoteDeploymentEnvironments");
	
	/**
	 * 2 of 2 Errors thrown when the user attempts to modify an environment that has remote deployment associations
	 */
	public final static ErrorCode CANNOT_SAVE_REMOTE_DEPLOYMENT_ENVIRONMENTS2 = new ErrorCode("cannotSaveRemoteDeploymentEnvironments2");

	/**
	 * User attemps to open object that is in use by someone other than themselves.
	 */
	public final static ErrorCode OBJECT_OPEN_ANOTHER_SESSION = new ErrorCode("objectOpenAnotherSession");

	/**
	 * The object is currently in use.
	 */
	public final static ErrorCode OBJECT_CURRENTLY_IN_USE = new ErrorCode("objectCurrentlyInUse");

	/**
	 * User attemps to open object that is locked because user's session expired unexpectedly.
	 */
	public final static ErrorCode OBJECT_OPEN_EXPIRED_SESSION = new ErrorCode("objectOpenExpiredSession");
	
	/**
	 * User attemps to open object, but somebody else is running it.
	 */
	public final static ErrorCode OBJECT_EXECUTIING_ANOTHER_SESSION = new ErrorCode("objectExecutingAnotherSession");
	
	/**
	 * User attemps to open object that is locked, and somebody has it open in an active session.
	 */
	public final static ErrorCode ALREADY_OPEN_LIVE_SESSION = new ErrorCode("objectOpenLiveSession");
	
	/**
	 * User attemps to reference object in an action they know about but item is no longer running
	 * in their session because the user's session expired unexpectedly.
	 */
	public final static ErrorCode NO_LONGER_ACTIVE_SESSION = new ErrorCode("objectNoLongerActiveThisSession");
	
	/**
	 * User attempted to delete an object, but the object is open for modification.
	 */
	public final static ErrorCode CANNOT_DELETE_WHILE_LOCKED = new ErrorCode("genDeleteLockedObject");
	
	/**
	 * Diagram needs at least 1 map containing code.
	 */
	public final static ErrorCode INVALID_MAP_DATA = new ErrorCode("invalidMapData");
	/**
	 * Exclude node points to an excluded node. The second-degree exclusion is pointless.
	 */
	public final static ErrorCode EXCLUDE_EXCLUDED = new ErrorCode("cannotExclude");
	
	/**
	 * Exporting, but the upstream data ID does not match the subject(s) being exported.
	 */
	public final static ErrorCode EXPORT_SUBJECT_MISMATCH = new ErrorCode("exportSubjMismatch");
	
	/**
	 * The clustering node has no input.
	 */
	public final static ErrorCode EMPTY_INPUT_TO_CLUSTER = new ErrorCode("clusterEmptyInput");

	/**
	 * User attempts to modify a deleted campaign.
	 */
	public final static ErrorCode DELETED_DIAGRAM = new ErrorCode("deletedDiagram");

	/**
	 * User attempts to modify a deleted node definition.
	 */
	public final static ErrorCode DELETED_NODE_DEFINITION = new ErrorCode("deletedNodeDef");
	
	/**
	 * The mouse was in the campaign designer, but the user was not selecting anything.
	 */
	public final static ErrorCode NO_LINK = new ErrorCode("noCellSelected");
	
	/**
	 * Logic and communication nodes need to have inputs.
	 */
	public final static ErrorCode LOGIC_NODE_NO_INPUTS = new ErrorCode("noInputsFound");
	
	/**
	 * While not an invalid thing to do, this is a potentially unwanted thing to do.
	 */
	public final static ErrorCode WARN_SUBJECT_MISMATCH = new ErrorCode("warnSubjectMismatch");
	
	/**
	 * The output directory is not defined.
	 */
	public final static ErrorCode MISSING_OUTPUT_DIRECTORY = new ErrorCode("missingOutputDirectory");

	/**
	 * An ancestor of the requested node to execute is currently executing. Therefore, the node
	 * cannot be executed.
	 */
	public final static ErrorCode ANCESTOR_EXECUTING = new ErrorCode("ancestorExecuting");
	
	/**
	 * Parent campaign of node attempting to execute is read only.
	 */
	public final static ErrorCode EXECUTE_READ_ONLY = new ErrorCode("cannotBeExecuted.readOnly");
	
	/**
	 * None of the nodes specified exist for execution.
	 */
	public final static ErrorCode EXECUTE_NO_NODES = new ErrorCode("noNodesToExecute");
	
	/**
	 * None of the communications specified exist on the flow
	 */
	public final static ErrorCode EXECUTE_NO_COMMUNICATIONS = new ErrorCode("noCommToExecute");
	
	/**
	 * An attempt was made to execute a node whose input did not have a communication ID.
	 */
	
	public final static ErrorCode EXECUTE_NO_COMM_ID = new ErrorCode("executeNoCommID");
	
	/**
	 * An attempt was made to execute a node whose input did not have a campaign ID.
	 */
	
	public final static ErrorCode EXECUTE_NO_CAMP_ID = new ErrorCode("executeNoCampID");
	
	/**
	 * An attempt was made to execute a flowchart node which did not have input.
	 */
	
	
	public final static ErrorCode EXECUTE_NO_INPUT_NODE = new ErrorCode("executeNoInputNode");
	
	/**
	 * No subject info was passed in.
	 */
	public final static ErrorCode EXECUTE_NO_SUBJECT = new ErrorCode("executeNoSubject");
	
	/**
	 * An attempt was made to execute a flowchart node without input subject
	 */
	public final static ErrorCode EXECUTE_NO_INPUT_SUBJECT = new ErrorCode("executeNoInputSubject");
	
	/**
	 * An attempt was made to execute a control or perturbation node without a response code
	 */
	public final static ErrorCode EXECUTE_NO_RESPONSE_CODE = new ErrorCode("executeNoResponseCode");
	
	/**
	 * An ancestor of the requested node to execute has not been executed or has been modified
	 * since last executed. It must be executed exactly before the requested node can be executed.
	 */
	public final static ErrorCode EXECUTE_ANCESTOR_NOT_READY = new ErrorCode("executeAncestorNotReady");
	
	/**
	 * An attempt was made to execute a control or perturbation node without type of split criteria
	 */
	public final static ErrorCode EXECUTE_NO_SPLIT_TYPE = new ErrorCode("executeNoSplitType");
	
	/**
	 * An attempt was made to execute a control or perturbation node without the controlling node ID of the split criteria
	 */
	public final static ErrorCode EXECUTE_NO_SPLIT_CONTROLLING_NODE = new ErrorCode("executeNoSplitControllingNode");
	
	/**
	 * An attempt was made to execute a control or perturbation node without group name(s) for split criteria
	 */
	public final static ErrorCode EXECUTE_NO_GROUP_NAMES = new ErrorCode("executeNoGroupNames");
	
	/**
	 * An attempt was made to execute a control or perturbation node without having all of the previous node executed
	 */
	public final static ErrorCode EXECUTE_PREV_NOT_READY = new ErrorCode("executePrevNotReady");
	
	/**
	 * An attempt was made to execute a control or perturbation node without having the caller communication executed
	 */
	public final static ErrorCode EXECUTE_COMM_NEVER_EXECUTED = new ErrorCode("executeCommNeverExecuted");
	
	/** 
	 * An attempt was made to execute a control or perturbation node without control group count size
	 */
	public final static ErrorCode EXECUTE_NO_CONTROL_GROUP_COUNT = new ErrorCode("executeNoControlGroupCount");
	
	/**
	 * An attempt was made to execute a control or perturbation node without control group percentage
	 */
	public final static ErrorCode EXECUTE_NO_CONTROL_GROUP_PERCENTAGE = new ErrorCode("executeNoControlGroupPercentage");

	/**
	 * Communication execution result: Control group with requested size could not be created from the current population within
	 * the requested tolerance.
	 */
	public final static ErrorCode EXECUTE_CONTROL_GROUP_NOT_CREATED_SIZE_TOO_HIGH = new ErrorCode("executeControlGroupNotCreatedCurrentSize");

	/**
	 * Email counterpart of EXECUTE_CONTROL_GROUP_NOT_CREATED_SIZE_TOO_HIGH, returned for it by
	 * getErrorCodeForEmail.
	 */
	public final static ErrorCode EXECUTE_CONTROL_GROUP_NOT_CREATED_SIZE_TOO_HIGH_EMAIL = new ErrorCode("executeControlGroupNotCreatedCurrentSizeEmail");
	
	/**
	 * A/B test execution result: Control group with requested size could not be created from the current population within
	 * the requested tolerance.
	 */
	public final static ErrorCode EXECUTE_CONTROL_GROUP_NOT_CREATED_SIZE_TOO_HIGH_ABTEST = new ErrorCode("executeControlGroupNotCreatedCurrentSizeABTest");

	/**
	 * Email counterpart of EXECUTE_CONTROL_GROUP_NOT_CREATED_SIZE_TOO_HIGH_ABTEST, returned for it
	 * by getErrorCodeForEmail.
	 */
	public final static ErrorCode EXECUTE_CONTROL_GROUP_NOT_CREATED_SIZE_TOO_HIGH_ABTEST_EMAIL = new ErrorCode("executeControlGroupNotCreatedCurrentSizeABTestEmail");
	
	/**
	 * An attempt was made to execute a control or perturbation node where the previous node was a communication node which had not previously
	 * been executed to get the size of the communication.
	 */
	public final static ErrorCode EXECUTE_CONTROL_GROUP_NOT_EXECUTED_SIZE_TOO_HIGH = new ErrorCode("executeControlGroupNotExecutedCurrentSize");
	/**
	 * An attempt was made to execute an A/B Test control or perturbation node where the previous node was a communication node which had not 
	 * previously been executed to get the size of the communication.
	 */
	public final static ErrorCode EXECUTE_CONTROL_GROUP_NOT_EXECUTED_SIZE_TOO_HIGH_ABTEST = new ErrorCode("executeControlGroupNotExecutedCurrentSizeABTest");
	
	
	/**
	 * Has no email counterpart, so getErrorCodeForEmail returns this code unchanged.
	 */
	public final static ErrorCode EXECUTE_CONTROL_GROUP_PERCENTAGE_TOO_HIGH = new ErrorCode("executeControlGroupPercentageTooHigh");
	
	/**
	 * A control or perturbation node was executed, where the splitting criteria could not be met because either the 
	 * control group size or treatment size was less than the minimum
	 */
	public final static ErrorCode EXECUTE_THRESHOLD_CRITERIA_NOT_MET = new ErrorCode("executeThresholdCriteriaNotMet");
	
	/**
	 * Email counterpart of EXECUTE_THRESHOLD_CRITERIA_NOT_MET, returned for it by
	 * getErrorCodeForEmail.
	 */
	public final static ErrorCode EXECUTE_THRESHOLD_CRITERIA_NOT_MET_EMAIL = new ErrorCode("executeThresholdCriteriaNotMetEmail");
	
	/**
	 * An attempt was made to create a link to a Select node that leads to an untreated node.
	 */
	public final static ErrorCode SEL_PREV_UNCONNECTED = new ErrorCode("selPrevUnconnected");

	/**
	 * The number of clusters in a clustering run have changed compared to a former run, so
	 * the links of the clustering node with its upstream node need to be reviewed by the user.
	 */
	public final static ErrorCode CLUSTER_COUNT_CHANGED = new ErrorCode("clusterCountChanged");

	/**
	 * The number of clusters in the last clustering run is not high enough for the given number
	 * of links to the clustering node.
	 */
	public final static ErrorCode NOT_ENOUGH_CLUSTERS = new ErrorCode("notEnoughClusters");
	
	/**
	 * The user attempted to execute a non-runnable node
	 */
	public final static ErrorCode NODE_NOT_RUNNABLE = new ErrorCode("nodeNotRunnable");
	
	/**
	 * The cell attached to the target of a link node could not be found
	 */
	public final static ErrorCode LINK_NODE_TARGET_CELL_NOT_FOUND = new ErrorCode("linkNodeTargetCellNotFound");
	
	/**
	 * The cell attached to the target of a link node exists but could not be run
	 */
	public final static ErrorCode LINK_NODE_TARGET_CELL_NOT_READY = new ErrorCode("linkNodeTargetCellNotReady");
	
	/**
	 * The cell attached to the name of a named link node could not be found
	 */
	public final static ErrorCode NAMED_LINK_NODE_TARGET_CELL_NOT_FOUND = new ErrorCode("namedLinkNodeTargetCellNotFound");
	
	/**
	 * The cell attached to the name of a named link node exists but could not be run
	 */
	public final static ErrorCode NAMED_LINK_NODE_TARGET_CELL_NOT_READY = new ErrorCode("namedLinkNodeTargetCellNotReady");

	/**
	 * The user attempted to execute an export or script node that has never been configured/updated (saved)
	 */
	public final static ErrorCode EXECUTE_NEVER_UPDATED = new ErrorCode("executeNeverUpdated");

	/**
	 * The user attempted to remove the output port of a cell without using the scheduler.
	 */
	public final static ErrorCode REMOVE_OUTPUT_CELL = new ErrorCode("removeOutputCell");
	
	/**
	 * The user attempted to execute a node before it was updated.
	 */
	public final static ErrorCode EXECUTENOTREADYNODE = new ErrorCode("executeNotReadyNode");

	/**
	 * The user attempted to open a communication that references a newer version of the designer.
	 */
	public final static ErrorCode DOWNREV_MIDTIER = new ErrorCode("downRevMidtier");

	/**
	 * An export generator associated with this campaign was missing
	 */
	public final static ErrorCode EXPORT_DEF_MISSING = new ErrorCode("exportDefMissing");

	/**
	 * There were too many subject level export generators
	 */
	public final static ErrorCode EXPORT_TOO_MANY = new ErrorCode("exportTooMany");

	/**
	 * An export destination was missing or invalid
	 */
	public final static ErrorCode EXPORT_DESTINATION_INVALID = new ErrorCode("exportDestinationInvalid");

	/**
	 * An export output name was missing or invalid
	 */
	public final static ErrorCode EXPORT_OUTPUT_NAME_INVALID = new ErrorCode("exportOutputNameInvalid");

	/**
	 * An export output format was invalid
	 */
	public final static ErrorCode EXPORT_OUTPUT_FORMAT_INVALID = new ErrorCode("exportOutputFormatInvalid");

	/**
	 * An export variable's position is invalid
	 */
	public final static ErrorCode EXPORT_POSITION_INVALID = new ErrorCode("exportPositionInvalid");

	/**
	 * An export variable's position is not unique
	 */
	public final static ErrorCode EXPORT_POSITION_NOT_UNIQUE = new ErrorCode("exportPositionNotUnique");

	/**
	 * An export definition name already exists
	 */
	public final static ErrorCode EXPORT_NAME_NOT_UNIQUE = new ErrorCode("exportNameNotUnique");

	/**
	 * An export file attempted to export something non-textual externally or to a database table.
	 */
	public final static ErrorCode EXPORT_NON_TEXT_ONLY = new ErrorCode("exportNonTextOnly");

	/**
	 * An export file cannot be written because an SDM table has columns missing.
	 */
	public final static ErrorCode EXPORT_SDM_COLUMNS_MISSING = new ErrorCode("exportSDMColumnsMissing");

	/**
	 * A required field in CI360 export definition was missing
	 */
	public final static ErrorCode EXPORT_CI360_REQUIRED_FIELD_MISSING = new ErrorCode("exportCI360RequiredFieldMissing");

	/**
	 * A field in the CI360 export definition configuration file is invalid
	 */
	public final static ErrorCode EXPORT_CI360_FIELDS_INVALID = new ErrorCode("exportCI360FieldsInvalid");

	/**
	 * The CI360 export output name is invalid
	 */
	public final static ErrorCode EXPORT_CI360_OUTPUT_NAME_INVALID = new ErrorCode("exportCI360OutputNameInvalid");
	
	/**
	 * The CI360 export output type is not supported.
	 */
	public final static ErrorCode EXPORT_CI360_OUTPUT_TYPE_NOT_SUPPORTED = new ErrorCode("exportCI360OutputTypeNotSupported");
	
	/**
	 * Sorting criteria for export definition configured in CI360 export definition configuration file is not supported.
	 */
	public final static ErrorCode EXPORT_CI360_SORTING_NOT_SUPPORTED = new ErrorCode("exportCI360SortingNotSupported");

	/**
	 * Seeds are not supported by CI360 exports
	 */
	public final static ErrorCode EXPORT_CI360_SEEDS_NOT_SUPPORTED = new ErrorCode("exportCI360SeedsNotSupported");
	
	/**
	 * There is a mismatch between the cell being owrritten and the overwrite option on the 
	 * CI360 export definition configuration file.
	 */
	public final static ErrorCode EXPORT_CI360_APPEND_NOT_SUPPORTED = new ErrorCode("exportCI360AppendNotSupported");

	/**
	 * CI360 export nodes do not support control groups
	 */
	public final static ErrorCode EXPORT_CI360_CONTROL_GROUP_NOT_SUPPORTED = new ErrorCode("exportCI360ControlGroupNotSupported");

	/**
	 * More than one treatment was assigned in a CI360 export.
	 */
	public final static ErrorCode EXPORT_CI360_MULTIPLE_TREATMENTS_ASSIGNED = new ErrorCode("exportCI360MultipleTreatmentsAssigned");
	
	/**
	 * An error occurred when copying the CSV file to the cell work area on the server
	 */
	public final static ErrorCode EXPORT_CI360_ERROR_COPYING_CSV = new ErrorCode("exportCI360ErrorCopyingCSV");
	
	/**
	 * The user attempted to export the entire line item series, but not all the line items were currently
	 * visible so an inconsistent state (2 editors opened, with different notions with what the LIS was)
	 * may have existed.
	 */
	public final static ErrorCode EXPORT_MISSING_LINE_ITEMS = new ErrorCode("exportMissingLineItems");
	
	/**
	 * An export path was invalid.
	 */
	public final static ErrorCode EXPORT_PATH_INVALID = new ErrorCode("exportPathInvalid");
	
	/**
	 * An error occurred during copying XML contents to work area on the server.
	 */
	public final static ErrorCode EXPORT_ERROR_COPYING_XML_TO_WORK = new ErrorCode("exportErrorCopyingXmlToWork");
	
	/**
	 * An Aster export was missing a partition key.
	 */
	public final static ErrorCode EXPORT_ERROR_NO_ASTER_PARTITION_KEY = new ErrorCode("exportErrorNoAsterPartitionKey");
	
	/**
	 * There were not enough objects to fill an export input as requested
	 */
	public final static ErrorCode EXPORT_NOT_ENOUGH = new ErrorCode("exportNotEnough");
	
	/**
	 * There were not enough objects to fill control groups in exports, there needs
	 * to be at least one control group and the treatment group from each export in a chain.
	 */
	public final static ErrorCode EXPORT_ERROR_NOT_ENOUGH_FOR_CONTROL_GROUPS = new ErrorCode("exportNotEnoughForControlGroups");
	
	/**
	 * Attempt to run a communication from with a communication already running.
	 */
	public final static ErrorCode EXPORT_ILLEGAL_COMM = new ErrorCode("exportIllegalComm");
	
	/**
	 * An export file has no fields, that is to be exported. At least one must be ticked
	 * for the export file to be created.
	 */
	public final static ErrorCode EXPORT_EMPTY_EXPORTDEF = new ErrorCode("exportEmptyExportDef");

	/**
	 * Export file node contains no export definitions to export - even though the input should
	 * be filled with items of data type export file.
	 */
	public final static ErrorCode EXPORT_NO_EXPORTDEFS = new ErrorCode("exportNoExportDefs");
	
	/**
	 * message added to communication node when export definition is null
	 */
	public final static ErrorCode EXPORT_COMM_FIELD = new ErrorCode("exportCommField");
	
	/**
	 * message added to communication node when export definition is null
	 */
	public final static ErrorCode EXPORT_CAMP_FIELD = new ErrorCode("exportCampField");

	/**
	 * The export file does not exist
	 */
	public final static ErrorCode EXPORT_FILE_DOES_NOT_EXIST = new ErrorCode("exportNoFile");
	
	/**
	 * Export file doesn't have the correct user permissions.
	 */
	public final static ErrorCode EXPORT_FILE_ACCESS_ERROR = new ErrorCode("exportAccessError");

	/**
	 * The user tried to execute a flowchart with an unknown field for an export file.
	 */
	public final static ErrorCode EXPORT_UNKNOWN_FIELD = new ErrorCode("exportUnknownField");

	/**
	 * The user tried to execute a flowchart with a fixed field for an export file taken from
	 * upstream data and one of the values is too long for the field
	 */
	public final static ErrorCode EXPORT_VALUE_TOO_LONG = new ErrorCode("exportValueTooLong");

	/**
	 * The user tried to execute the data item split node without any data item values entered.
	 */
	public final static ErrorCode SPLIT_NO_DATA_ITEM_VALUES = new ErrorCode("splitNoDataItemValues");

	/**
	 * The user tried to execute the previous split node without any splits.
	 */
	public final static ErrorCode SPLIT_NO_PREV_VALUES = new ErrorCode("splitNoPrev");
	
	/**
	 * The user tries to create link(s) that exceed(s) the allowed number of links on a particular node.
	 */
	public final static ErrorCode TOO_MANY_LINKS = new ErrorCode("tooManyLinks");

	/**
	 * The node is not executable.
	 */
	public final static ErrorCode NOT_EXECUTABLE = new ErrorCode("notExecutable");
	
	/**
	 * The user tried to update the Contact History when it was not triggered by or included 
	 * in a subject level export.
	 */
	public final static ErrorCode NO_SUBJECT_LEVEL_EXPORTS = new ErrorCode("noSubjectLevelExportForCHUpdate");
	
	public final static ErrorCode NO_PERMISSION = new ErrorCode("noPermission");
	
	/**
	 * Currently locked by another user
	 */
	public final static ErrorCode LOCKED_BY = new ErrorCode("lockedBy");
	
	public final static ErrorCode EXECUTION_FAILED = new ErrorCode("executionFailed");
	
	/**
	 * The subject level in the linked campaign/communication does not match the original subject level.
	 * This could be because the original subject level changed after the link was created or the 
	 * subject level of the target campaign/communication changed.
	 */
	public final static ErrorCode LINKED_SUBJECT_MISMATCH = new ErrorCode("linkedSubjectMismatch");
	
	///////////////////////////////////////////////////////////////////////////////
	//
	// Start of A/B Test Codes
	//
	///////////////////////////////////////////////////////////////////////////////
	
	/**
	 * A/B Test execution result: Input data not large enough
	 */
	public final static ErrorCode ABTEST_POPULATION_TOO_SMALL = new ErrorCode("abtestPopulationTooSmall");
	
	/**
	 * A/B Test execution result: Champion group not large enough
	 */
	public final static ErrorCode ABTEST_CHAMPION_TOO_SMALL = new ErrorCode("abtestChampionTooSmall");
	
	/**
	 * A/B Test execution result: A/B Test execution failed because of problem in a control group export
	 */
	public final static ErrorCode ABTEST_EXECUTION_FAILED_CG_TOO_LARGE = new ErrorCode("abtestExecutionFailedControlGroupTooLarge");
	
	///////////////////////////////////////////////////////////////////////////////
	//
	// End of A/B Test Codes
	//
	///////////////////////////////////////////////////////////////////////////////

	public final static ErrorCode NO_EXECUTION_DEOPTIMIZED = new ErrorCode("deOptimizedCampaign");
	
	/**
	 * The campaign is already open.
	 */
	public final static ErrorCode CAMPAIGN_ALREADY_OPEN = new ErrorCode("campaignAlreadyOpen");
	
	/**
	 * Tried to remote launch an action when the associated remote environment name is removed.
	 */
	public final static ErrorCode REMOTE_ENVIRONMENT_MISSING = new ErrorCode("remoteEnvironmentMissing");
	
	/**
	 * Tried to remote launch an action when the associated object is removed.
	 */
	public final static ErrorCode REMOTE_ACTION_OBJECT_MISSING = new ErrorCode("remoteActionObjectMissing");
	
	/**
	 * Remote access issues, e.g. mid tier not available or unwilling to allow the user to access the remote mid tier.
	 */
	public final static ErrorCode REMOTE_ACTION_PROBLEMS = new ErrorCode("remoteActionProblems");
	
	/**
	 * Code node link problems
	 */
	public final static ErrorCode INVALID_CODENODE_LINK = new ErrorCode("invalidCodeNodeLink");
	
	/**
	 * Configuring a code node that has no subject at all.
	 */
	public final static ErrorCode CODE_NODE_NO_SUBJECT = new ErrorCode("codeNodeNoSubject");
	
	/**
	 * Attempting to Update an object that isn't there.
	 */
	public final static ErrorCode OBJECT_DOES_NOT_EXIST = new ErrorCode("objectDoesNotExist");
	
	public final static ErrorCode OBJECT_DELETION_NOT_AUTHORIZED = new ErrorCode("objectDeletionNotAuthorized");
	
	/**
	 * An error to indicate the attempted operation cannot be 
	 * executed on the selected flow chart environment.
	 */
	public final static ErrorCode INVALID_ENVIRONMENT = new ErrorCode("invalidEnvironment");

	/**
	 * An error to indicate the attempted operation cannot be 
	 * executed on the selected business context.
	 */
	public final static ErrorCode INVALID_BUSINESS_CONTEXT = new ErrorCode("invalidBusinessContext");
	
	/**
	 * An error to indicate the business context name is invalid
	 */
	public final static ErrorCode INVALID_BUSINESS_CONTEXT_NAME = new ErrorCode("invalidBusinessContextName");

	/**
	 * An error to indicate the business context description is invalid
	 */
	public final static ErrorCode INVALID_BUSINESS_CONTEXT_DESCRIPTION = new ErrorCode("invalidBusinessContextDescription");
	
	/**
	 * An error to indicate the business context info map URL is invalid
	 */
	public final static ErrorCode INVALID_BUSINESS_CONTEXT_INFO_MAP_URL = new ErrorCode("invalidBusinessContextInfoMapUrl");

	/**
	 * An error to indicate the business context report path is invalid
	 */
	public final static ErrorCode INVALID_BUSINESS_CONTEXT_REPORT_FOLDER_PATH = new ErrorCode("invalidBusinessContextReportFolderPath");
	
	/**
	 * An error to indicate the business context campaign name format is invalid
	 */
	public final static ErrorCode INVALID_BUSINESS_CONTEXT_CAMP_NAME_FORMAT = new ErrorCode("invalidBusinessContextCampNameFormat");

	/**
	 * An error to indicate the business context campaign code format is invalid
	 */
	public final static ErrorCode INVALID_BUSINESS_CONTEXT_CAMP_CODE_FORMAT = new ErrorCode("invalidBusinessContextCampCodeFormat");
	
	/**
	 * An error to indicate the business context communication code format is invalid
	 */
	public final static ErrorCode INVALID_BUSINESS_CONTEXT_COMM_CODE_FORMAT = new ErrorCode("invalidBusinessContextCommCodeFormat");
	
	/**
	 * The business context code is invalid.
	 */
	public final static ErrorCode INVALID_BUSINESS_CONTEXT_CODE = new ErrorCode("invalidBusinessContextCode");
	
	/**
	 * The business context does not have a path for the type of object that needs one.
	 */
	public final static ErrorCode INVALID_BUSINESS_CONTEXT_NO_PATH = new ErrorCode("invalidBusinessContextNoPath");
	
	/**
	 * Business context path names are unique by path type.
	 */
	public final static ErrorCode INVALID_BUSINESS_CONTEXT_PATH_NOT_UNIQUE = new ErrorCode("invalidBusinessContextPathNotUnique");

    /**
     * The only code registered in _sdmExecutionErrorMap, so getErrorCodeForSDM resolves its key
     * "sdm.broadcastNotFound" and no other. Changing this key changes the string callers must pass
     * to get the constant back.
     */
    public final static ErrorCode SDM_EXECUTION_BROADCAST_NOT_FOUND = new ErrorCode("sdm.broadcastNotFound");

    /**
     * Has its email counterpart on the next line. The pair is registered in _emailErrorMap.
     */
    public final static ErrorCode TESTSPLIT_CNT_NO_ROOM_FOR_CHAMPION_NO_CHALLENGERS = new ErrorCode("testSplitNoRoomForChampionNoChallengers");
    /**
     * Returned by getErrorCodeForEmail in place of
     * TESTSPLIT_CNT_NO_ROOM_FOR_CHAMPION_NO_CHALLENGERS.
     */
    public final static ErrorCode TESTSPLIT_CNT_NO_ROOM_FOR_CHAMPION_NO_CHALLENGERS_EMAIL = new ErrorCode("testSplitNoRoomForChampionNoChallengersEmail");

    public final static ErrorCode SCHED_MGR_DISPOSE_METADATA_EXCEPTION = new ErrorCode("exceptionDisposingMetadatStore");
    public final static ErrorCode UNABLE_DELETE_TABLES = new ErrorCode("unableToDeleteTables");
    public final static ErrorCode UNABLE_DELETE_SCHEDULES = new ErrorCode("unableToDeleteSchedule");

    public final static ErrorCode CAMPAIGN_GROUP_EXE_ERRORS = new ErrorCode("campaignGroupExecutionErrors");
    public final static ErrorCode CAMPAIGN_GROUP_NO_SAVEAS = new ErrorCode("noCampGrpSaveAs");

    public final static ErrorCode OBJECT_OPTIMISTIC_LOCK = new ErrorCode("objectOptimisticLock");
    /**
     * Has a key distinct from OBJECT_OPTIMISTIC_LOCK, so the two never compare equal.
     */
    public final static ErrorCode OBJECT_OPTIMISTIC_LOCK1 = new ErrorCode("objectOptimisticLock1");

    public final static ErrorCode QUERY_CANCELLED = new ErrorCode("queryCancelled");
    public final static ErrorCode QUERY_CANCELLED_UNLOCK = new ErrorCode("queryCancelledUnlock");
    public final static ErrorCode QUERY_CANCELLED_LOGOUT = new ErrorCode("queryCancelledLogout");

    public final static ErrorCode NO_SECURITY_CONTEXT = new ErrorCode("noSecurityContext");

    public final static ErrorCode LOGIN_ERROR = new ErrorCode("loginError");

    public final static ErrorCode INVALID_CAMPAIGN_ID = new ErrorCode("invalidCampaignId");
    public final static ErrorCode INVALID_FLOW_ID = new ErrorCode("invalidFlowId");
    public final static ErrorCode INVALID_CAMPAIGN_GROUP_ID = new ErrorCode("invalidCampaignGroupId");

    public final static ErrorCode UNABLE_TO_RELEASE_LOCK = new ErrorCode("unableToReleaseLock");

    public final static ErrorCode CANNOT_RENAME_READ_ONLY = new ErrorCode("cannotRenameReadOnly");
    public final static ErrorCode CANNOT_RENAME_CURRENTLY_LOCKED = new ErrorCode("cannotRenameCurrentlyLocked");
    public final static ErrorCode CANNOT_RENAME_DIFFERENT_NAME = new ErrorCode("cannotRenameDifferentName");
    public final static ErrorCode CANNOT_RENAME_SHARED_DEFINITION = new ErrorCode("cannotRenameSharedDefinition");

    public final static ErrorCode INVALID_SCORE_COL_NAME = new ErrorCode("invalidScoreColName");
    public final static ErrorCode INVALID_SCORE_COL_NAME_BEGIN_WITH = new ErrorCode("invalidScoreColNameBeginWith");
    public final static ErrorCode INVALID_SCORE_COL_NAME_NOT_BEGIN_WITH = new ErrorCode("invalidScoreColNameNotBeginWith");
    public final static ErrorCode INVALID_SCORE_COL_NAME_LENGTH = new ErrorCode("invalidScoreColNameLength");
    public final static ErrorCode INVALID_SCORE_COL_NAME_CANNOT_CONTAIN = new ErrorCode("invalidScoreColNameCannotContain");

    public final static ErrorCode INVALID_ESP_LOCATION = new ErrorCode("invalidESPLocation");
    public final static ErrorCode CALC_VAR_NAME_IN_USE = new ErrorCode("duplicateCalculatedVariableName");

    public final static ErrorCode CELEBRUS_RESOURCE_URI_NOT_EXISTS = new ErrorCode("celebrusResourceUriNotExists");

    public final static ErrorCode INVALID_NAME = new ErrorCode("invalidName");
    public final static ErrorCode NOEXECUTABLE_NODES = new ErrorCode("NoExectuableNodes");

    /**
     * This key and the next three begin with an uppercase letter. Keys are compared exactly, case
     * included, so a lowercase spelling will not match them.
     */
    public final static ErrorCode NO_PERM_TO_HIDE_CAMP = new ErrorCode("NoPermToHideCamp");
    public final static ErrorCode NO_PERM_TO_HIDE_TREATMENT = new ErrorCode("NoPermToHideTreatment");

    public final static ErrorCode HIDE_CAMP_LOCKED = new ErrorCode("HideCampLocked");
    public final static ErrorCode HIDE_TREATMENT_LOCKED = new ErrorCode("HideTreatmentLocked");

    public final static ErrorCode DATA_ITEM_CHANGED_AGGREGATE = new ErrorCode("dataItemChangedAggregate");
    public final static ErrorCode DATA_ITEM_CHANGED_LEVEL = new ErrorCode("dataItemChangedLevel");

    public final static ErrorCode CUSTOM_DETAIL_NO_MATCH = new ErrorCode("customDetailNotFound");
    public final static ErrorCode CUSTOM_DETAIL_MANY_MATCHES = new ErrorCode("customDetailManyFound");
    public final static ErrorCode CUSTOM_DETAIL_NOT_FOUND_FOR_SELECT = new ErrorCode("customDetailNotFoundForSelect");    
    public final static ErrorCode CUSTOM_TAG_NOT_FOUND_FOR_SELECT = new ErrorCode("customTagNotFoundForSelect");    
    public final static ErrorCode CUSTOM_DETAIL_NO_VALUE = new ErrorCode("customDetailNoValue");
    public final static ErrorCode CUSTOM_TAG_NO_VALUE = new ErrorCode("customTagNoValue");
    public final static ErrorCode CUSTOM_DETAIL_INCOMPATIBLE = new ErrorCode("customDetailIncompatible");
    public final static ErrorCode CAMPAIGN_ATTRIBUTE_INCOMPATIBLE = new ErrorCode("campaignAttributeIncompatible");
    public final static ErrorCode CUSTOM_TAG_INCOMPATIBLE = new ErrorCode("customTagIncompatible");    

    public final static ErrorCode CAMPAIGN_NOT_REMOVED_NO_PERMS = new ErrorCode("campaignNotRemovedNoPerms");
    public final static ErrorCode CAMPAIGN_NOT_REMOVED_LOCKED = new ErrorCode("campaignNotRemovedLocked");

    public final static ErrorCode OPT_CAMPAIGN_ALREADY_EXECUTED = new ErrorCode("optCampaignAlreadyExecuted");
    public final static ErrorCode EXCEPTION_ADDING_CHANNEL = new ErrorCode("exceptionAddingChannel");
    public final static ErrorCode RHS_VALUE_INCOMPATIBLE = new ErrorCode("rhsValueIncompatible");

    public final static ErrorCode MAMO_CANNOT_OPEN_CAMPAIGN = new ErrorCode("mamoCannotOpenCampaign");
    public final static ErrorCode OPTIMIZATION_EXECUTE_INVALID_REFINEMENT_SHAREDPATH = new ErrorCode("OptimizationExecuteInvalidRefinementSharedPath");
    public final static ErrorCode OPTIMIZATION_EXECUTE_INVALID_SHAREDPATH = new ErrorCode("OptimizationExecuteInvalidSharedPath");
    public final static ErrorCode FLEX_MATCH_NONE_SELECTED_DELETED = new ErrorCode("flexMatchNoneSelectedDeleted");

    public final static ErrorCode EMPTY_PERMISSION_ERROR = new ErrorCode("removeAllPermissionsError");
    public final static ErrorCode UNABLE_CHANGE_OPTIMIZATION_SUMMARY = new ErrorCode("MOMAUnableChangeOptimizationSummary");

    public final static ErrorCode DEPLOY_CAMPAIGN_END_DATE_PASSED = new ErrorCode("deployCampaignEndDatePassed");
    public final static ErrorCode DEPLOY_TREATMENT_END_DATE_PASSED = new ErrorCode("deployTreatmentEndDatePassed");
    public final static ErrorCode DEPLOY_STANDARD_REPLY_TREATMENT_END_DATE_PASSED = new ErrorCode("deployStandardReplyTreatmentEndDatePassed");

    public final static ErrorCode PROCESS_EXPORT_ANCESTOR_CHILD = new ErrorCode("exportAncestorOfProcessNode");
    public final static ErrorCode PROCESS_CHILD_EXPORT_ANCESTOR = new ErrorCode("processNodeHasChildren");

    public final static ErrorCode TAP_TABLE_DEPRECATED = new ErrorCode("tabTableDeprecated");

    public final static ErrorCode GROUP_NO_EXECUTE_CAMPAIGNS_OPEN = new ErrorCode("groupNotExecutableCampaignsOpen");

    public final static ErrorCode JAVA_SECURITY_ERROR = new ErrorCode("javaSecurityError");

    public final static ErrorCode TREATMENT_TARGET_DELIVERY_START_TIME_NOT_VALID = new ErrorCode("treatmentTargetDeliveryStartTimeNotValid");
    public final static ErrorCode TREATMENT_TARGET_DELIVERY_END_TIME_NOT_VALID = new ErrorCode("treatmentTargetDeliveryEndTimeNotValid");

    public final static ErrorCode UPDATING_LINK_NODE_REPORTED_PROBLEMS = new ErrorCode("updatingLinkNodeReportedProblems");

    public final static ErrorCode TREATMENT_MAXIMUM_NOT_VALID = new ErrorCode("treatmentMaximumNotValid");
    public final static ErrorCode TREATMENT_SCORE_NOT_VALID  = new ErrorCode("treatmentScoreNotValid");
    public final static ErrorCode TREATMENT_ELIGIBILITY_NOT_VALID  = new ErrorCode("treatmentEligibilityNotValid");

    public final static ErrorCode CAMPAIGN_GROUP_MEMBER_DIRECT_DEP_NO_EXE_NOW = new ErrorCode("campaignGroupMemberDirectDepNoExeNow");
    public final static ErrorCode CAMPAIGN_GROUP_MEMBER_INDIRECT_DEP_NO_EXE_NOW = new ErrorCode("campaignGroupMemberIndirectDepNoExeNow");
    public final static ErrorCode CAMPAIGN_GROUP_MEMBER_DIRECT_DEP_NO_OPT_NO_EXE_NOW = new ErrorCode("campaignGroupMemberDirectDepNoOptNoExeNow");
    public final static ErrorCode CAMPAIGN_GROUP_MEMBER_INDIRECT_DEP_NO_OPT_NO_EXE_NOW = new ErrorCode("campaignGroupMemberIndirectDepNoOptNoExeNow");
    public final static ErrorCode LINK_NODE_GROUP_MEMBER_DIRECT_DEP_NO_EXE_NOW = new ErrorCode("linkNodeGroupMemberDirectDepNoExeNow");
    public final static ErrorCode LINK_NODE_GROUP_MEMBER_INDIRECT_DEP_NO_EXE_NOW = new ErrorCode("linkNodeGroupMemberIndirectDepNoExeNow");
    public final static ErrorCode LINK_NODE_GROUP_MEMBER_DIRECT_DEP_NO_OPT_NO_EXE_NOW = new ErrorCode("linkNodeGroupMemberDirectDepNoOptNoExeNow");
    public final static ErrorCode LINK_NODE_GROUP_MEMBER_INDIRECT_DEP_NO_OPT_NO_EXE_NOW = new ErrorCode("linkNodeGroupMemberIndirectDepNoOptNoExeNow");

    public final static ErrorCode CELL_NOT_AVAIL_FOR_LINKING_BUT_LINKED_TO_VIEWABLE = new ErrorCode("cellNotAvailForLinkingButLinkedToViewable");
    public final static ErrorCode CELL_NOT_AVAIL_FOR_LINKING_BUT_LINKED_TO_NOT_VIEWABLE = new ErrorCode("cellNotAvailForLinkingButLinkedToNotViewable");

    public final static ErrorCode CELL_IS_LINKED_TO_VIEWABLE = new ErrorCode("cellIsLinkedToViewable");
    public final static ErrorCode CELL_IS_LINKED_TO_NOT_VIEWABLE = new ErrorCode("cellIsLinkedToNotViewable");

    public final static ErrorCode EXPORT_CI360_NOT_ALLOWED_SUBJECT = new ErrorCode("exportCI360NotAllowedSubject");
    public final static ErrorCode EXPORT_CI360_NOT_ALLOWED_NODE_SUBJECT = new ErrorCode("exportCI360NotAllowedNodeSubject");
    public final static ErrorCode EXPORT_CI360_NOT_ALLOWED_DEF_SUBJECT = new ErrorCode("exportCI360NotAllowedDefSubject");
	
    public final static ErrorCode UDF_POSSIBLE_VALUES_REQUEST_FOR_WRONG_TYPE = new ErrorCode("udfPossibleValuesRequestForWrongType");
    public final static ErrorCode UDF_IN_REQUEST_NOT_FOUND = new ErrorCode("udfInRequestNotFound");
	
    public final static ErrorCode DATA_GRID_IDENTIFIER_COLUMN_TYPE_MISMATCH = new ErrorCode("dataGridIdentifierColumnTypeMismatch");
    
    public final static ErrorCode PUBLISH_CAMPAIGN_NOT_DEPLOYED = new ErrorCode("publishCampaignNotDeployed");
    public final static ErrorCode PUBLISH_CAMPAIGN_SET_NOT_DEPLOYED = new ErrorCode("publishCampaignSetNotDeployed");


    public final static ErrorCode CURRENT_USER_DOESNT_HAVE_AUTH_DOMAIN_CONFIGURED = new ErrorCode("currentUserDoesntHaveAuthDomainConfigured");
    public final static ErrorCode CONNECTION_TO_REMOTE_SERVER_FAILED = new ErrorCode("connectionToRemoteServerFailed");

    /**
     * Carries the same key as LOGON_TO_REMOTE_MONITOR_SERVICE_FAILED below, so the two are equal
     * ErrorCodes.
     */
    public final static ErrorCode LOGON_TO_REMOTE_DS_DESIGN_SERVER_FAILED = new ErrorCode("logonToRemoteServerFailed");
    public final static ErrorCode EXPORT_SORT_CRITERIA_OVERRIDE = new ErrorCode("exportSortCriteriaOverride");

    /**
     * Shares the key "logonToRemoteServerFailed" with LOGON_TO_REMOTE_DS_DESIGN_SERVER_FAILED.
     * Equality and hashing use only the key, so the two constants compare equal, hash alike and
     * name the same message. Code that receives one cannot tell it from the other, and a map keyed
     * by either holds a single entry for both.
     */
    public final static ErrorCode LOGON_TO_REMOTE_MONITOR_SERVICE_FAILED = new ErrorCode("logonToRemoteServerFailed");
    public final static ErrorCode CONTACT_HISTORY_TABLE_NOT_EXISTS = new ErrorCode("contactHistoryTableNotExists");
    public final static ErrorCode RESPONSES_TABLE_NOT_EXISTS = new ErrorCode("responsesTableNotExists");
    public final static ErrorCode PRESENTED_TREATMENTS_TABLE_NOT_EXISTS = new ErrorCode("presentedTreatmentsTableNotExists");

    public final static ErrorCode MISSING_STAGING_REPORTING_LIBREF = new ErrorCode("missingStagingReportingLibref");
    public final static ErrorCode AUTOMATIC_SCORING_SUBJECT_MISMATCH = new ErrorCode("automaticScoringSubjectMismatch");

    public final static ErrorCode UNEXPECTED_HTTP_RESPONSE = new ErrorCode("unexpectedHTTPResponse");

    public final static ErrorCode UNEXPECTED_HTTP_RESPONSE_WITH_ARGS = new ErrorCode("unexpectedHTTPResponseWithArgs");

    public final static ErrorCode WEBSERVICEINVOCATION_INVALID_BCCONNECTIONDETAILS = new ErrorCode("webServiceInvocationInvalidBCConnectionDetails");
    public final static ErrorCode WEBSERVICEINVOCATION_MISSING_CREDENTIALS = new ErrorCode("webServiceInvocationMissingCredentials");
    public final static ErrorCode WEBSERVICEINVOCATION_INVALID_CREDENTIALS = new ErrorCode("webServiceInvocationInvalidCredentials");
    public final static ErrorCode WEBSERVICEINVOCATION_INVALID_CREDENTIALS_IN_BC = new ErrorCode("webServiceInvocationInvalidCredentialsInBC");
    public final static ErrorCode WEBSERVICEINVOCATION_MISSING_URL = new ErrorCode("webServiceInvocationMissingURL");
    public final static ErrorCode WEBSERVICEINVOCATION_GET_TGT_FAILED = new ErrorCode("webServiceInvocationGetTGTFailed");
    public final static ErrorCode WEBSERVICEINVOCATION_GET_ST_FAILED = new ErrorCode("webServiceInvocationGetSTFailed");
    public final static ErrorCode WEBSERVICEINVOCATION_CREATE_DATADESCRIPTOR_FAILED = new ErrorCode("webServiceInvocationCreateDataDescriptorFailed");
    public final static ErrorCode WEBSERVICEINVOCATION_UPDATE_DATADESCRIPTOR_FAILED = new ErrorCode("webServiceInvocationUpdateDataDescriptorFailed");
    public final static ErrorCode WEBSERVICEINVOCATION_UPDATE_DATADESCRIPTOR_FAILED_WARNING = new ErrorCode("webServiceInvocationUpdateDataDescriptorFailedWarning");
    public final static ErrorCode WEBSERVICEINVOCATION_UPDATE_DATADESCRIPTOR_FAILED_TENANT_CHANGED = new ErrorCode("webServiceInvocationUpdateDataDescriptorFailedTenantChanged");
    public final static ErrorCode WEBSERVICEINVOCATION_UPLOAD_FILE_TO_S3_FAILED = new ErrorCode("webServiceInvocationUploadFileToS3Failed");
    public final static ErrorCode WEBSERVICEINVOCATION_IMPORT_FILE_FROM_S3_FAILED = new ErrorCode("webServiceInvocationImportFileFromS3Failed");
    public final static ErrorCode WEBSERVICEINVOCATION_IMPORT_FILE_FROM_S3_FAILED_LIMIT_EXCEEDED = new ErrorCode("webServiceInvocationImportFileFromS3FailedLimitExceeded");
    public final static ErrorCode WEBSERVICEINVOCATION_FAILED = new ErrorCode("webServiceInvocationFailed");

    public final static ErrorCode WEBSERVICE_INTEGRATION_MISSING_CONNECTION_DETAILS_IN_BC = new ErrorCode("webServiceIntegrationMissingConnectionDetails");
    public final static ErrorCode WEBSERVICE_INTEGRATION_INCOMPLETE_PROXY_SERVER_DETAILS_IN_BC = new ErrorCode("webServiceIntegrationIncompleteProxyServerDetails");


    public final static ErrorCode CUSTOM_LIST_CANNOT_ADD = new ErrorCode("customListCannotAdd");
    public final static ErrorCode CUSTOM_LIST_CANNOT_SET = new ErrorCode("customListCannotSet");
    public final static ErrorCode CUSTOM_DETAIL_VALUE_CANNOT_SET = new ErrorCode("customFieldCannotSet");

    public final static ErrorCode SELF_LEARNER_PROCESS_DELETED = new ErrorCode("selfLearnerProcessDeleted");
    public final static ErrorCode SELF_LEARNER_NO_TREATMENTS = new ErrorCode("selfLearnerNoTreatments");
    public final static ErrorCode SELF_LEARNER_PROC_INVALID_LICENSES = new ErrorCode("selfLearnerProcInvalidLicenses");
    public final static ErrorCode SELF_LEARNER_PROC_ERROR = new ErrorCode("selfLearnerProcError");

    /*
     * Codes named by the problem reports, stored process results and campaign checks; the key
     * names the message in the error resources.
     */
    public final static ErrorCode BUSINESS_CONTEXT_DOES_NOT_MATCH = new ErrorCode("businessContextDoesNotMatch");
    public final static ErrorCode CAMPAIGN_GROUP_CODE_MISSING = new ErrorCode("campaignGroupCodeMissing");
    public final static ErrorCode CH_ERROR_CREATING_TEMP_TABLE = new ErrorCode("chErrorCreatingTempTable");
    public final static ErrorCode CH_ERROR_ON_DBCONNECT = new ErrorCode("chErrorOnDbconnect");
    public final static ErrorCode CH_ERROR_ON_INSERT = new ErrorCode("chErrorOnInsert");
    public final static ErrorCode CH_ERROR_ON_TEMP_TABLE_FOR_INSERT = new ErrorCode("chErrorOnTempTableForInsert");
    public final static ErrorCode CH_ERROR_ON_UPDATE = new ErrorCode("chErrorOnUpdate");
    public final static ErrorCode CH_INCOMPATIBLE_DBCONNECT_OPTIONS = new ErrorCode("chIncompatibleDbconnectOptions");
    public final static ErrorCode CH_UPDATE_FAILED_NO_INPUT_RECORDS = new ErrorCode("chUpdateFailedNoInputRecords");
    public final static ErrorCode CH_UPDATE_FAILED_RECORDS_MISMATCH = new ErrorCode("chUpdateFailedRecordsMismatch");
    public final static ErrorCode CLUSTER_CENTROIDS_MISSING = new ErrorCode("clusterCentroidsMissing");
    public final static ErrorCode CLUSTER_NOT_ENOUGH_DATA = new ErrorCode("clusterNotEnoughData");
    public final static ErrorCode DATABASE_CONNECTION_ERROR = new ErrorCode("databaseConnectionError");
    public final static ErrorCode DUPLICATE_RESPONSE_CHANNEL_CODE_OTHER = new ErrorCode("duplicateResponseChannelCodeOther");
    public final static ErrorCode DUPLICATE_RESPONSE_CHANNEL_CODE_THIS = new ErrorCode("duplicateResponseChannelCodeThis");
    public final static ErrorCode EMPTY_TABLE_MISSING_COLUMN = new ErrorCode("emptyTableMissingColumn");
    public final static ErrorCode EMPTY_TABLE_MISSING_COLUMN_LENGTH = new ErrorCode("emptyTableMissingColumnLength");
    public final static ErrorCode EMPTY_TABLE_MISSING_TABLE_NAME = new ErrorCode("emptyTableMissingTableName");
    public final static ErrorCode EXPECTED_COUNTS_TABLE_MISSING = new ErrorCode("expectedCountsTableMissing");
    public final static ErrorCode EXPORT_ERROR_CHECKING_THRESHOLDS = new ErrorCode("exportErrorCheckingThresholds");
    public final static ErrorCode EXPORT_ERROR_DURING_OUTPUT = new ErrorCode("exportErrorDuringOutput");
    public final static ErrorCode EXPORT_ERROR_MERGE_DEDUP = new ErrorCode("exportErrorMergeDedup");
    public final static ErrorCode EXPORT_ERROR_PROCESSING_INPUTS = new ErrorCode("exportErrorProcessingInputs");
    public final static ErrorCode EXPORT_ERROR_SORTING_DATA = new ErrorCode("exportErrorSortingData");
    public final static ErrorCode EXPORT_ERROR_TO_DATABASE_TABLE = new ErrorCode("exportErrorToDatabaseTable");
    public final static ErrorCode EXPORT_ERROR_TO_SAS_DATA_SET = new ErrorCode("exportErrorToSasDataSet");
    public final static ErrorCode EXPORT_ERROR_TO_XML = new ErrorCode("exportErrorToXml");
    public final static ErrorCode EXPORT_TABLE_UNKNOWN_TYPE = new ErrorCode("exportTableUnknownType");
    public final static ErrorCode FAILED_TO_FIND_ENVIRONMENT = new ErrorCode("failedToFindEnvironment");
    public final static ErrorCode GENERIC_ERROR = new ErrorCode("genericError");
    public final static ErrorCode GENERIC_ERROR_WITH_LOG_LOCATION = new ErrorCode("genericErrorWithLogLocation");
    public final static ErrorCode GENERIC_STAGING_EXECUTION_ERROR = new ErrorCode("genericStagingExecutionError");
    public final static ErrorCode INVALID_GROUP_CODE = new ErrorCode("invalidGroupCode");
    public final static ErrorCode INVALID_STATUS_OCCUR_DELETE = new ErrorCode("invalidStatusOccurDelete");
    public final static ErrorCode INVALID_TREATMENT = new ErrorCode("invalidTreatment");
    public final static ErrorCode LOG_FILE = new ErrorCode("logFile");
    public final static ErrorCode LOG_FILES = new ErrorCode("logFiles");
    public final static ErrorCode MAMO_CONSTRAINTS_VIOLATED = new ErrorCode("mamoConstraintsViolated");
    public final static ErrorCode MAMO_CONTROL_GROUP_INVALID = new ErrorCode("mamoControlGroupInvalid");
    public final static ErrorCode MAMO_CONTROL_GROUP_NOT_ALLOWED = new ErrorCode("mamoControlGroupNotAllowed");
    public final static ErrorCode MAMO_CONTROL_GROUP_TOO_LARGE = new ErrorCode("mamoControlGroupTooLarge");
    public final static ErrorCode MAMO_CONTROL_NOT_SATISFIED = new ErrorCode("mamoControlNotSatisfied");
    public final static ErrorCode MAMO_CONTROL_ZERO_OFFERS = new ErrorCode("mamoControlZeroOffers");
    public final static ErrorCode MAMO_FAILED_CREATE_CH_TABLES = new ErrorCode("mamoFailedCreateChTables");
    public final static ErrorCode MAMO_FAILED_INPUTDATA_CREATE_OR_REFRESH = new ErrorCode("mamoFailedInputdataCreateOrRefresh");
    public final static ErrorCode MAMO_INPUT_DATA_NOT_UPLOADED = new ErrorCode("mamoInputDataNotUploaded");
    public final static ErrorCode MAMO_INVALID_ROI = new ErrorCode("mamoInvalidRoi");
    public final static ErrorCode MAMO_NO_PERMISSION_TO_INPUT_DATA = new ErrorCode("mamoNoPermissionToInputData");
    public final static ErrorCode MAMO_NO_PERMISSION_TO_SCENARIO = new ErrorCode("mamoNoPermissionToScenario");
    public final static ErrorCode MAMO_NO_SCENARIO_OBJECTIVE = new ErrorCode("mamoNoScenarioObjective");
    public final static ErrorCode MAMO_OPTIMIZATION_FAILED = new ErrorCode("mamoOptimizationFailed");
    public final static ErrorCode MAMO_OPTIMIZATION_INFEASIBLE = new ErrorCode("mamoOptimizationInfeasible");
    public final static ErrorCode MAMO_OPTIMIZATION_INFEASIBLE_CHECK = new ErrorCode("mamoOptimizationInfeasibleCheck");
    public final static ErrorCode MAMO_POLICY_VIOLATED = new ErrorCode("mamoPolicyViolated");
    public final static ErrorCode MAMO_PROMOTE_FAILED = new ErrorCode("mamoPromoteFailed");
    public final static ErrorCode META_ERROR_APPENDING_TO_META_TABLE = new ErrorCode("metaErrorAppendingToMetaTable");
    public final static ErrorCode META_ERROR_CREATING_META_TABLE = new ErrorCode("metaErrorCreatingMetaTable");
    public final static ErrorCode META_ERROR_CREATING_NO_COUNT_TEMP_TABLE = new ErrorCode("metaErrorCreatingNoCountTempTable");
    public final static ErrorCode META_ERROR_CREATING_TABLE = new ErrorCode("metaErrorCreatingTable");
    public final static ErrorCode META_ERROR_CREATING_VIEW = new ErrorCode("metaErrorCreatingView");
    public final static ErrorCode META_ERROR_EXECUTING_PROCESS = new ErrorCode("metaErrorExecutingProcess");
    public final static ErrorCode META_HISTO_ERROR_CREATING_BINCOUNTS_DATASET = new ErrorCode("metaHistoErrorCreatingBincountsDataset");
    public final static ErrorCode META_HISTO_ERROR_CREATING_BINS = new ErrorCode("metaHistoErrorCreatingBins");
    public final static ErrorCode META_HISTO_ERROR_CREATING_BINS_AFTER_MAFBINS = new ErrorCode("metaHistoErrorCreatingBinsAfterMafbins");
    public final static ErrorCode META_HISTO_ERROR_CREATING_CONTENT = new ErrorCode("metaHistoErrorCreatingContent");
    public final static ErrorCode META_HISTO_ERROR_CREATING_COUNTS_DATASET = new ErrorCode("metaHistoErrorCreatingCountsDataset");
    public final static ErrorCode META_HISTO_ERROR_CREATING_COUNTS_TABLE = new ErrorCode("metaHistoErrorCreatingCountsTable");
    public final static ErrorCode META_HISTO_ERROR_CREATING_FMTCNTL = new ErrorCode("metaHistoErrorCreatingFmtcntl");
    public final static ErrorCode META_HISTO_ERROR_CREATING_FORMATS = new ErrorCode("metaHistoErrorCreatingFormats");
    public final static ErrorCode META_HISTO_ERROR_CREATING_META_TABLE = new ErrorCode("metaHistoErrorCreatingMetaTable");
    public final static ErrorCode META_HISTO_ERROR_CREATING_META_TABLE_BY_MERGE = new ErrorCode("metaHistoErrorCreatingMetaTableByMerge");
    public final static ErrorCode META_HISTO_ERROR_CREATING_VIEW = new ErrorCode("metaHistoErrorCreatingView");
    public final static ErrorCode META_HISTO_ERROR_GETTING_VAR = new ErrorCode("metaHistoErrorGettingVar");
    public final static ErrorCode META_HISTO_ERROR_GETTING_VAR_AND_TYPE = new ErrorCode("metaHistoErrorGettingVarAndType");
    public final static ErrorCode META_HISTO_ERROR_SORTING_BINCOUNTS = new ErrorCode("metaHistoErrorSortingBincounts");
    public final static ErrorCode META_HISTO_INC_START_ERROR = new ErrorCode("metaHistoIncStartError");
    public final static ErrorCode META_PROC_SQL_ERROR = new ErrorCode("metaProcSqlError");
    public final static ErrorCode META_PROC_SUMMARY_ERROR = new ErrorCode("metaProcSummaryError");
    public final static ErrorCode MISSING_OCCURRENCE = new ErrorCode("missingOccurrence");
    public final static ErrorCode NO_CAPABILITY_ANONYMOUS = new ErrorCode("noCapabilityAnonymous");
    public final static ErrorCode OUTPUT_TABLE_INVALID_COUNTS = new ErrorCode("outputTableInvalidCounts");
    public final static ErrorCode PROBLEM_REPORT = new ErrorCode("problemReport");
    public final static ErrorCode PROBLEM_REPORT_WITH_LOG_LOCATION = new ErrorCode("problemReportWithLogLocation");
    public final static ErrorCode REQUIRED_TABLE_ERROR_OPENING = new ErrorCode("requiredTableErrorOpening");
    public final static ErrorCode REQUIRED_TABLE_EXPECTED_COLUMN_MISSING = new ErrorCode("requiredTableExpectedColumnMissing");
    public final static ErrorCode REQUIRED_TABLE_HAS_NO_ROWS_OR_COLUMNS = new ErrorCode("requiredTableHasNoRowsOrColumns");
    public final static ErrorCode REQUIRED_TABLE_MISSING = new ErrorCode("requiredTableMissing");
    public final static ErrorCode SCHEDULE_ABSURD_NUMBER_OCCURRENCES = new ErrorCode("scheduleAbsurdNumberOccurrences");
    public final static ErrorCode SCHEDULE_GROUP_CAMP_TOO_FREQUENT = new ErrorCode("scheduleGroupCampTooFrequent");
    public final static ErrorCode SCHEDULE_LAST_CAMP_EXE_TOO_LATE = new ErrorCode("scheduleLastCampExeTooLate");
    public final static ErrorCode SCHEDULE_OFFSET_GT_RECUR = new ErrorCode("scheduleOffsetGtRecur");
    public final static ErrorCode SEE_LOG_FILES_ON_NODE = new ErrorCode("seeLogFilesOnNode");
    public final static ErrorCode STATISTICAL_CALCULATOR_INVALID_ARGS = new ErrorCode("statisticalCalculatorInvalidArgs");
    public final static ErrorCode TREATMENT_VERSION_TOO_LARGE = new ErrorCode("treatmentVersionTooLarge");
    public final static ErrorCode UNEXECUTED_ANCESTOR_COMM = new ErrorCode("unexecutedAncestorComm");
    public final static ErrorCode UNEXPECTED_ERROR = new ErrorCode("unexpectedError");
    public final static ErrorCode UNEXPECTED_SP_ERROR = new ErrorCode("unexpectedSpError");
    public final static ErrorCode UNEXPECTED_SP_ERROR_NO_MSG = new ErrorCode("unexpectedSpErrorNoMsg");
    public final static ErrorCode UNEXPECTED_SP_ERROR_NO_VC = new ErrorCode("unexpectedSpErrorNoVc");
    public final static ErrorCode VARIABLE_USAGE_FOLDER_NOT_FOUND = new ErrorCode("variableUsageFolderNotFound");

    /**
     * Must stay below every constant it names. Static fields initialize top to bottom, so if this
     * map moved above them, each put would store null keys and values and every lookup would fall
     * through. The double-brace form builds an anonymous HashMap subclass. It is filled once
     * during class initialization and afterwards only read in this class.
     */
    private final static Map<ErrorCode, ErrorCode> _emailErrorMap = new HashMap<ErrorCode, ErrorCode>() {
        {
            // Each entry maps a code to its _EMAIL counterpart. An _EMAIL constant that is not
            // listed here is never returned by getErrorCodeForEmail.
            put(TESTSPLIT_CNT_NO_ROOM_FOR_CHAMPION_NO_CHALLENGERS, TESTSPLIT_CNT_NO_ROOM_FOR_CHAMPION_NO_CHALLENGERS_EMAIL);
            put(EXECUTE_CONTROL_GROUP_NOT_CREATED_SIZE_TOO_HIGH, EXECUTE_CONTROL_GROUP_NOT_CREATED_SIZE_TOO_HIGH_EMAIL);
            put(EXECUTE_CONTROL_GROUP_NOT_CREATED_SIZE_TOO_HIGH_ABTEST, EXECUTE_CONTROL_GROUP_NOT_CREATED_SIZE_TOO_HIGH_ABTEST_EMAIL);
            put(EXECUTE_THRESHOLD_CRITERIA_NOT_MET, EXECUTE_THRESHOLD_CRITERIA_NOT_MET_EMAIL);
        }
    };

    /**
     * Returns the email variant for the four codes registered in _emailErrorMap, and otherwise the
     * argument itself. For example, EXECUTE_THRESHOLD_CRITERIA_NOT_MET gives
     * EXECUTE_THRESHOLD_CRITERIA_NOT_MET_EMAIL, while LOGIN_ERROR gives LOGIN_ERROR. An _EMAIL
     * code passed in is returned unchanged, since none of them is a key in the map. A null
     * argument returns null.
     */
    public static ErrorCode getErrorCodeForEmail(ErrorCode errorCode) {
        // The lookup goes through equals and hashCode on the key, so a code that arrived through
        // deserialization as a new instance still finds its email variant.
        ErrorCode rv = _emailErrorMap.get(errorCode);
        // With no mapping, the same code serves both the plain and the email message. The result
        // is therefore never null for a non-null argument.
        return null == rv ? errorCode : rv;
    }

    /**
     * Must stay below SDM_EXECUTION_BROADCAST_NOT_FOUND. The put calls getKey() on that field
     * during class initialization. Declared earlier, the field would still be null, and the
     * NullPointerException would surface as an ExceptionInInitializerError that leaves the whole
     * class unusable.
     */
    private final static Map<String, ErrorCode> _sdmExecutionErrorMap = new HashMap<String, ErrorCode>() {
        {
            // Keyed by the string key rather than by the constant, so a caller holding only the
            // text "sdm.broadcastNotFound" gets back SDM_EXECUTION_BROADCAST_NOT_FOUND.
            put(SDM_EXECUTION_BROADCAST_NOT_FOUND.getKey(), SDM_EXECUTION_BROADCAST_NOT_FOUND);
        }
    };

    /**
     * Returns null for any key not registered in _sdmExecutionErrorMap, and also for a null key.
     * At present only "sdm.broadcastNotFound" resolves to a code. Unlike getErrorCodeForEmail
     * there is no fallback to the input, so callers have to handle null.
     */
    public static ErrorCode getErrorCodeForSDM(String errorKey) {
        return _sdmExecutionErrorMap.get(errorKey);
    }

    /**
     * The only state of a code. It is written with the object when serialized and is the sole
     * input to equals, hashCode and toString.
     */
    private final String _key;

    /**
     * Private, so new codes can only be added as constants in this class.
     */
    private ErrorCode(String key) {
        _key = key;
    }

    /**
     * Returns the same value as toString().
     */
    public String getKey() {
        return _key;
    }

    @Override
    public String toString() {
        // Returns the key rather than the constant name, so logging or string concatenation shows,
        // for example, "emptySplit" for EMPTY_SPLIT.
        return _key;
    }

    /**
     * Two codes are equal exactly when their keys are equal, case included. Compare codes with
     * equals rather than ==, because a deserialized ErrorCode is a new instance that equals its
     * constant without being identical to it. instanceof is false for null, so equals(null)
     * returns false. The class is final, so no subclass can make this comparison asymmetric.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ErrorCode) {
            // _key is never null here. The constructor is private, and every call to it in this
            // class passes a string literal.
            return (((ErrorCode) obj)._key.equals(_key));
        } else {
            return false;
        }
    }

    /**
     * Consistent with equals because both depend only on _key. Keep the two in step if another
     * field is ever added.
     */
    @Override
    public int hashCode() {
        return _key.hashCode();
    }
}
