/*
 * Carries the full REST view of an input data item. It adds descriptive, lock, authorization,
 * library and upload-audit fields to the id, name, status and timestamp inherited from
 * InputDataSummaryRep. Jackson binds these fields through the getters and setters, and DOMap links
 * the class to its converter. addCustomLinks appends uploads and scenarios links built from the
 * request's endpoint href. Only getJsonType is overridden for the type; getMediaType comes from
 * InputDataSummaryRep.
 */
package com.ralnoro.analytics.mo.rest.reps;

import com.ralnoro.analytics.mo.rest.common.LinkHelper;
import com.ralnoro.analytics.mo.rest.common.RequestConst;
import com.ralnoro.analytics.mo.rest.mapper.DOMap;
import com.ralnoro.analytics.mo.rest.mapper.RestKey;
import com.ralnoro.commons.rest.links.ApplicationBaseUrl;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.joda.time.DateTime;

/**
 * Names the same value-object class as InputDataSummaryRep but a different converter, so the full
 * and summary views of one object come from separate converters.
 */
@DOMap(className = "com.ralnoro.analytics.mo.model.inputdata.InputDataConcise",
converter = "com.ralnoro.analytics.mo.rest.converter.InputDataConverter")
public class InputDataRep extends InputDataSummaryRep {

	public final static String INPUTDATA_MEDIA_TYPE_JSON = "application/vnd.sas.marketing.optimization.inputdata+json";
	

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	
	private String description;

	private String namespace;

	/**
	 * Uses the MediaConst REST enums. Under default Jackson enum handling, JSON carries the
	 * lowercase constant names, such as edit or view.
	 */
	private MediaConst.AuthLevelREST authorizationLevel;

	private MediaConst.LockStateREST lockState;

	private String modifiedByName;

	private String modifiedBy;	

	private MediaConst.OptimizationTypeREST optimizationType;

	private String campaignLibraryName;

	private String customerLibraryName;

	private String historyLibraryName;

	/**
	 * Registered under REST key uploadedByUser rather than its field name; uploadedTimeStamp below
	 * is likewise keyed as dateUploadCompleted.
	 */
	@RestKey(name = "uploadedByUser")
	private String uploadedByName;

	private String uploadedBy;

	@RestKey(name = "dateUploadCompleted")
	private DateTime uploadedTimeStamp;
	

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public MediaConst.AuthLevelREST getAuthorizationLevel() {
		return authorizationLevel;
	}

	public void setAuthorizationLevel(MediaConst.AuthLevelREST authorizationLevel) {
		this.authorizationLevel = authorizationLevel;
	}

	public MediaConst.LockStateREST getLockState() {
		return lockState;
	}

	public void setLockState(MediaConst.LockStateREST lockState) {
		this.lockState = lockState;
	}

	public String getModifiedByName() {
		return modifiedByName;
	}

	public void setModifiedByName(String modifiedByName) {
		this.modifiedByName = modifiedByName;
	}

	public String getModifiedBy() {
		return modifiedBy;
	}

	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public MediaConst.OptimizationTypeREST getOptimizationType() {
		return optimizationType;
	}

	public void setOptimizationType(MediaConst.OptimizationTypeREST optimizationType) {
		this.optimizationType = optimizationType;
	}

	public String getCampaignLibraryName() {
		return campaignLibraryName;
	}

	public void setCampaignLibraryName(String campaignLibraryName) {
		this.campaignLibraryName = campaignLibraryName;
	}

	public String getCustomerLibraryName() {
		return customerLibraryName;
	}

	public void setCustomerLibraryName(String customerLibraryName) {
		this.customerLibraryName = customerLibraryName;
	}

	public String getHistoryLibraryName() {
		return historyLibraryName;
	}

	public void setHistoryLibraryName(String historyLibraryName) {
		this.historyLibraryName = historyLibraryName;
	}

	public String getUploadedBy() {
		return uploadedBy;
	}

	public void setUploadedBy(String uploadedBy) {
		this.uploadedBy = uploadedBy;
	}

	public DateTime getUploadedTimeStamp() {
		return uploadedTimeStamp;
	}

	public String getUploadedByName() {
		return uploadedByName;
	}

	public void setUploadedByName(String uploadedByName) {
		this.uploadedByName = uploadedByName;
	}

	public void setUploadedTimeStamp(DateTime uploadedTimeStamp) {
		this.uploadedTimeStamp = uploadedTimeStamp;
	}

	/**
	 * Uses the same string-based creator as the summary class, but binds into InputDataRep so the
	 * detail fields are read as well.
	 */
	@JsonCreator
	public static InputDataRep create(String jsonString) throws JsonParseException,
	JsonMappingException, IOException {
		ObjectMapper mapper = new ObjectMapper();
		InputDataRep rep = mapper.readValue(jsonString, InputDataRep.class);

		return rep;

	}
	
	@Override 
	public void addCustomLinks(HttpServletRequest request){
		// Both links use the same endpoint href plus a suffix, and LinkHelper.getURI is given the
		// base URL and that href to produce the uri part. For example, an endpoint href ending in
		// /inputData/42 yields hrefs ending in /inputData/42/uploads and /inputData/42/scenarios.
		String baseURL = ApplicationBaseUrl.getUrl();
		String inputDataEndpoint = this.getEndpointHref(request);

	  	String href = inputDataEndpoint+"/uploads";
	  		String uri = LinkHelper.getURI(baseURL, href);
		    links.add(LinkHelper.newLink("uploads", RequestConst.GET, "application/vnd.sas.collection", uri, href));
		    
		  href = inputDataEndpoint+"/scenarios";
		  uri = LinkHelper.getURI(baseURL, href);
		    links.add(LinkHelper.newLink("scenarios", RequestConst.GET, "application/vnd.sas.collection", uri, href));
	}

	/* 
	 * @see com.ralnoro.analytics.mo.rest.reps.RepBaseImpl#getJsonType()
	 */
	@JsonIgnore
	public String getJsonType() {
		// Replaces the summary JSON type that would otherwise be inherited from
		// InputDataSummaryRep.
		return INPUTDATA_MEDIA_TYPE_JSON;
	}

	
}
