/*
 * Defines a fixed set of launch return codes, each pairing an integer code with a resource key, as
 * a typesafe enumeration built from static constants. Each constant registers itself in a shared
 * list when the class initializes, and that list backs both the copy handed out by getAll and the
 * lookup that maps a deserialized instance back to its constant. Text for a code is read from a
 * resource bundle named after the class and formatted with the integer code.
 */
package com.ralnoro.analytics.crm.ma.launcher.client;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * A return code typesafe enumeration.
 */
public class ReturnCode implements Serializable {

    /**
     * Fixed at 1 so serialized instances stay readable by this class as long as the field layout
     * is kept.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Must be declared before the constants: static initializers run in textual order, and each
     * constructor adds to this list, so placing it below them would leave it null and fail class
     * initialization.
     */
    private static final ArrayList ALL = new ArrayList();

    /**
     * The integer codes are unique across all constants; readResolve matches on the code alone, so
     * a duplicate code would make deserialization resolve to whichever constant was declared
     * first.
     */
    public static final ReturnCode NORMAL = new ReturnCode(0, "normalReturn");
    public static final ReturnCode UNEXPECTED = new ReturnCode(1, "unexpectedError");

    public static final ReturnCode INVALID_COMMAND_LINE = new ReturnCode(10, "invalidCommandLine");
    public static final ReturnCode INVALID_DIRECTIVE = new ReturnCode(11, "invalidDirective");
    public static final ReturnCode INVALID_ARG_SCHEME = new ReturnCode(12, "invalidArgScheme");
    public static final ReturnCode AMBIGUOUS_AGUMENTS = new ReturnCode(13, "ambiguousDirectiveArgs");
    public static final ReturnCode MISSING_ARGUMENT = new ReturnCode(14, "missingArgument");
    public static final ReturnCode BAD_ARGUMENT = new ReturnCode(15, "badArgument");

    public static final ReturnCode LOGON_FAILURE = new ReturnCode(20, "logonFailed");
    public static final ReturnCode EXECUTION_MANAGER_ACQUISITION_ERROR = new ReturnCode(21, "exeMgrAcqFailed");
    public static final ReturnCode INVALID_CAMP_GROUP_EXE_MODE = new ReturnCode(22, "invalidCampGrpExeMode");
    public static final ReturnCode BAD_CONTEXT = new ReturnCode(23, "badContext");
    public static final ReturnCode SECURITY_MANAGER_FAILURE = new ReturnCode(24, "noSecurityManager");

    public static final ReturnCode EXECUTION_FAILURE = new ReturnCode(30, "exeFailed");
    public static final ReturnCode NOT_EXECUTABLE = new ReturnCode(31, "notExecutable");
    public static final ReturnCode LOCKED_BY = new ReturnCode(32, "lockedBy");
    public static final ReturnCode NO_PERMISSION = new ReturnCode(33, "noPermission");
    public static final ReturnCode IDRESOLVER_FAIL = new ReturnCode(34, "idResolverFail");
    public static final ReturnCode OPTIMIZATION_FAILURE = new ReturnCode(35, "optimizationFail");
    public static final ReturnCode CAMPAIGN_EXEC_OVERLAPS_OPTIMIZATION = new ReturnCode(36, "execOptOverlap");
    public static final ReturnCode CAMPAIGN_GROUP_CANNOT_OPTIMIZE = new ReturnCode(37, "campaignGroupCannotOptimize");
    public static final ReturnCode CAMPAIGN_GROUP_NO_OPTIMIZE_STEP = new ReturnCode(38, "campaignGroupNoOptimizationStep");
    
    public static final ReturnCode TEST_DIAGRAM_GENERATE_FAILURE = new ReturnCode(40, "testDiagGenFail");
    public static final ReturnCode TEST_CASE_FAILURE = new ReturnCode(41, "testCaseFail");
    public static final ReturnCode TEST_CASE_NOT_FOUND = new ReturnCode(42, "testCaseNotFound");
    public static final ReturnCode TEST_CASE_NONE_FOUND = new ReturnCode(43, "testCaseFoundNone");
    public static final ReturnCode TEST_CASE_NO_WRITE_ACCESS = new ReturnCode(44, "testCaseNoWriteAccess");

     // 50's belong to missing names
    public static final ReturnCode CAMPAIGN_NAME_FAILURE = new ReturnCode(50, "campaignNameFailure");
    public static final ReturnCode DIAGRAM_NAME_FAILURE = new ReturnCode(51, "diagramNameFailure");
    public static final ReturnCode COMMUNICATION_NAME_FAILURE = new ReturnCode(52, "communicationNameFailure");
    public static final ReturnCode COMMUNICATION_OCCURRENCE_VALUE_NOT_VALID = new ReturnCode(53, "communicationOccurrenceNotValid");
    public static final ReturnCode COMMUNICATION_OCCURRENCE_NOT_FOUND = new ReturnCode(54, "communicationOccurrenceNotFound");
    public static final ReturnCode CAMPAIGN_GROUP_NAME_FAILURE = new ReturnCode(55, "campaignGroupNotFound");
    public static final ReturnCode FOLDER_PATH_FAILURE = new ReturnCode(56, "folderPathNotFound");
    public static final ReturnCode TREATMENT_CAMPAIGN_SET_NAME_FAILURE = new ReturnCode(57, "unknownTreatmentCampaignSetPath");
    public static final ReturnCode PROCESS_NAME_FAILURE = new ReturnCode(58, "unknownProcessPath");
    
    // 60's belongs to file issues
    public static final ReturnCode FILE_NOT_EXISTS = new ReturnCode(60, "fileNotExists");
    public static final ReturnCode FILE_NO_DELETE = new ReturnCode(61, "fileCantDelete");
    public static final ReturnCode FILE_NO_WRITE = new ReturnCode(62, "fileCantWrite");

    //approval status
    public static final ReturnCode NOT_APPROVED = new ReturnCode(70, "notApproved");
    public static final ReturnCode MEMBERS_NEEDDEPLOYING = new ReturnCode(71, "membersNeedDeploying");
    public static final ReturnCode SET_NO_WRITEACCESS = new ReturnCode(72, "setNoWriteAccess");
    public static final ReturnCode MEMBERS_NO_VIEW = new ReturnCode(73, "membersNoViewPermission");
    public static final ReturnCode SUBDIAGRAMS_NEEDDEPLOYING = new ReturnCode(74,"subdiagramsNeedDeploying");
    
    // 80's belong to save diagram issues
    public static final ReturnCode NOFILENAME = new ReturnCode(80, "noFilename");

    
    public static final ReturnCode LOGOUT_FAILURE = new ReturnCode(90, "logoutFailed");
    public static final ReturnCode EXECUTION_MANAGER_RELEASE_ERROR = new ReturnCode(91, "exeMgrReleaseFailed");

    //campaign 100's
    public static final ReturnCode CAMPAIGN_NOT_DEPLOYED = new ReturnCode(100, "campaignNotDeployed");
    
    //remote env
    public static final ReturnCode REMOTE_ENVIRONMENT_MISSING = new ReturnCode(110, "remoteEnvironmentMissing");
    public static final ReturnCode REMOTE_ACTION_OBJECT_MISSING = new ReturnCode(111, "remoteActionObjectMissing");
    public static final ReturnCode REMOTE_ACTION_PROBLEM = new ReturnCode(112, "remoteActionProblem");

    
	/**
	 * Returns a new list on each call, in declaration order, so callers can modify it without
	 * altering the registry.
	 */
	public static List getAll() {
		return new ArrayList(ALL);
	}

    private int _ec;
    private String _key;

    /**
     * Private, so the constants below are the only instances created by construction; others can
     * appear only through deserialization, which readResolve maps back.
     */
    private ReturnCode(final int ec, final String key) {
        _ec = ec;
        _key = key;

        ALL.add(this);
    }

    /**
     * Gives the raw code, for example 33 for NO_PERMISSION, with no resource lookup.
     */
    public int intValue() {
        return _ec;
    }

    /**
     * Swaps a deserialized copy for the registered constant with the same code, so identity
     * comparisons such as rc == ReturnCode.NORMAL still hold after serialization; _key is not
     * compared.
     */
    private Object readResolve() throws ObjectStreamException {
        for (int i = 0; i < ALL.size(); i++) {
            ReturnCode rc = (ReturnCode) ALL.get(i);
            if (rc._ec == _ec) {
                return rc;
            }
        }
        // A code with no registered constant keeps the deserialized object as is.
        return this;
    }

    /**
     * Uses the default locale, and throws MissingResourceException if the bundle or the key is
     * absent, so callers such as toString can fail the same way.
     */
    public String stringValue() {
        // For NORMAL the key looked up is "normalReturn.fmt.txt" in the bundle named after this
        // class.
        String pattern = ResourceBundle.getBundle(getClass().getName()).getString(_key + ".fmt.txt");
        // The integer code is argument 0 of the pattern, so a {0} in the bundle text is replaced
        // by the code, 0 for NORMAL or 112 for REMOTE_ACTION_PROBLEM.
        return (MessageFormat.format(pattern, new Integer[]{new Integer(_ec)}));
    }

    /**
     * Delegates to the resource lookup, so printing or logging a ReturnCode depends on the bundle
     * being present.
     */
    public String toString() {
        return (stringValue());
    }
}
