package com.ralnoro.analytics.crm.error.client;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class ErrorCode implements Serializable {
    public final static ErrorCode EXECUTE_CONTROL_GROUP_NOT_CREATED_SIZE_TOO_HIGH = new ErrorCode("executeControlGroupNotCreatedCurrentSize");
    public final static ErrorCode EXECUTE_CONTROL_GROUP_NOT_CREATED_SIZE_TOO_HIGH_EMAIL = new ErrorCode("executeControlGroupNotCreatedCurrentSizeEmail");
    public final static ErrorCode EXECUTE_CONTROL_GROUP_NOT_CREATED_SIZE_TOO_HIGH_ABTEST = new ErrorCode("executeControlGroupNotCreatedCurrentSizeABTest");
    public final static ErrorCode EXECUTE_CONTROL_GROUP_NOT_CREATED_SIZE_TOO_HIGH_ABTEST_EMAIL = new ErrorCode("executeControlGroupNotCreatedCurrentSizeABTestEmail");
    public final static ErrorCode EXECUTE_THRESHOLD_CRITERIA_NOT_MET = new ErrorCode("executeThresholdCriteriaNotMet");
    public final static ErrorCode EXECUTE_THRESHOLD_CRITERIA_NOT_MET_EMAIL = new ErrorCode("executeThresholdCriteriaNotMetEmail");
    public final static ErrorCode SDM_EXECUTION_BROADCAST_NOT_FOUND = new ErrorCode("sdm.broadcastNotFound");

    public final static ErrorCode TESTSPLIT_CNT_NO_ROOM_FOR_CHAMPION_NO_CHALLENGERS = new ErrorCode("testSplitNoRoomForChampionNoChallengers");
    public final static ErrorCode TESTSPLIT_CNT_NO_ROOM_FOR_CHAMPION_NO_CHALLENGERS_EMAIL = new ErrorCode("testSplitNoRoomForChampionNoChallengersEmail");

    public final static ErrorCode SCHED_MGR_DISPOSE_METADATA_EXCEPTION = new ErrorCode("exceptionDisposingMetadatStore");
    public final static ErrorCode UNABLE_DELETE_TABLES = new ErrorCode("unableToDeleteTables");
    public final static ErrorCode UNABLE_DELETE_SCHEDULES = new ErrorCode("unableToDeleteSchedule");

    public final static ErrorCode CAMPAIGN_GROUP_EXE_ERRORS = new ErrorCode("campaignGroupExecutionErrors");
    public final static ErrorCode CAMPAIGN_GROUP_NO_SAVEAS = new ErrorCode("noCampGrpSaveAs");

    public final static ErrorCode OBJECT_OPTIMISTIC_LOCK = new ErrorCode("objectOptimisticLock");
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

    public final static ErrorCode LOGON_TO_REMOTE_DS_DESIGN_SERVER_FAILED = new ErrorCode("logonToRemoteServerFailed");
    public final static ErrorCode EXPORT_SORT_CRITERIA_OVERRIDE = new ErrorCode("exportSortCriteriaOverride");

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

    private final static Map<ErrorCode, ErrorCode> _emailErrorMap = new HashMap<ErrorCode, ErrorCode>() {
        {
            put(TESTSPLIT_CNT_NO_ROOM_FOR_CHAMPION_NO_CHALLENGERS, TESTSPLIT_CNT_NO_ROOM_FOR_CHAMPION_NO_CHALLENGERS_EMAIL);
            put(EXECUTE_CONTROL_GROUP_NOT_CREATED_SIZE_TOO_HIGH, EXECUTE_CONTROL_GROUP_NOT_CREATED_SIZE_TOO_HIGH_EMAIL);
            put(EXECUTE_CONTROL_GROUP_NOT_CREATED_SIZE_TOO_HIGH_ABTEST, EXECUTE_CONTROL_GROUP_NOT_CREATED_SIZE_TOO_HIGH_ABTEST_EMAIL);
            put(EXECUTE_THRESHOLD_CRITERIA_NOT_MET, EXECUTE_THRESHOLD_CRITERIA_NOT_MET_EMAIL);
        }
    };

    public static ErrorCode getErrorCodeForEmail(ErrorCode errorCode) {
        ErrorCode rv = _emailErrorMap.get(errorCode);
        return null == rv ? errorCode : rv;
    }

    private final static Map<String, ErrorCode> _sdmExecutionErrorMap = new HashMap<String, ErrorCode>() {
        {
            put(SDM_EXECUTION_BROADCAST_NOT_FOUND.getKey(), SDM_EXECUTION_BROADCAST_NOT_FOUND);
        }
    };

    public static ErrorCode getErrorCodeForSDM(String errorKey) {
        return _sdmExecutionErrorMap.get(errorKey);
    }

    private final String _key;

    private ErrorCode(String key) {
        _key = key;
    }

    public String getKey() {
        return _key;
    }

    @Override
    public String toString() {
        return _key;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ErrorCode) {
            return (((ErrorCode) obj)._key.equals(_key));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return _key.hashCode();
    }
}
