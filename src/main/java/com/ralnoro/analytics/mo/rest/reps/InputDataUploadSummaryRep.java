/*
 * Represents an input data upload in summary form, built from the same validation value object as
 * InputDataUploadRep but through its own converter. The upload's identity is the occurrence field:
 * getId returns it, getName returns null, and both are kept out of JSON. It reports true for
 * hasSummary and isSummary and supplies the upload summary JSON and media types.
 */
package com.ralnoro.analytics.mo.rest.reps;

import com.ralnoro.analytics.mo.rest.mapper.DOMap;
import com.ralnoro.analytics.mo.rest.mapper.RestKey;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.joda.time.DateTime;

@DOMap(className = "com.ralnoro.analytics.mo.model.inputdata.InputDataValidation", converter = "com.ralnoro.analytics.mo.rest.converter.InputDataUploadSummaryConverter")
public class InputDataUploadSummaryRep extends RepBaseImpl implements Summary {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	public static final String INPUTDATA_UPLOAD_SUMMARY_MEDIA_TYPE_JSON = "application/vnd.sas.marketing.optimization.inputdata.upload.summary+json";

	public int getVersion() {
		return version;
	}
	
	private final int version = 1;
	
	public InputDataUploadSummaryRep() {
	}

	/**
	 * Returns validation id as occurrence is got converted to validation id
	 */
	@JsonIgnore
	public String getId() {
		// Reads occurrence, so setOccurrence is the only way to set the id, and the id stays null
		// until it is called.
		return this.occurrence;
	}
	
	@JsonIgnore
	public String getName(){
		// An upload carries no name of its own; the related input data name is held separately in
		// inputDataName.
		return null;
	}
	
	@JsonIgnore
	public boolean hasSummary() {
		return true;
	}

	@JsonIgnore
	public boolean isSummary() {
		return true;
	}
	
	/**
	 * Overriding the get type of the representation
	 */
	 @JsonIgnore
	 public String getJsonType()
	 {
		 return InputDataUploadSummaryRep.INPUTDATA_UPLOAD_SUMMARY_MEDIA_TYPE_JSON;
	 }
	

	@JsonIgnore
	public String getMediaType() {
		return "application/vnd.sas.marketing.optimization.inputdata.upload.summary";
	}

    private String inputDataName;

    public String getInputDataName() {
    	return inputDataName;
    }
    public void setInputDataName( String inputDataName ) {
    	this.inputDataName = inputDataName;
    }
	
	/**
	 * Registered as REST key validationId and marked sortable; setOccurrence takes its value under
	 * the parameter name invocationId.
	 */
	@RestKey(name = "validationId", actions={RestKey.ActionType.SORT})
	private String occurrence;

	/**
	 * Keyed as status, the same key InputDataSummaryRep uses for its state.
	 */
	@RestKey(name="status")
	private MediaConst.InputDataStateREST state;
	
	private MediaConst.UploadMethodREST uploadMethod;

	/**
	 * Keyed as timestamp, and uploadedByName below as userName, rather than by their field names.
	 */
	@RestKey(name = "timestamp")
	private DateTime uploadedTimeStamp;
	

	@RestKey(name = "userName")
	private String uploadedByName;

	private String uploadedBy;

	public String getOccurrence() {
		return occurrence;
	}

	public void setOccurrence(String invocationId) {
		this.occurrence = invocationId;
	}

	public MediaConst.InputDataStateREST getState() {
		return state;
	}

	public void setState(MediaConst.InputDataStateREST state) {
		this.state = state;
	}

	public MediaConst.UploadMethodREST getUploadMethod() {
		return uploadMethod;
	}

	public void setUploadMethod(MediaConst.UploadMethodREST uploadMethod) {
		this.uploadMethod = uploadMethod;
	}

	public DateTime getUploadedTimeStamp() {
		return uploadedTimeStamp;
	}

	public void setUploadedTimeStamp(DateTime timestamp) {
		this.uploadedTimeStamp = timestamp;
	}

	public String getUploadedByName() {
		return uploadedByName;
	}

	public void setUploadedByName(String uploadedByName) {
		this.uploadedByName = uploadedByName;
	}

	public String getUploadedBy() {
		return uploadedBy;
	}

	public void setUploadedBy(String uploadedBy) {
		this.uploadedBy = uploadedBy;
	}
}
