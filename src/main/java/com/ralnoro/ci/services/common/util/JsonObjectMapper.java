package com.ralnoro.ci.services.common.util;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * The JSON mapper of the services: properties that a type lacks are skipped when reading, and
 * empty beans are written as empty objects.
 */
public class JsonObjectMapper extends ObjectMapper
{
	public JsonObjectMapper()
	{
		configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
	}
}
