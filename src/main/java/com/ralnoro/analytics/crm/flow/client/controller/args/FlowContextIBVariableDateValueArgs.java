/*
 * Single date variant, chosen when objectType is date. The date's JSON form is written and read by
 * the ObjectVOSerializer and ObjectVODeSerializer pair rather than by Jackson's default Date
 * handling, so those two classes must agree on the format.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.analytics.crm.client.ObjectVODeSerializer;
import com.ralnoro.analytics.crm.client.ObjectVOSerializer;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FlowContextIBVariableDateValueArgs extends FlowContextIBVariableArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;
 
	/** THe value of the Date object */
	@JsonSerialize(using = ObjectVOSerializer.class)
	@JsonDeserialize(using = ObjectVODeSerializer.class)
	public Date dateValue;

	/**
	 * JsonIgnore keeps getValue from showing up as an extra value property, which leaves dateValue
	 * as the only carrier of the date.
	 */
	@Override
	@JsonIgnore
	public Date getValue() {
		return dateValue;
	}
}
