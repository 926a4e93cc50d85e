/*
 * Local date-time list variant, chosen when objectType is localDateList; each element binds as a
 * LocalDateTimeDTO, with no custom serializer set on this field.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.ci.services.common.util.LocalDateTimeDTO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FlowContextIBVariableLocalDateValuesArgs extends FlowContextIBVariableArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;

	/** The list of the local date time objects */
	public List<LocalDateTimeDTO> localDateTimes;

	@Override
	public List<LocalDateTimeDTO> getValue() {
		// Null if localDateTimes was missing from the request.
		return localDateTimes;
	}
}
