/*
 * Date list variant, chosen when objectType is dateList; the list passes through the same custom
 * serializer pair as the single date variant.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.analytics.crm.client.ObjectVODeSerializer;
import com.ralnoro.analytics.crm.client.ObjectVOSerializer;

import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FlowContextIBVariableDateValuesArgs extends FlowContextIBVariableArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;
 
	/** The list of values of the Date objects */
	@JsonSerialize(using = ObjectVOSerializer.class)
	@JsonDeserialize(using = ObjectVODeSerializer.class)
	public List<Date> dateValues;
	
	/**
	 * The list of date values.
	 */
	@Override
	@JsonIgnore
	public List<Date> getValue() {
		// Returns the list exactly as ObjectVODeSerializer built it. The field's using settings
		// apply to the whole property value, so that class receives the entire List rather than
		// each Date on its own.
		return dateValues;
	}
}
