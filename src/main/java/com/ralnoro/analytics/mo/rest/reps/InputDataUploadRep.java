/*
 * Represents one upload of an input data item in full form. It adds an error object to the upload
 * summary fields, reports itself as not a summary, and supplies the upload JSON and media types.
 * addCustomLinks takes the current request URL as the target of a delete link. It then uses the
 * part of that URL before /uploads as the target of an inputData link.
 */
package com.ralnoro.analytics.mo.rest.reps;

import com.ralnoro.analytics.mo.rest.common.LinkHelper;
import com.ralnoro.analytics.mo.rest.common.RequestConst;
import com.ralnoro.analytics.mo.rest.mapper.DOMap;
import com.ralnoro.commons.rest.links.ApplicationBaseUrl;

import javax.servlet.http.HttpServletRequest;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;
import org.springframework.web.util.UriComponents;

@DOMap(className = "com.ralnoro.analytics.mo.model.inputdata.InputDataValidation", converter = "com.ralnoro.analytics.mo.rest.converter.InputDataUploadConverter")
public class InputDataUploadRep extends InputDataUploadSummaryRep {

	/**
	 * Shadows the parent's private version field; getVersion is overridden to read this one, which
	 * is also 1.
	 */
	private final int version = 1;

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	public static final String INPUTDATA_UPLOAD_MEDIA_TYPE_JSON = "application/vnd.sas.marketing.optimization.inputdata.upload+json";

	public com.ralnoro.commons.rest.util.Error getError() {
		return error;
	}

	public void setError(com.ralnoro.commons.rest.util.Error error) {
		this.error = error;
	}

	private com.ralnoro.commons.rest.util.Error error;

	@JsonIgnore
	public boolean isSummary() {
		return false;
	}

	@Override
	public int getVersion() {
		return version;
	}
	
	/**
	 * Overriding the JsonType for InputDataUpload
	 */
	 @JsonIgnore
	 public String getJsonType()
	 {
		 return InputDataUploadRep.INPUTDATA_UPLOAD_MEDIA_TYPE_JSON;
	 }

	@JsonIgnore
	public String getMediaType() {
		return "application/vnd.sas.marketing.optimization.inputdata.upload";
	}

	@Override
	public void addCustomLinks(HttpServletRequest request) {
		String baseURL = ApplicationBaseUrl.getUrl();
		// fromRequest keeps the request's path and query string, so the delete link points at the
		// exact URL that was requested.
		ServletUriComponentsBuilder comp = ServletUriComponentsBuilder
				.fromRequest(request);
		UriComponents uploadsComp = comp.build();
		String href = uploadsComp.toUriString();
		String uri = LinkHelper.getURI(baseURL, href);
		this.links.add(LinkHelper.newLink(LinkHelper.REL_DELETE,
				RequestConst.DELETE, "application/vnd.sas.marketing.optimization.inputdata.upload",
				uri, href));
		int hrefIdx = href.indexOf("/uploads");
		href = href.substring(0, hrefIdx);
		int uriIdx = uri.indexOf("/uploads");
		uri = uri.substring(0, uriIdx);
		this.links.add(LinkHelper.newLink("inputData", RequestConst.GET,
				"application/vnd.sas.marketing.optimization.inputdata", uri, href));
	}
}
