/*
 * Holds the validation records of an input data's uploads, kept as a list of
 * InputDataValidationVO.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadHistoryVO extends BaseVO {
	
	public static final long serialVersionUID = 1L;
	public List<InputDataValidationVO> history;
	
	/**
	 * Starts history as an empty list so callers can append without a null check; JSON that
	 * carries history replaces it.
	 */
	public UploadHistoryVO() {
		history = new ArrayList<InputDataValidationVO>();
	}
}
