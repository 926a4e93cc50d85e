/*
 * Maps error keys reported by stored processes to ErrorCode values through one static table, and
 * packs a vendor code and a message into the two arguments used to fill the error text. Most keys
 * are numeric strings grouped by feature; the web service keys are names. The four-argument
 * constructor is the main path: it records the key and vendor code, resolves the code with
 * getL10NMessage, then fills blank argument slots from the vendor code and message. When a key is
 * absent, getL10NMessage picks an UNEXPECTED_SP_ERROR variant by which of vendor code and message
 * exist, and writes the arguments itself. getErrorCodeForMAErrorCode does the same lookup
 * statically, with one fallback and no arguments, while the other constructors skip the table and
 * only set arguments.
 */
package com.ralnoro.analytics.crm.error.client;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Every constructor except the ErrorCode-and-array one leaves a two-slot argument array with no
 * null slot, because each null is written as a single space.
 */
public class StoredProcessException extends UserException {

    /**
     * The class has its own stream version, distinct from the 1L on UserException; Java
     * serialization rejects a stream whose version differs from the loaded class.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Raw key given to the four-argument constructor. It keeps the exact key even when several
     * keys share one ErrorCode, and it is null for every other constructor.
     */
    private String _errorKey    = null;
    /**
     * Vendor code from the four-argument constructor; getL10NMessage reads it through
     * getVendorCode, so it has to be assigned before that call.
     */
    private String _vendorCode  = null;

    // / Macro and Stored Process ///
    private final static String UNKNOWN_ERROR_KEY                       = "000";

    // / stored process common ///
    private final static String DATABASE_CONNECTION_ERROR               = "001";
    /**
     * Map keys are matched with String.equals, so the leading zeros matter: a key of "1" finds no
     * entry and falls back, while "001" maps to DATABASE_CONNECTION_ERROR.
     */
    private final static String META_PROC_SQL_ERROR                     = "002";
    private final static String META_ERROR_EXECUTING_PROCESS            = "003";

    // / DimScoring ///
    private final static String META_PROC_SUMMARY_ERROR                 = "101";
    private final static String META_ERROR_CREATING_VIEW                = "102";
    private final static String META_ERROR_CREATING_TABLE               = "103";
    private final static String META_ERROR_MORE_ROWS_OR_COLUMNS         = "104";
    private final static String META_ERROR_CREATING_META_TABLE          = "105";
    private final static String META_ERROR_APPENDING_TO_META_TABLE      = "106";
    private final static String META_ERROR_CREATING_NO_COUNT_TEMP_TABLE = "107";

    // /Histo///
    private final static String META_HISTO_ERROR_GETTING_VAR                = "201";
    private final static String META_HISTO_ERROR_CREATING_META_TABLE        = "202";
    private final static String META_HISTO_ERROR_CREATING_VIEW              = "203";
    private final static String META_HISTO_ERROR_CREATING_COUNTS_TABLE      = "204";
    private final static String META_HISTO_ERROR_GETTING_VAR_AND_TYPE       = "205";
    private final static String META_HISTO_ERROR_CREATING_BINS              = "206";
    private final static String META_HISTO_ERROR_CREATING_BINS_AFTER_MAFBINS = "207";
    private final static String META_HISTO_ERROR_CREATING_FMTCNTL           = "208";
    private final static String META_HISTO_ERROR_CREATING_COUNTS_DATASET    = "209";
    private final static String META_HISTO_ERROR_CREATING_BINCOUNTS_DATASET = "210";
    private final static String META_HISTO_ERROR_SORTING_BINCOUNTS          = "211";
    private final static String META_HISTO_ERROR_CREATING_META_TABLE_BY_MERGE = "212";
    private final static String META_HISTO_ERROR_CREATING_CONTENT           = "213";
    private final static String META_HISTO_INC_START_ERROR                  = "214";
    private final static String META_HISTO_ERROR_CREATING_FORMATS           = "215";

    // / Export ///
    private final static String EXPORT_ERROR_PROCESSING_INPUTS          = "301";
    private final static String EXPORT_ERROR_MERGE_DEDUP                = "302";
    private final static String EXPORT_ERROR_CHECKING_THRESHOLDS        = "303";
    private final static String EXPORT_ERROR_SORTING_DATA               = "304";
    private final static String EXPORT_ERROR_DURING_OUTPUT              = "305";
    private final static String EXPORT_TABLE_UNKNOWN_TYPE               = "306";
    private final static String EXPORT_ERROR_TO_DATABASE_TABLE          = "307";
    private final static String EXPORT_ERROR_TO_SAS_DATA_SET            = "308";
    private final static String EXPORT_ERROR_TO_XML                     = "309";
    private final static String EXPORT_NOT_ENOUGH                       = "310";
    private final static String EXPORT_TOO_MANY                         = "311";
    private final static String EXPORT_PATH_INVALID                     = "312";
    private final static String EXPORT_ERROR_COPYING_XML_TO_WORK        = "313";
    private final static String EXPORT_ERROR_NO_ASTER_PARTITION_KEY     = "314";
    /**
     * No constant exists for 315 or 319, so a stored process reporting either one gets the
     * fallback code rather than an export code.
     */
    private final static String EXPORT_ERROR_NOT_ENOUGH_FOR_CONTROL_GROUPS = "316";
    private final static String ABTEST_POPULATION_TOO_SMALL             = "317";
    private final static String ABTEST_CHAMPION_TOO_SMALL               = "318";
    private final static String ABTEST_EXECUTION_FAILED_CG_TOO_LARGE    = "320";

    // /cluster ///
    private final static String CLUSTER_NOT_ENOUGH_DATA                 = "400";
    private final static String CLUSTER_CENTROIDS_MISSING               = "401";

    // / Custom Hierarchy ///
    private final static String CH_INCOMPATIBLE_DBCONNECT_OPTIONS       = "720";
    private final static String CH_ERROR_CREATING_TEMP_TABLE            = "721";
    private final static String CH_ERROR_ON_DBCONNECT                   = "722";
    private final static String CH_ERROR_ON_INSERT                      = "723";
    private final static String CH_ERROR_ON_UPDATE                      = "724";
    private final static String CH_ERROR_ON_TEMP_TABLE_FOR_INSERT       = "725";
    private final static String CH_UPDATE_FAILED_NO_INPUT_RECORDS       = "786";
    private final static String CH_UPDATE_FAILED_RECORDS_MISMATCH       = "787";

    // / statistical ///
    private final static String STATISTICAL_CALCULATOR_INVALID_ARGS     = "900";

    // / MAMO exceptions ///
    private final static String EMPTY_TABLE_MISSING_COLUMN_LENGTH       = "1000";
    private final static String EMPTY_TABLE_MISSING_TABLE_NAME          = "1001";
    private final static String EMPTY_TABLE_MISSING_COLUMN              = "1002";

    private final static String REQUIRED_TABLE_ERROR_OPENING            = "1120";
    private final static String REQUIRED_TABLE_HAS_NO_ROWS_OR_COLUMNS   = "1121";
    private final static String REQUIRED_TABLE_EXPECTED_COLUMN_MISSING  = "1122";
    private final static String REQUIRED_TABLE_MISSING                   = "1123";
    
    private final static String EXPECTED_COUNTS_TABLE_MISSING           = "1130";
    private final static String MAMO_OPTIMIZATION_INFEASIBLE_CHECK      = "1140";
    private final static String MAMO_OPTIMIZATION_FAILED                = "1141";    
    private final static String MAMO_CONTROL_GROUP_NOT_ALLOWED          = "1142";
    private final static String MAMO_CONTROL_GROUP_INVALID              = "1143";
    private final static String MAMO_CONTROL_GROUP_TOO_LARGE            = "1144";
    private final static String MAMO_CONTROL_ZERO_OFFERS                = "1145";
    private final static String MAMO_CONTROL_NOT_SATISFIED              = "1146";
    private final static String MAMO_CONSTRAINTS_VIOLATED               = "1147";
    private final static String MAMO_POLICY_VIOLATED                    = "1148";
    /**
     * Keys 1149 through 1155 have no ErrorCode of their own; the static block maps all of them to
     * MAMO_OPTIMIZATION_FAILED, the same code as 1141.
     */
    private final static String MAMO_FAILED_OPEN_CH_LIBREF_TABLE       = "1149";
    private final static String MAMO_FAILED_OPEN_CH_LIBREF_TABLE_RULE_COND_FLAT = "1150";
    private final static String MAMO_NOT_ENOUGH_COLUMNS_FOR_CH_LEVELS   = "1151";
    private final static String MAMO_NOT_ENOUGH_CH_WITHIN_ORG_UNIT      = "1152";
    private final static String MAMO_NOT_ENOUGH_CUSTOMERS_PITCHING_THREE_INTERACTIONS = "1153";
    private final static String MAMO_NOT_ENOUGH_CUSTOMERS_CREATING_CG_CH = "1154";
    private final static String MAMO_NOT_ENOUGH_CUSTOMERS_AFTER_AVAILIBILITY_CALC = "1155";

    private final static String MAMO_FAILED_CREATE_CH_TABLES            = "1160";
    private final static String GENERIC_STAGING_EXECUTION_ERROR         = "1170";
    
    /**
     * The only key constant readable outside this class; every other key can be passed only as a
     * literal string.
     */
    public final static String OUTPUT_TABLE_INVALID_COUNTS              = "1200";
    // /Self Learner///
    private final static String SELF_LEARNER_NO_TREATMENTS              = "1400";
    private final static String SELF_LEARNER_PROC_INVALID_LICENSES      = "1401";
    private final static String SELF_LEARNER_PROC_ERROR                 = "1402";

    // / Globals ///
    private final static String VARIABLE_USAGE_FOLDER_NOT_FOUND         = "2000";
    
    // / Invoke WebService ///
    private final static String unexpectedHTTPResponse                  = "unexpectedHTTPResponse";
    /**
     * From here on the keys are names rather than digits, so the map mixes both forms; the match
     * is exact and case-sensitive, so "unexpectedhttpresponse" would miss.
     */
    private final static String webServiceInvocationMissingCredentials  = "webServiceInvocationMissingCredentials";
    private final static String webServiceInvocationInvalidCredentials  = "webServiceInvocationInvalidCredentials";
    private final static String webServiceInvocationMissingURL          = "webServiceInvocationMissingURL";
    private final static String webServiceInvocationGetTGTFailed        = "webServiceInvocationGetTGTFailed";
    private final static String webServiceInvocationGetSTFailed         = "webServiceInvocationGetSTFailed";
    private final static String webServiceInvocationCreateDataDescriptorFailed          = "webServiceInvocationCreateDataDescriptorFailed";
    private final static String webServiceInvocationUpdateDataDescriptorFailed          = "webServiceInvocationUpdateDataDescriptorFailed";
    private final static String webServiceInvocationUpdateDataDescriptorFailedTenantChanged          = "webServiceInvocationUpdateDataDescriptorFailedTenantChanged";   
    private final static String webServiceInvocationUploadFileToS3Failed = "webServiceInvocationUploadFileToS3Failed";
    private final static String webServiceInvocationImportFileFromS3Failed = "webServiceInvocationImportFileFromS3Failed";
    private final static String webServiceInvocationImportFileFromS3FailedLimitExceeded = "webServiceInvocationImportFileFromS3FailedLimitExceeded";

    // / Export to CI360 data extension ///
    private final static String export_ci360_error_copying_csv_to_work = "3000";

    /**
     * Filled once by the static block below and afterwards only read, by getL10NMessage and
     * getErrorCodeForMAErrorCode; a key not put here takes one of their fallback paths.
     */
    private static Map <String, ErrorCode>  errorMap = new HashMap<String, ErrorCode>();

    static {
        // Unknown
        errorMap.put(UNKNOWN_ERROR_KEY                  , ErrorCode.UNEXPECTED_ERROR);

        // ------------------------------------------------------
        // Stored process errors mapped to ErrorCodes:
        // ------------------------------------------------------
        // /common///
        errorMap.put(DATABASE_CONNECTION_ERROR          , ErrorCode.DATABASE_CONNECTION_ERROR);
        errorMap.put(META_PROC_SQL_ERROR                , ErrorCode.META_PROC_SQL_ERROR);
        errorMap.put(META_ERROR_EXECUTING_PROCESS       , ErrorCode.META_ERROR_EXECUTING_PROCESS);

        // /DimScoring///
        errorMap.put(META_PROC_SUMMARY_ERROR            , ErrorCode.META_PROC_SUMMARY_ERROR);
        errorMap.put(META_ERROR_CREATING_VIEW           , ErrorCode.META_ERROR_CREATING_VIEW);
        errorMap.put(META_ERROR_CREATING_TABLE          , ErrorCode.META_ERROR_CREATING_TABLE);
        // Shares its target with key 103, so the ErrorCode alone cannot tell a row/column count
        // problem from a failed table creation; getErrorKey still can.
        errorMap.put(META_ERROR_MORE_ROWS_OR_COLUMNS    , ErrorCode.META_ERROR_CREATING_TABLE);
        errorMap.put(META_ERROR_CREATING_META_TABLE     , ErrorCode.META_ERROR_CREATING_META_TABLE);
        errorMap.put(META_ERROR_APPENDING_TO_META_TABLE , ErrorCode.META_ERROR_APPENDING_TO_META_TABLE);
        errorMap.put(META_ERROR_CREATING_NO_COUNT_TEMP_TABLE,ErrorCode.META_ERROR_CREATING_NO_COUNT_TEMP_TABLE);
        // / Histo ///
        errorMap.put(META_HISTO_ERROR_GETTING_VAR                    , ErrorCode.META_HISTO_ERROR_GETTING_VAR);
        errorMap.put(META_HISTO_ERROR_CREATING_META_TABLE            , ErrorCode.META_HISTO_ERROR_CREATING_META_TABLE);
        errorMap.put(META_HISTO_ERROR_CREATING_VIEW                  , ErrorCode.META_HISTO_ERROR_CREATING_VIEW);
        errorMap.put(META_HISTO_ERROR_CREATING_COUNTS_TABLE          , ErrorCode.META_HISTO_ERROR_CREATING_COUNTS_TABLE);
        errorMap.put(META_HISTO_ERROR_GETTING_VAR_AND_TYPE           , ErrorCode.META_HISTO_ERROR_GETTING_VAR_AND_TYPE);
        errorMap.put(META_HISTO_ERROR_CREATING_BINS                  , ErrorCode.META_HISTO_ERROR_CREATING_BINS);
        errorMap.put(META_HISTO_ERROR_CREATING_BINS_AFTER_MAFBINS    , ErrorCode.META_HISTO_ERROR_CREATING_BINS_AFTER_MAFBINS);
        errorMap.put(META_HISTO_ERROR_CREATING_FMTCNTL               , ErrorCode.META_HISTO_ERROR_CREATING_FMTCNTL);
        errorMap.put(META_HISTO_ERROR_CREATING_COUNTS_DATASET        , ErrorCode.META_HISTO_ERROR_CREATING_COUNTS_DATASET);
        errorMap.put(META_HISTO_ERROR_CREATING_BINCOUNTS_DATASET     , ErrorCode.META_HISTO_ERROR_CREATING_BINCOUNTS_DATASET);
        errorMap.put(META_HISTO_ERROR_SORTING_BINCOUNTS              , ErrorCode.META_HISTO_ERROR_SORTING_BINCOUNTS);
        errorMap.put(META_HISTO_ERROR_CREATING_META_TABLE_BY_MERGE   , ErrorCode.META_HISTO_ERROR_CREATING_META_TABLE_BY_MERGE);
        errorMap.put(META_HISTO_ERROR_CREATING_CONTENT               , ErrorCode.META_HISTO_ERROR_CREATING_CONTENT);
        errorMap.put(META_HISTO_INC_START_ERROR                      , ErrorCode.META_HISTO_INC_START_ERROR);
        errorMap.put(META_HISTO_ERROR_CREATING_FORMATS               , ErrorCode.META_HISTO_ERROR_CREATING_FORMATS);
        // / export ///
        errorMap.put(EXPORT_ERROR_PROCESSING_INPUTS                  , ErrorCode.EXPORT_ERROR_PROCESSING_INPUTS);
        errorMap.put(EXPORT_ERROR_MERGE_DEDUP                        , ErrorCode.EXPORT_ERROR_MERGE_DEDUP);
        errorMap.put(EXPORT_ERROR_CHECKING_THRESHOLDS                , ErrorCode.EXPORT_ERROR_CHECKING_THRESHOLDS);
        errorMap.put(EXPORT_ERROR_SORTING_DATA                       , ErrorCode.EXPORT_ERROR_SORTING_DATA);
        errorMap.put(EXPORT_ERROR_DURING_OUTPUT                      , ErrorCode.EXPORT_ERROR_DURING_OUTPUT);
        errorMap.put(EXPORT_TABLE_UNKNOWN_TYPE                       , ErrorCode.EXPORT_TABLE_UNKNOWN_TYPE);
        errorMap.put(EXPORT_ERROR_TO_DATABASE_TABLE                  , ErrorCode.EXPORT_ERROR_TO_DATABASE_TABLE);
        errorMap.put(EXPORT_ERROR_TO_SAS_DATA_SET                    , ErrorCode.EXPORT_ERROR_TO_SAS_DATA_SET);
        errorMap.put(EXPORT_ERROR_TO_XML                             , ErrorCode.EXPORT_ERROR_TO_XML);
        errorMap.put(EXPORT_NOT_ENOUGH                               , ErrorCode.EXPORT_NOT_ENOUGH);
        errorMap.put(EXPORT_TOO_MANY                                 , ErrorCode.EXPORT_TOO_MANY);
        errorMap.put(EXPORT_PATH_INVALID                             , ErrorCode.EXPORT_PATH_INVALID);
        errorMap.put(EXPORT_ERROR_COPYING_XML_TO_WORK                , ErrorCode.EXPORT_ERROR_COPYING_XML_TO_WORK);
        errorMap.put(EXPORT_ERROR_NO_ASTER_PARTITION_KEY             , ErrorCode.EXPORT_ERROR_NO_ASTER_PARTITION_KEY);
        errorMap.put(EXPORT_ERROR_NOT_ENOUGH_FOR_CONTROL_GROUPS      , ErrorCode.EXPORT_ERROR_NOT_ENOUGH_FOR_CONTROL_GROUPS);
        errorMap.put(ABTEST_POPULATION_TOO_SMALL                     , ErrorCode.ABTEST_POPULATION_TOO_SMALL);
        errorMap.put(ABTEST_CHAMPION_TOO_SMALL                       , ErrorCode.ABTEST_CHAMPION_TOO_SMALL);
        errorMap.put(ABTEST_EXECUTION_FAILED_CG_TOO_LARGE            , ErrorCode.ABTEST_EXECUTION_FAILED_CG_TOO_LARGE);
        // / cluster ///
        errorMap.put(CLUSTER_NOT_ENOUGH_DATA                         , ErrorCode.CLUSTER_NOT_ENOUGH_DATA );
        errorMap.put(CLUSTER_CENTROIDS_MISSING                       , ErrorCode.CLUSTER_CENTROIDS_MISSING);
        // / Custom hierarchy ///
        errorMap.put(CH_INCOMPATIBLE_DBCONNECT_OPTIONS               , ErrorCode.CH_INCOMPATIBLE_DBCONNECT_OPTIONS);
        errorMap.put(CH_ERROR_CREATING_TEMP_TABLE                    , ErrorCode.CH_ERROR_CREATING_TEMP_TABLE);
        errorMap.put(CH_ERROR_ON_DBCONNECT                           , ErrorCode.CH_ERROR_ON_DBCONNECT);
        errorMap.put(CH_ERROR_ON_INSERT                              , ErrorCode.CH_ERROR_ON_INSERT);
        errorMap.put(CH_ERROR_ON_UPDATE                              , ErrorCode.CH_ERROR_ON_UPDATE);
        errorMap.put(CH_ERROR_ON_TEMP_TABLE_FOR_INSERT               , ErrorCode.CH_ERROR_ON_TEMP_TABLE_FOR_INSERT);
        errorMap.put(CH_UPDATE_FAILED_NO_INPUT_RECORDS               , ErrorCode.CH_UPDATE_FAILED_NO_INPUT_RECORDS);
        errorMap.put(CH_UPDATE_FAILED_RECORDS_MISMATCH               , ErrorCode.CH_UPDATE_FAILED_RECORDS_MISMATCH);
        // / statistical calculator ///
        errorMap.put(STATISTICAL_CALCULATOR_INVALID_ARGS             , ErrorCode.STATISTICAL_CALCULATOR_INVALID_ARGS);
        // / MAMO optimization ///
        errorMap.put(EMPTY_TABLE_MISSING_COLUMN_LENGTH               , ErrorCode.EMPTY_TABLE_MISSING_COLUMN_LENGTH);
        errorMap.put(EMPTY_TABLE_MISSING_TABLE_NAME                  , ErrorCode.EMPTY_TABLE_MISSING_TABLE_NAME);
        errorMap.put(EMPTY_TABLE_MISSING_COLUMN                      , ErrorCode.EMPTY_TABLE_MISSING_COLUMN);
        errorMap.put(REQUIRED_TABLE_ERROR_OPENING                    , ErrorCode.REQUIRED_TABLE_ERROR_OPENING);
        errorMap.put(REQUIRED_TABLE_HAS_NO_ROWS_OR_COLUMNS           , ErrorCode.REQUIRED_TABLE_HAS_NO_ROWS_OR_COLUMNS);
        errorMap.put(REQUIRED_TABLE_EXPECTED_COLUMN_MISSING          , ErrorCode.REQUIRED_TABLE_EXPECTED_COLUMN_MISSING);
        errorMap.put(REQUIRED_TABLE_MISSING                          , ErrorCode.REQUIRED_TABLE_MISSING);
        errorMap.put(EXPECTED_COUNTS_TABLE_MISSING                   , ErrorCode.EXPECTED_COUNTS_TABLE_MISSING);
        errorMap.put(MAMO_OPTIMIZATION_INFEASIBLE_CHECK              , ErrorCode.MAMO_OPTIMIZATION_INFEASIBLE_CHECK);
        errorMap.put(MAMO_OPTIMIZATION_FAILED                        , ErrorCode.MAMO_OPTIMIZATION_FAILED);
        errorMap.put(MAMO_CONTROL_GROUP_NOT_ALLOWED                  , ErrorCode.MAMO_CONTROL_GROUP_NOT_ALLOWED);
        errorMap.put(MAMO_CONTROL_GROUP_INVALID                      , ErrorCode.MAMO_CONTROL_GROUP_INVALID);
        errorMap.put(MAMO_CONTROL_GROUP_TOO_LARGE                    , ErrorCode.MAMO_CONTROL_GROUP_TOO_LARGE);
        errorMap.put(MAMO_CONTROL_ZERO_OFFERS                        , ErrorCode.MAMO_CONTROL_ZERO_OFFERS);
        errorMap.put(MAMO_CONTROL_NOT_SATISFIED                      , ErrorCode.MAMO_CONTROL_NOT_SATISFIED);
        errorMap.put(MAMO_CONSTRAINTS_VIOLATED                       , ErrorCode.MAMO_CONSTRAINTS_VIOLATED);
        errorMap.put(MAMO_POLICY_VIOLATED                            , ErrorCode.MAMO_POLICY_VIOLATED);
        // These seven entries collapse distinct failures into one code, so any caller that needs
        // the specific cause must read the raw key instead of the ErrorCode.
        errorMap.put(MAMO_FAILED_OPEN_CH_LIBREF_TABLE                , ErrorCode.MAMO_OPTIMIZATION_FAILED);
        errorMap.put(MAMO_FAILED_OPEN_CH_LIBREF_TABLE_RULE_COND_FLAT , ErrorCode.MAMO_OPTIMIZATION_FAILED);
        errorMap.put(MAMO_NOT_ENOUGH_COLUMNS_FOR_CH_LEVELS           , ErrorCode.MAMO_OPTIMIZATION_FAILED);
        errorMap.put(MAMO_NOT_ENOUGH_CH_WITHIN_ORG_UNIT              , ErrorCode.MAMO_OPTIMIZATION_FAILED);
        errorMap.put(MAMO_NOT_ENOUGH_CUSTOMERS_PITCHING_THREE_INTERACTIONS, ErrorCode.MAMO_OPTIMIZATION_FAILED);
        errorMap.put(MAMO_NOT_ENOUGH_CUSTOMERS_CREATING_CG_CH        , ErrorCode.MAMO_OPTIMIZATION_FAILED);
        errorMap.put(MAMO_NOT_ENOUGH_CUSTOMERS_AFTER_AVAILIBILITY_CALC, ErrorCode.MAMO_OPTIMIZATION_FAILED);
        errorMap.put(MAMO_FAILED_CREATE_CH_TABLES                    , ErrorCode.MAMO_FAILED_CREATE_CH_TABLES);
        
        // / Generic Staging ///
        errorMap.put(GENERIC_STAGING_EXECUTION_ERROR                  , ErrorCode.GENERIC_STAGING_EXECUTION_ERROR);
        
        // / Dimensional Scoring Output Tables ///
        errorMap.put(OUTPUT_TABLE_INVALID_COUNTS                     , ErrorCode.OUTPUT_TABLE_INVALID_COUNTS);
        // / self learner ///
        errorMap.put(SELF_LEARNER_NO_TREATMENTS                      , ErrorCode.SELF_LEARNER_NO_TREATMENTS);
        errorMap.put(SELF_LEARNER_PROC_INVALID_LICENSES              , ErrorCode.SELF_LEARNER_PROC_INVALID_LICENSES);
        errorMap.put(SELF_LEARNER_PROC_ERROR                         , ErrorCode.SELF_LEARNER_PROC_ERROR);
        // / Globals ///
        errorMap.put(VARIABLE_USAGE_FOLDER_NOT_FOUND                 , ErrorCode.VARIABLE_USAGE_FOLDER_NOT_FOUND);

        // / Invoke WebService ///
        errorMap.put(unexpectedHTTPResponse                             , ErrorCode.UNEXPECTED_HTTP_RESPONSE);
        // Each web service key maps to its own ErrorCode, so unlike the MAMO group nothing is
        // merged here.
        errorMap.put(webServiceInvocationMissingCredentials             , ErrorCode.WEBSERVICEINVOCATION_MISSING_CREDENTIALS);
        errorMap.put(webServiceInvocationInvalidCredentials             , ErrorCode.WEBSERVICEINVOCATION_INVALID_CREDENTIALS);
        errorMap.put(webServiceInvocationMissingURL                     , ErrorCode.WEBSERVICEINVOCATION_MISSING_URL);
        errorMap.put(webServiceInvocationGetTGTFailed                   , ErrorCode.WEBSERVICEINVOCATION_GET_TGT_FAILED);
        errorMap.put(webServiceInvocationGetSTFailed                    , ErrorCode.WEBSERVICEINVOCATION_GET_ST_FAILED);
        errorMap.put(webServiceInvocationCreateDataDescriptorFailed     , ErrorCode.WEBSERVICEINVOCATION_CREATE_DATADESCRIPTOR_FAILED);
        errorMap.put(webServiceInvocationUpdateDataDescriptorFailed     , ErrorCode.WEBSERVICEINVOCATION_UPDATE_DATADESCRIPTOR_FAILED);
        errorMap.put(webServiceInvocationUpdateDataDescriptorFailedTenantChanged, ErrorCode.WEBSERVICEINVOCATION_UPDATE_DATADESCRIPTOR_FAILED_TENANT_CHANGED);
        errorMap.put(webServiceInvocationUploadFileToS3Failed           , ErrorCode.WEBSERVICEINVOCATION_UPLOAD_FILE_TO_S3_FAILED);
        errorMap.put(webServiceInvocationImportFileFromS3Failed         , ErrorCode.WEBSERVICEINVOCATION_IMPORT_FILE_FROM_S3_FAILED);
        errorMap.put(webServiceInvocationImportFileFromS3FailedLimitExceeded, ErrorCode.WEBSERVICEINVOCATION_IMPORT_FILE_FROM_S3_FAILED_LIMIT_EXCEEDED);
        
        // / 3000 error ///
        errorMap.put(export_ci360_error_copying_csv_to_work             , ErrorCode.EXPORT_CI360_ERROR_COPYING_CSV);
    }

    /**
     * The error code comes from UserException(String). Arguments become the literal passed here in
     * slot 0, since only null is swapped for a space, and the message in slot 1, with a null
     * message written as " ". _errorKey and _vendorCode stay null.
     */
    public StoredProcessException (String message) {
        super (message);
        setErrorArguments("", message);
    }

    /**
     * The ErrorCode object itself goes into slot 0 and the literal into slot 1; a null errCode
     * becomes " " in slot 0.
     */
    public StoredProcessException (ErrorCode errCode) {
        super (errCode);
        setErrorArguments(errCode, "");
    }

    /**
     * Arguments become errCode and errMsg in that order, each null replaced by " ", so a null
     * message still yields a two-slot array.
     */
    public StoredProcessException (ErrorCode errCode, String errMsg) {
        super (errCode, errMsg);
        setErrorArguments(errCode, errMsg);
    }

    /**
     * Passes args to the superclass unchanged: no slot is filled or defaulted here, unlike the
     * other constructors, and the key and vendor code stay null.
     */
    public StoredProcessException (ErrorCode errCode, Serializable[] args) {
        super (errCode, args);
    }

    /**
     * Takes a stored-process key, optional caller arguments, the message and the vendor code. The
     * message goes to the superclass first, so getMessage is available to the lookup below.
     */
    public StoredProcessException (String errorKey, Serializable[] args, String errorMessage, String vendorCode) {
        super (errorMessage);
        _errorKey     = errorKey;
        _vendorCode   = vendorCode;
        // Must come after the two field assignments, because on a miss getL10NMessage reads
        // getVendorCode and getMessage to pick the fallback code. Example: key "999", vendor "V",
        // message "M" gives UNEXPECTED_SP_ERROR with arguments V and M.
        setErrorCode (getL10NMessage(errorKey));
        // For "000" the block is skipped, so the arguments written by getL10NMessage's fallback
        // stand and the caller's args are ignored. For any other key, mapped or not, the lines
        // below replace those arguments.
        if (!UNKNOWN_ERROR_KEY.equals(errorKey)) {
            // A non-null args array needs at least two slots or the index access throws; it is
            // changed in place, so the caller's array sees the substitutions.
            if (args != null) {
                // A slot counts as blank when null or a String of only whitespace, and blanks take
                // the vendor code or message. Example: args "  " and "x" with vendor "V" become
                // "V" and "x".
                if (args[0] == null || (args[0] instanceof String && ((String)args[0]).trim().length() == 0)) {
                    args[0] = vendorCode;
                }
                if (args[1] == null || (args[1] instanceof String && ((String)args[1]).trim().length() == 0)) {
                    args[1] = errorMessage;
                }
            }
            else {
                // With no args, the vendor code and message become the two arguments directly.
                args = new Serializable[] {vendorCode, errorMessage};
            }
            // Needed because the vendor code or message copied above can itself be null; a null
            // slot becomes " ", the same placeholder the two-parameter helper uses.
            if (args[0] == null) {
                args[0] = " ";
            }
            if (args[1] == null) {
                args[1] = " ";
            }
            setErrorArguments(args);
        }
    }

    /**
     * Null unless the four-argument constructor set it; the other constructors never touch it.
     */
    public String getErrorKey () {
        return _errorKey;
    }

    /**
     * Null unless the four-argument constructor received a vendor code.
     */
    public String getVendorCode () {
        return _vendorCode;
    }

    /**
     * Returns the mapped ErrorCode for a known key other than "000". On a miss it also overwrites
     * the error arguments, so calling it on an already built exception replaces whatever arguments
     * it had.
     */
    public ErrorCode getL10NMessage (String errorKey) {
        ErrorCode errorCode = null;
        // The map's own entry for "000" is never returned here, because that key is sent to the
        // fallback first. A null key also fails both tests and falls back.
        if ((!UNKNOWN_ERROR_KEY.equals(errorKey)) && errorMap.containsKey(errorKey)) {
            errorCode = errorMap.get(errorKey);
        } else {
            // Both slots start as " " so each branch below sets only what it knows.
            Serializable[] args = new String[]{" ", " "};
            // Branch order decides the code. With both present the result is UNEXPECTED_SP_ERROR
            // with vendor code then message; with only a vendor code it is
            // UNEXPECTED_SP_ERROR_NO_MSG with the vendor code and " ". With neither,
            // UNEXPECTED_ERROR keeps both spaces.
            if (getVendorCode() != null && getMessage() != null) {
                errorCode = ErrorCode.UNEXPECTED_SP_ERROR;
                args[0] = getVendorCode();
                args[1] = getMessage();
            } else if (getVendorCode() != null) {
                errorCode = ErrorCode.UNEXPECTED_SP_ERROR_NO_MSG;
                args[0] = getVendorCode();
            } else if (getMessage() != null) {
                errorCode = ErrorCode.UNEXPECTED_SP_ERROR_NO_VC;
                // The message takes slot 0 here, not slot 1, so in this case argument 0 is the
                // message and argument 1 stays " ".
                args[0] = getMessage();
            } else {
                errorCode = ErrorCode.UNEXPECTED_ERROR;
            }
            setErrorArguments(args);
        }
        return errorCode;
    }

    /**
     * Static lookup with no side effects. Unknown, unmapped, null and "000" keys all give
     * UNEXPECTED_SP_ERROR, never the vendor/message variants and never the map's UNEXPECTED_ERROR
     * entry for "000".
     */
    public static ErrorCode getErrorCodeForMAErrorCode(String mAErrorCode) {
        ErrorCode errorCode = null;
        if ((!UNKNOWN_ERROR_KEY.equals(mAErrorCode)) && errorMap.containsKey(mAErrorCode)) {
            errorCode = errorMap.get(mAErrorCode);
        } else {
            errorCode = ErrorCode.UNEXPECTED_SP_ERROR;
        }
        return errorCode;
    }
    
    /**
     * Packs two values into a fresh two-slot array, replacing each null with " ". The
     * two-parameter signature is what the constructors above resolve to.
     */
    private void setErrorArguments(Serializable errorCode, Serializable message){
       Serializable[] newArguments = new Serializable[2];
       if(errorCode != null){
           newArguments[0] = errorCode;
       }else{
           newArguments[0] = " ";
       }
       
       if(message != null){
           newArguments[1] = message;
       }else{
           newArguments[1] = " ";
       }
       
       // Hands the finished array to the inherited one-array overload, which replaces any
       // arguments set before.
       setErrorArguments(newArguments);
    }
}
