package com.ralnoro.analytics.mo.model.scenario;

import java.util.HashMap;
import java.util.Map;

/**
 * The <code>ExternalSolutionStatus</code> contains the status of an external solution request.
 * The <code>codeMap</code> is a map of the error keys to the status codes.  It is not
 * an ordered list.
 */
public class ExternalSolutionStatus {

	/**
	 * The valid code
	 */
	public static final int VALID_CODE = 0;

	/**
	 * The invalid code
	 */
	public static final int INVALID_CODE = 1;

	/**
	 * External Solution report directory error
	 */
	public static final int EXTERNAL_SOLUTION_DIRECTORY_DOES_NOT_EXIST_CODE = 2;

	/**
	 * External Solution report datasets are missing error
	 */
	public static final int EXTERNAL_SOLUTION_DATASETS_ARE_MISSING_CODE = 3;

	/**
	 * The external solution request was successful
	 */
	public static final int SUCCESS_CODE = 4;

	/**
	 * The external solution request failed
	 */
	public static final int FAILED_CODE = 5;

	/**
	 * External Solution report data not generated error
	 */
	public static final int EXTERNAL_SOLUTION_REPORT_DATA_NOT_GENERATED_DUE_TO_ERROR_CONDITION_CODE = 6;

	/**
	 * The valid status
	 */
	public static final ExternalSolutionStatus VALID = new ExternalSolutionStatus(VALID_CODE);

	/**
	 * The invalid status
	 */
	public static final ExternalSolutionStatus INVALID = new ExternalSolutionStatus(INVALID_CODE);	

	/**
	 * External solution request successful status
	 */
	public static final ExternalSolutionStatus SUCCESS = new ExternalSolutionStatus(SUCCESS_CODE);	

	/**
	 * External solution request failure status
	 */
	public static final ExternalSolutionStatus FAILED = new ExternalSolutionStatus(FAILED_CODE);	

	/**
	 * External Solution report directory error status
	 */
	public static final ExternalSolutionStatus EXTERNAL_SOLUTION_DIRECTORY_DOES_NOT_EXIST = new ExternalSolutionStatus(EXTERNAL_SOLUTION_DIRECTORY_DOES_NOT_EXIST_CODE);	

	/**
	 * External Solution report datasets missing error status
	 */
	public static final ExternalSolutionStatus EXTERNAL_SOLUTION_DATASETS_ARE_MISSING = new ExternalSolutionStatus(EXTERNAL_SOLUTION_DATASETS_ARE_MISSING_CODE);	

	/**
	 * External Solution report data not generated error status
	 */
	public static final ExternalSolutionStatus EXTERNAL_SOLUTION_REPORT_DATA_NOT_GENERATED_DUE_TO_ERROR_CONDITION = new ExternalSolutionStatus(EXTERNAL_SOLUTION_REPORT_DATA_NOT_GENERATED_DUE_TO_ERROR_CONDITION_CODE);	

	/**
	 * The map of the error keys to the status code for each supported error key.
	 * It is not an ordered list.
	 */
	private static final Map<String, Integer> codeMap;
	static {
		// Only the three error keys have entries; any other key, including VALID or FAILED names,
		// gets no code from this map.
		codeMap = new HashMap<>();
		codeMap.put("EXTERNAL_SOLUTION_DIRECTORY_DOES_NOT_EXIST", EXTERNAL_SOLUTION_DIRECTORY_DOES_NOT_EXIST_CODE);
		codeMap.put("EXTERNAL_SOLUTION_DATASETS_ARE_MISSING", EXTERNAL_SOLUTION_DATASETS_ARE_MISSING_CODE);
		codeMap.put("EXTERNAL_SOLUTION_REPORT_DATA_NOT_GENERATED_DUE_TO_ERROR_CONDITION", EXTERNAL_SOLUTION_REPORT_DATA_NOT_GENERATED_DUE_TO_ERROR_CONDITION_CODE);
	}

	/**
	 * The map of the error keys to the NLS message key.
	 */
	private static final Map<String, String> messageKeyMap;
	static {
		// Keys here must match codeMap so that a status found by getErrorStatus also has a message
		// key.
		messageKeyMap = new HashMap<>();
		messageKeyMap.put("EXTERNAL_SOLUTION_DIRECTORY_DOES_NOT_EXIST", "External.Solution.Comparison.Report.Directory.Not.Exist.fmt.txt");
		messageKeyMap.put("EXTERNAL_SOLUTION_DATASETS_ARE_MISSING", "External.Solution.Comparison.Report.Datasets.Missing.fmt.txt");
		messageKeyMap.put("EXTERNAL_SOLUTION_REPORT_DATA_NOT_GENERATED_DUE_TO_ERROR_CONDITION", "External.Solution.Report.Data.Not.Generated.fmt.txt");
	}

	/**
	 * The status code
	 */
	private int code;

	/**
	 * Create the status with the specified code
	 * @param statusCode the code
	 */
	private ExternalSolutionStatus(int statusCode) {
		this.code = statusCode;
	}

	/**
	 * Get the code
	 * @return the code
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Get the <code>ExternalSolutionStatus</code> for the specified errorKey
	 * @param errorKey the status key of type <code>String</code>
	 * @return the status of type <code>ExternalSolutionStatus</code>
	 */
	public static ExternalSolutionStatus getErrorStatus(String errorKey) {
		ExternalSolutionStatus status = SUCCESS;

		if (errorKey != null) {
			Integer code = codeMap.get(errorKey);
			if (code != null) {
				status = ExternalSolutionStatus.getStatus(code);
			}
		}

		return status;
	}

	/**
	 * Get the NLS message key for the specified errorKey
	 * @param errorKey the errorKey
	 * @return the NLS message key for that errorKey
	 */
	public static String getMessageKey(String errorKey) {
		String key = null;

		if (errorKey != null) {
			key = messageKeyMap.get(errorKey);
		}

		return key;
	}

	/**
	 * Get status based on the specified code.
	 * @param code the code
	 * @return the status
	 */
	public static ExternalSolutionStatus getStatus(int code) {
		ExternalSolutionStatus status = null;
		switch (code) {
			case INVALID_CODE :
				status = INVALID;
				break;
			case VALID_CODE :
				status = VALID;
				break;
			case EXTERNAL_SOLUTION_DIRECTORY_DOES_NOT_EXIST_CODE :
				status = EXTERNAL_SOLUTION_DIRECTORY_DOES_NOT_EXIST;
				break;
			case EXTERNAL_SOLUTION_DATASETS_ARE_MISSING_CODE :
				status = EXTERNAL_SOLUTION_DATASETS_ARE_MISSING;
				break;
			case SUCCESS_CODE :
				status = SUCCESS;
				break;
			case FAILED_CODE :
				status = FAILED;
				break;
			case EXTERNAL_SOLUTION_REPORT_DATA_NOT_GENERATED_DUE_TO_ERROR_CONDITION_CODE :
				status = EXTERNAL_SOLUTION_REPORT_DATA_NOT_GENERATED_DUE_TO_ERROR_CONDITION;
				break;

			default :
		}

		return status;
	}

	/**
	 * Indicates if the status is valid.
	 * @return true if it is
	 */
	public boolean isValid() {
		return (code == VALID_CODE);
	}

	/**
	 * Indicates if the status is invalid.
	 * @return true if it is
	 */
	public boolean isInvalid() {
		return (code == INVALID_CODE);
	}

	/**
	 * Indicates if the status is success.
	 * @return true if it is
	 */
	public boolean isSuccess() {
		return (code == SUCCESS_CODE);
	}


	/**
	 * Indicates if the status is failed.
	 * @return true if it is
	 */
	public boolean isFailed() {
		return (code == FAILED_CODE);
	}

	/**
	 * Returns the string value of this object.
	 * @return the string value of this object
	 */
	@Override
	public String toString() {
		String value = "";
		switch (code) {
		case INVALID_CODE :
			value = "INVALID";
			break;
		case VALID_CODE :
			value = "VALID";
			break;
		case EXTERNAL_SOLUTION_DIRECTORY_DOES_NOT_EXIST_CODE :
			value = "EXTERNAL_SOLUTION_DIRECTORY_DOES_NOT_EXIST_CODE";
			break;
		case EXTERNAL_SOLUTION_DATASETS_ARE_MISSING_CODE :
			value = "EXTERNAL_SOLUTION_DATASETS_ARE_MISSING";
			break;
		case SUCCESS_CODE :
			value = "SUCCESS";
			break;
		case FAILED_CODE :
			value = "FAILED";
			break;

		default :
		}
		
		return value;
	}
}
