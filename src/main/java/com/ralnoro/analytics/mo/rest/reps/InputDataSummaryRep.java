/*
 * Represents an input data item in summary form: id, name, business context id, modification
 * timestamp and upload state, with a fixed version of 1. It implements Summary by reporting true
 * for both hasSummary and isSummary, and it supplies the summary JSON and media types.
 * InputDataRep extends it and inherits these unless it overrides them.
 */
package com.ralnoro.analytics.mo.rest.reps;

import com.ralnoro.analytics.mo.rest.mapper.DOMap;
import com.ralnoro.analytics.mo.rest.mapper.RestKey;

import java.io.IOException;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.joda.time.DateTime;

@DOMap(className = "com.ralnoro.analytics.mo.model.inputdata.InputDataConcise", converter = "com.ralnoro.analytics.mo.rest.converter.InputDataSummaryConverter")
@XmlRootElement
public class InputDataSummaryRep extends RepBaseImpl implements Summary {

	@JsonIgnore
	public static final long serialVersionUID = 1L;

	public static final String INPUTDATA_SUMMARY_MEDIA_TYPE_JSON = "application/vnd.sas.marketing.optimization.inputdata.summary+json";

	public int getVersion() {
		return version;
	}

	/**
	 * Final with no setter, so every instance reports version 1.
	 */
	private final int version = 1;

	public String getId() {
		return id;
	}

	private String id;

	@RestKey(name =  "name")
	private String name;

	@JsonIgnore
	@RestKey(name = "businessContextId")
	private String businessContextId;

	private DateTime modifiedTimeStamp;

	/**
	 * Exposed under REST key status even though the field is named state.
	 */
	@RestKey(name = "status")
	private MediaConst.InputDataStateREST state;
	
	public InputDataSummaryRep() {
	}

	public String getName() {
		return this.name;
	}

	public String getBusinessContextId() {
		return this.businessContextId;
	}


	public DateTime getModifiedTimeStamp() {
		return this.modifiedTimeStamp;
	}

	public void setModifiedTimeStamp(DateTime modifiedTimeStamp) {
		this.modifiedTimeStamp = modifiedTimeStamp;
	}

	public MediaConst.InputDataStateREST getState() {
		return this.state;
	}

	public void setState(MediaConst.InputDataStateREST state) {
		this.state = state;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setBusinessContextId(String businessContextId) {
		this.businessContextId = businessContextId;
	}

	@JsonIgnore
	public boolean hasSummary() {
			// Returns a constant true that does not depend on any field value; isSummary below
			// does the same.
			return true;
		}

	@JsonIgnore
	public boolean isSummary() {
			return true;
		}

	@JsonIgnore
	public String getJsonType() {
		return INPUTDATA_SUMMARY_MEDIA_TYPE_JSON;
	}

	/**
	 * Binds a JSON string into a summary instance only, so the detail fields of InputDataRep are
	 * not read here.
	 */
	@JsonCreator
	public static InputDataSummaryRep create(String jsonString)
			throws JsonParseException, JsonMappingException, IOException {
		ObjectMapper mapper = new ObjectMapper();
		InputDataSummaryRep rep = mapper.readValue(jsonString,
				InputDataSummaryRep.class);

		return rep;

	}

	@JsonIgnore
	public String getMediaType() {
		return "application/vnd.sas.marketing.optimization.inputdata.summary";
	}
}
