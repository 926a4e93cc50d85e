/*
 * Holds the result of validating an input data before upload: the lock attempt's result code
 * (default 1), current locks, past validation records, and an optional problem report or error
 * message. errorMessage starts null, unlike most string fields in this package.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.error.ProblemReportVO;
import com.ralnoro.analytics.mo.client.model.locking.LockVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateInputDataResultVO extends BaseVO {

	public static final long serialVersionUID = 1L;
	public int inputDataId;  
	public int lockForUploadResultCode = 1;  
	public List<LockVO> locks;
	public List<InputDataValidationVO> validations;
	public ProblemReportVO problemReportVO;
	public String errorMessage = null;
	
}
