/*
 * Records one validation run of an input data, with status, timestamp, user, method code and
 * message list. Omitted int properties read as 0. UploadHistoryVO, InputDataVO and
 * ValidateInputDataResultVO hold lists of these.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.sql.Timestamp;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InputDataValidationVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	
	 public int inputDataId;
	 public int validationId;
	 public int statusCode;
	 public Timestamp timestamp;
	 public String userName;
	 public int method;
	 public List<String> messages;
	 public boolean messagesDeleted;
}
