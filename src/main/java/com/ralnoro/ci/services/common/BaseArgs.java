package com.ralnoro.ci.services.common;

import com.ralnoro.ci.services.common.util.JsonObjectMapper;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Base VO for args of services.
 * 
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseArgs implements Serializable {

	/**
	 * Static fields are not serialized by Jackson anyway.
	 */
	@JsonIgnore
	private static final long serialVersionUID = 1L;

	/**
	 * Returns the string representation of the object. If the JSON object mapper unable to serialize the object then the default value is returned.
	 */
	public String toString() {
		// Renders the args as JSON so that log output shows their field values.
		String stringValue = null;
		try {
			ObjectMapper mapper = new JsonObjectMapper();
			stringValue = mapper.writeValueAsString(this);
		} catch (Exception e) {
			stringValue = super.toString();
		}
		return stringValue;
	}

}
