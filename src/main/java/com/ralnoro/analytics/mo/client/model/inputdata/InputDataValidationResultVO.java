/*
 * Groups the outcome of validating one library for a named input data: the library itself, plus
 * separate results for its attributes and for its tables. All three objects stay null until set.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InputDataValidationResultVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	public String inputDataName = "";
	public SASLibraryVO sasLibraryVO;
	public LibraryAttributesValidationResultVO libraryAttributesValidationResultVO;
	public LibraryTablesValidationResultVO libraryTablesValidationResultVO;
}
