/*
 * Serves as the REST representation of a business context. Jackson binds its name, id and
 * namespace, and the DOMap annotation ties it to a value object and a converter. addCustomLinks
 * adds two GET collection links, one for input data and one for scenarios, each filtered by this
 * context's id, so id should be set before links are built.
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

/**
 * The value-object class and converter are named as strings, so the compiler does not check them
 * when those classes are renamed.
 */
@DOMap(className = "com.ralnoro.ci.services.common.bctx.BusinessContextConciseVO",
		converter = "com.ralnoro.analytics.mo.rest.converter.BusinessContextConverter")
public class BusinessContextRep extends RepBaseImpl {
	
	public int getVersion() {
		return version;
	}
	
	public BusinessContextRep(){
		
	}
	
	@JsonIgnore
	public static final long serialVersionUID = 1L;

	/**
	 * Final and set to 1 with no setter, so every instance reports version 1 through getVersion.
	 */
	private final int version = 1;
	
	public final static String BUSINESS_CONTEXT_MEDIA_TYPE_JSON = "application/vnd.sas.marketing.businesscontext+json";

	@RestKey(name="name")
	private String name;
	@RestKey(name="id", actions={RestKey.ActionType.SORT})
	private String id;
	
	private String namespace;

	
	
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNamespace() {
		return this.namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}
	

	/**
	 * Jackson uses this creator when the value being bound is a JSON string: the string itself is
	 * parsed as a full JSON document with a new ObjectMapper, and parse or mapping errors
	 * propagate as the declared exceptions.
	 */
	@JsonCreator
	public static BusinessContextRep create(String jsonString) throws JsonParseException, 
	JsonMappingException, IOException {
		ObjectMapper mapper = new ObjectMapper();
		BusinessContextRep rep = mapper.readValue(jsonString, BusinessContextRep.class);

		return rep;

	} 
	
	@Override
	public void addCustomLinks(HttpServletRequest request){
		@SuppressWarnings("deprecation")
		String baseURLPath = ApplicationBaseUrl.getUrl();
								
		// Example: id abc gives uri /inputData?filter=eq(businessContextId,'abc'), and href is the
		// base URL followed by that uri; a null id is formatted as the text null.
		Object[] arg = new Object[]{this.getId()};
		String uri = "/inputData?filter=eq(businessContextId,'%s')";
		uri = String.format(uri, arg);
		String href = baseURLPath + uri;		
		links.add((LinkHelper.newLink("inputData", RequestConst.GET, "application/vnd.sas.collection", uri, href))); 

		// Reuses arg, so both links filter on the same id.
		uri = "/scenarios?filter=eq(businessContextId,'%s')";
		uri = String.format(uri, arg);
		href = baseURLPath + uri;
		links.add((LinkHelper.newLink("scenarios", RequestConst.GET, "application/vnd.sas.collection", uri, href))); 
	}

	
	@JsonIgnore
	public String getJsonType(){
		return BUSINESS_CONTEXT_MEDIA_TYPE_JSON;
	}
	
	@JsonIgnore
	public String getMediaType(){
		return "application/vnd.sas.marketing.businesscontext";
	}	
	
}
