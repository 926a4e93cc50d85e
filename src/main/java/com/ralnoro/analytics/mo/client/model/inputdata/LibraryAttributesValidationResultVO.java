/*
 * Holds flags for the checks on a library's attributes. Each is a primitive boolean, so an omitted
 * JSON property reads as false, meaning that flag is not raised.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LibraryAttributesValidationResultVO extends BaseVO {
		public static final long serialVersionUID = 1L;
		public boolean libraryDoesNotExist;
		public boolean librefNotAssigned;
		public boolean physicalPathMissing;
		public boolean physicalPathDoesNotExist;
		public boolean physicalPathNotAccessible;
		public boolean databaseNotAccessible;
		public boolean libraryAlreadyInUseForInputData;
}
