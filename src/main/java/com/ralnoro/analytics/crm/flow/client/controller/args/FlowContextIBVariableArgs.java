/*
 * Abstract base for requests that supply an inbound variable's value within a context. When
 * binding, Jackson reads the objectType property of the JSON and uses it to pick the concrete
 * subclass. Each subclass holds one typed field and returns it from getValue as an Object. Callers
 * can therefore treat every variant through this one type: they read contextId and ibVariable here
 * and get the payload through getValue without knowing which field carried it.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.controller.args.FlowIdArgs;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonTypeInfo( use=JsonTypeInfo.Id.NAME, include= JsonTypeInfo.As.PROPERTY, property="objectType" )
@JsonSubTypes({
		// Each name below is an accepted objectType string. For example,
		// {"objectType":"long","longValue":5} binds to FlowContextIBVariableLongValueArgs, and
		// getValue then returns 5L. A name that is not listed makes deserialization fail, so every
		// new subclass needs an entry here.
		@JsonSubTypes.Type(value = FlowContextIBVariableBooleanValueArgs.class, name = "boolean"),
		@JsonSubTypes.Type(value = FlowContextIBVariableBooleanValuesArgs.class, name = "booleanList"),
		@JsonSubTypes.Type(value = FlowContextIBVariableDataGridValueArgs.class, name = "dataGrid"),
		@JsonSubTypes.Type(value = FlowContextIBVariableDateValueArgs.class, name = "date"),
		@JsonSubTypes.Type(value = FlowContextIBVariableDateValuesArgs.class, name = "dateList"),
		@JsonSubTypes.Type(value = FlowContextIBVariableDoubleValueArgs.class, name = "double"),				
		@JsonSubTypes.Type(value = FlowContextIBVariableDoubleValuesArgs.class, name = "doubleList"),	
		@JsonSubTypes.Type(value = FlowContextIBVariableExtTableValueArgs.class, name = "externalTable"),
		@JsonSubTypes.Type(value = FlowContextIBVariableLocalDateValueArgs.class, name = "localDate"),
		@JsonSubTypes.Type(value = FlowContextIBVariableLocalDateValuesArgs.class, name = "localDateList"),		
		@JsonSubTypes.Type(value = FlowContextIBVariableLongValueArgs.class, name = "long"),
		@JsonSubTypes.Type(value = FlowContextIBVariableLongValuesArgs.class, name = "longList"),		
		@JsonSubTypes.Type(value = FlowContextIBVariableStringValueArgs.class, name = "string"),
		@JsonSubTypes.Type(value = FlowContextIBVariableStringValuesArgs.class, name = "stringList"),
		@JsonSubTypes.Type(value = FlowContextIBVariableVarInfoValueArgs.class, name = "varInfo"),
})
public abstract class FlowContextIBVariableArgs extends FlowIdArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;
	
	/**
	 * The context containing the object.
	 */
	public String contextId;
	
	/**
	 * The inbound variable IB Variable containing information about the object.
	 */
	public IBVariableVO ibVariable;

	/**
	 * The value of the variable.
	 * 
	 * @return the value
	 */
	public abstract Object getValue();
}
