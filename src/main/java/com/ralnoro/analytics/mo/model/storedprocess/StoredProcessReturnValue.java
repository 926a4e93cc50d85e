/*
 * Parses the text a stored process returns into a map of names to values and offers typed checks
 * over that map. The constructor splits the input on asterisks and then each token on the equals
 * sign. It stores a String, or a List of Strings when the value holds an exclamation mark. It then
 * copies status, error code, validation status, id and the blank-separated multiple_ids entry into
 * fields. Every later query reads those fields, or looks a key up in the same map and compares the
 * result with one of the constants.
 */
package com.ralnoro.analytics.mo.model.storedprocess;

import com.ralnoro.analytics.mo.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * POJO class used to parse the return value of a storedprocess.
 * 
 * The return value contains name/value pairs separated by asterisks (*); each pair is the name of the parameter
 * and its value delimited by an equal (=). A value containing exclamation marks (!) is split into a list of values.
 * Example: status=SUCCESS*id=578757
 * The 'status' key and value pair dictates if the code worked or not (SUCCESS, FAILED or WARNING).
 */
public class StoredProcessReturnValue implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final String STATUS_KEY = "status";

	public static final String VALIDATION_STATUS_KEY = "validation_status";

	public static final String VALIDATION_LIBREF_KEY = "validation_libref";

	public static final String ERROR_CODE_KEY = "error_code";

	public static final String SUCCESS = "SUCCESS";

	public static final String FAILED = "FAILED";

	public static final String WARNING = "WARNING";

	public static final String INVALID_SETINIT_VALUE = "INVALID_SETINIT";

	public static final String LASR_ANALYTIC_SERVER_NOT_LICENSED = "LASR_ANALYTIC_SERVER_NOT_LICENSED";

	public static final String REQUIRED_CUSTOMER_COLUMNS_KEY = "required_cust_cols";

	public static final String FORMULA_VALIDATION_STATUS_KEY = "formula_validation_status";

	public static final String FORMULA_VALIDATION_CODE_KEY = "formula_validation_rc";

	public static final String FORMULA_CONTAINS_UNDEFINED_MEASURES_AND_OR_OPERATORS_CODE = "117";

	public static final String FORMULA_CONTAINS_SYNTAX_ERRORS_CODE = "118";

	public static final String FORMULA_CONTAINS_A_CYCLE_CODE = "119";

	public static final String CALCULATED_MEASURE_NAMES_KEY = "calculated_measure_names";

	public static final String CALCULATED_MEASURE_TYPES_KEY = "calculated_measure_types";
	
	public static final String MO_LOGIN_STATUS_KEY = "mo_login_status";

	public static final String MO_LOGIN_CODE_KEY = "mo_login_rc";

	public static final String LOGIN_FAILURE_NO_MOMETA_CODE = "131";

	public static final String LOGIN_FAILURE_NO_OMR_GROUP_CODE = "132";

	public static final String LOGIN_FAILURE_NOT_MO_USER_CODE = "133";

	public static final String LOGIN_FAILURE_NO_USER_CREATE_CODE = "134";

	public static final String LOGIN_FAILURE_NO_DATASTORE_CODE = "135";

	public static final String LOGIN_FAILURE_INVALID_SETINIT_CODE = "999";

	public static final String EXTERNAL_SOLUTION_WARNINGS_LIBREF_KEY = "external_soln_warnings_libref";

	/**
	 * addToMap reads only two tokens, so in "a=b=c" the value is "b" and "c" is dropped. "a==b"
	 * still yields "b" because StringTokenizer skips empty tokens.
	 */
	private static final String KEY_VALUE_DELIMITER = "=";

	private static final String MULTIPLE_VALUES_DELIMITER = "!";

	private static final String MULTIPLE_IDS_SEPARATOR = " "; // blank

	/**
	 * Starts empty, but the constructor overwrites it with the map lookup, so it is null when the
	 * input has no status key. The status checks then return false, since equalsIgnoreCase(null)
	 * is false.
	 */
	private String status = "";

	private int id = -1;

	private List<String> idList = new ArrayList<String>();

	private String validationStatus = "";

	/**
	 * Parsing never fills this; only setErrorMessages does, so it is null until then.
	 */
	private List<String> errorMessages;

	private Map<String, Object> nameValuesMap;

	private String errorCode;

	private String storedProcessName = "";

	/**
	 * Example: "status=WARNING*multiple_ids=12 34*names=a!b" gives status "WARNING", idList
	 * ["12","34"], id -1, and names mapped to the List ["a","b"].
	 */
	public StoredProcessReturnValue( String nameValues )
	{
		nameValuesMap = createNameValuesMap( nameValues );
		status = ( String ) nameValuesMap.get( STATUS_KEY );
		errorCode = ( String ) nameValuesMap.get( ERROR_CODE_KEY );
		// Guarded, so validationStatus keeps "" when the key is absent, unlike status and
		// errorCode, which become null.
		if ( nameValuesMap.get( VALIDATION_STATUS_KEY ) != null )
		{
			validationStatus = ( String ) nameValuesMap.get( VALIDATION_STATUS_KEY );
		}

		// The id value must be a single decimal int. Anything else, including a value with '!'
		// that was stored as a List, makes parseInt or the cast throw, and construction fails.
		if ( nameValuesMap.get( "id" ) != null )
		{
			id = Integer.parseInt( ( String ) nameValuesMap.get( "id" ) );
		}

		// Splits on blanks and collapses runs of blanks, so "7  8" adds ["7","8"]. The ids are
		// appended to the list created when the field was initialized.
		if ( nameValuesMap.get( "multiple_ids" ) != null )
		{
			// multiple ids separated by blank in one value
			String blankSeparatedIds = ( String ) nameValuesMap.get( "multiple_ids" );
			// now separate them into the list of String stored in this.idList
			StringTokenizer tokenizer = new StringTokenizer( blankSeparatedIds, MULTIPLE_IDS_SEPARATOR );
			String token = "";
			while ( tokenizer.hasMoreTokens() )
			{
				token = tokenizer.nextToken();
				idList.add( token );
			}
		}

	}

	private Map<String, Object> createNameValuesMap( String nameValues )
	{
		// Empty segments between asterisks are skipped. A key that repeats overwrites its earlier
		// value, because HashMap.put replaces it. A null input makes the StringTokenizer
		// constructor throw NullPointerException.
		StringTokenizer tokenizer = new StringTokenizer( nameValues, "*" );
		Map<String, Object> map = new HashMap<String, Object>();
		String token = "";
		while ( tokenizer.hasMoreTokens() )
		{
			token = tokenizer.nextToken();
			addToMap( map, token );
		}
		return map;
	}

	private void addToMap( Map<String, Object> map, String token )
	{
		StringTokenizer tokenizer = new StringTokenizer( token, KEY_VALUE_DELIMITER );
		// Each token needs a key and a non-empty value. "flag" or "flag=" has no second token, so
		// nextToken throws NoSuchElementException and the whole parse fails.
		String key = tokenizer.nextToken();
		String value = tokenizer.nextToken();

		// A value containing '!' is always stored as a List, even "x!", which becomes the
		// one-element List ["x"]. Callers must expect either type for such keys.
		if ( containsMultipleValues( value ) )
		{
			List<String> values = parseValues( value );
			map.put( key, values );
		}
		else
		{
			map.put( key, value );
		}
	}

	private boolean containsMultipleValues( String value )
	{

		return ( value.indexOf( MULTIPLE_VALUES_DELIMITER ) != -1 );
	}

	private List<String> parseValues( String valuesString )
	{
		List<String> values = new ArrayList<String>();
		StringTokenizer tokenizer = new StringTokenizer( valuesString, MULTIPLE_VALUES_DELIMITER );
		while ( tokenizer.hasMoreTokens() )
		{
			String value = tokenizer.nextToken();
			values.add( value );
		}
		return values;
	}

	/**
	 * The three status checks compare case-insensitively, so "success" also counts. All three
	 * return false when status is null.
	 */
	public boolean isSuccess()
	{
		return SUCCESS.equalsIgnoreCase( status );
	}

	public boolean isError()
	{
		return FAILED.equalsIgnoreCase( status );
	}

	public boolean isWarning()
	{
		return ( !StringUtil.isEmpty( status ) && WARNING.equalsIgnoreCase( status ) );
	}

	/**
	 * The validation checks read validationStatus, which is "" when the key is absent, so all
	 * three are false then.
	 */
	public boolean containsValidationErrors()
	{
		return ( !StringUtil.isEmpty( validationStatus ) && FAILED.equalsIgnoreCase( validationStatus ) );
	}

	public boolean containsValidationWarnings()
	{
		return ( !StringUtil.isEmpty( validationStatus ) && WARNING.equalsIgnoreCase( validationStatus ) );
	}

	public boolean containsValidationStatus()
	{
		return !StringUtil.isEmpty( validationStatus );
	}

	public String getErrorCode()
	{
		return errorCode;
	}

	public List<String> getErrorMessages()
	{
		return errorMessages;
	}

	/**
	 * Use this only for single-valued keys: a value stored as a List makes the String cast throw
	 * ClassCastException. An absent key returns null.
	 */
	public String getValue( String key )
	{
		return ( String ) nameValuesMap.get( key );
	}

	public void setErrorMessages( List<String> errorMessages )
	{
		this.errorMessages = errorMessages;
	}

	public String getStatus()
	{
		return status;
	}

	public int getId()
	{
		return id;
	}

	public List<String> getIds()
	{
		return idList;
	}

	/**
	 * Returns the same map that every lookup below reads, so a caller's change to it shows up in
	 * all later checks.
	 */
	public Map<String, Object> getNameValues()
	{
		return nameValuesMap;
	}

	public String getStoredProcessName()
	{
		return storedProcessName;
	}

	public void setStoredProcessName( String storedProcessName )
	{
		this.storedProcessName = storedProcessName;
	}

	/**
	 *	Indicates if there was a failure to authenticate the SAS user.
	 */
	public boolean isLoginFailure()
	{
		// The login and formula checks use case-sensitive equals, unlike the status checks, so
		// "failed" does not count as a login failure. A missing key gives false.
		String loginStatus = ( String ) nameValuesMap.get( MO_LOGIN_STATUS_KEY );

		return FAILED.equals( loginStatus );
	}
	
	/**
	 *	Indicates if there was a problem accessing or loading the MO metadata.
	 */
	public boolean isLoginFailureMometaProblem()
	{
		// Each login check compares the mo_login_rc value with one code constant, so at most one
		// of them is true for a given result.
		String loginReturnCode = ( String ) nameValuesMap.get( MO_LOGIN_CODE_KEY );
		return LOGIN_FAILURE_NO_MOMETA_CODE.equals( loginReturnCode );
	}

	/**
	 *	Indicates if there was a problem getting the OMR group used to check the membership of the user logging in.
	 */
	public boolean isLoginFailureOMRGroupProblem()
	{
		String loginReturnCode = ( String ) nameValuesMap.get( MO_LOGIN_CODE_KEY );
		return LOGIN_FAILURE_NO_OMR_GROUP_CODE.equals( loginReturnCode );
	}

	/**
	 *	Indicates if the user logging in is not a member of the OMR group.
	 */
	public boolean isLoginFailureNotMOUserProblem()
	{
		String loginReturnCode = ( String ) nameValuesMap.get( MO_LOGIN_CODE_KEY );
		return LOGIN_FAILURE_NOT_MO_USER_CODE.equals( loginReturnCode );
	}
	
	/**
	 *	Indicates if the user create step of the login failed.
	 */
	public boolean isLoginFailureUserCreateProblem()
	{
		String loginReturnCode = ( String ) nameValuesMap.get( MO_LOGIN_CODE_KEY );
		return LOGIN_FAILURE_NO_USER_CREATE_CODE.equals( loginReturnCode );
	}

	/**
	 *	Indicates if the data store of the user does not exist and could not be created.
	 */
	public boolean isLoginFailureDatastoreProblem()
	{
		String loginReturnCode = ( String ) nameValuesMap.get( MO_LOGIN_CODE_KEY );
		return LOGIN_FAILURE_NO_DATASTORE_CODE.equals( loginReturnCode );
	}
	
	/**
	 *	Indicates if there was no valid setinit information.
	 */
	public boolean isLoginFailureInvalidSetinitProblem()
	{
		String loginReturnCode = ( String ) nameValuesMap.get( MO_LOGIN_CODE_KEY );
		return LOGIN_FAILURE_INVALID_SETINIT_CODE.equals( loginReturnCode );
	}

	public boolean containsMeasureFormulaValidationErrors()
	{
		String formulaValidationStatus = ( String ) nameValuesMap.get( FORMULA_VALIDATION_STATUS_KEY );

		return FAILED.equals( formulaValidationStatus );
	}

	/**
	 * Reads formula_validation_rc the same way; each formula check matches exactly one code.
	 */
	public boolean isMeasureContainsUndefinedMeasuresAndOrOperators()
	{
		String formulaValidationCode = ( String ) nameValuesMap.get( FORMULA_VALIDATION_CODE_KEY );
		return FORMULA_CONTAINS_UNDEFINED_MEASURES_AND_OR_OPERATORS_CODE.equals( formulaValidationCode );
	}

	public boolean isMeasureContainsSyntaxErrors()
	{
		String formulaValidationCode = ( String ) nameValuesMap.get( FORMULA_VALIDATION_CODE_KEY );
		return FORMULA_CONTAINS_SYNTAX_ERRORS_CODE.equals( formulaValidationCode );
	}

	public boolean isMeasureContainsCycle()
	{
		String formulaValidationCode = ( String ) nameValuesMap.get( FORMULA_VALIDATION_CODE_KEY );
		return FORMULA_CONTAINS_A_CYCLE_CODE.equals( formulaValidationCode );
	}

	/**
	 * Returns a String for a single name, a List of Strings when the value contained '!', or null
	 * when the key is absent. Callers must check the type.
	 */
	public Object getCalculatedMeasureNames()
	{
		return nameValuesMap.get( CALCULATED_MEASURE_NAMES_KEY );
	}

	public Object getCalculatedMeasureTypes()
	{
		return nameValuesMap.get( CALCULATED_MEASURE_TYPES_KEY );
	}

	/**
	 * True when error_code is absent, since equals(null) is false. Only the exact INVALID_SETINIT
	 * text makes it false.
	 */
	public boolean isSetinitValid()
	{
		String setinitValue = getErrorCode();

		return !INVALID_SETINIT_VALUE.equals( setinitValue );
	}

	/**
	 * Follows the same rule as isSetinitValid: a missing error code reads as licensed.
	 */
	public boolean isLasrLicensed()
	{
		String lasrLicensedCode = getErrorCode();

		return !LASR_ANALYTIC_SERVER_NOT_LICENSED.equals( lasrLicensedCode );
	}

	/**
	 * Compares the raw text with the literal, so a value stored as a List never matches.
	 */
	public boolean isSolutionDatasetNotExist()
	{
		String solutionTableStatus = ( String ) nameValuesMap.get( "solution_table_status" );
		return "185".equals( solutionTableStatus );
	}

	/**
	 * Indicates if pathname exceeds the enforced maximum pathname length
	 */
	public boolean isMaxPathnameLengthExceeded()
	{
		String pathnameLengthValidationStatus = ( String ) nameValuesMap.get( "moPathnameLengthValidationStatus" );
		return "190".equals( pathnameLengthValidationStatus );
	}

	/**
	 * @return maximum allowed pathname length
	 */
	public Object getMaxPathnameLengthEnforced()
	{
		return nameValuesMap.get( "moMaxPathnameLength" );
	}
	
	/**
	 * @return pathname that exceeded the enforced maximum pathname length
	 */
	public Object getPathnameExceedingMaxLength()
	{
		return nameValuesMap.get( "moBadPathname" );
	}

	/**
	 * The public object getters return whatever the map holds for their keys: null, a String, or a
	 * List when the value had '!' separators.
	 */
	public Object getPublicObjectDatastoreIdList()
	{
		return nameValuesMap.get( "moPublicObjectDatastoreIDList" );
	}

	public Object getPublicObjectMetadataIdList()
	{
		return nameValuesMap.get( "moPublicObjectMetadataIDList" );
	}

	public Object getPublicObjectFolderPathList()
	{
		return nameValuesMap.get( "moPublicObjectFolderPathList" );
	}

	public Object getPublicObjectBcFolderPath()
	{
		return nameValuesMap.get( "moPublicObjectBCFolderPath" );
	}
	
}
