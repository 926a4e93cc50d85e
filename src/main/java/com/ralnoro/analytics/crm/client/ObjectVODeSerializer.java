package com.ralnoro.analytics.crm.client;

import com.ralnoro.ci.services.common.util.LocalDateTimeDTO;
import com.ralnoro.ci.services.common.util.VODeSerializer;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Jackson 1.x deserializer for the Object fields that ObjectVOSerializer writes: besides what
 * VODeSerializer reads, an object with the voType property becomes that campaign VO and an object
 * holding only localDateTime becomes a LocalDateTimeDTO.
 */
public class ObjectVODeSerializer extends VODeSerializer
{
	private static final String VO_TYPE = "voType";
	private static final String LOCAL_DATE_TIME = "localDateTime";

	@Override
	protected Object convertObject(JsonNode node, ObjectMapper mapper) throws IOException
	{
		// Tested first, so an object with both voType and localDateTime becomes a VO.
		if (node.has(VO_TYPE))
			return mapper.treeToValue(node, ReallyBaseVO.class);
		// The size check keeps an object that has localDateTime among other properties from being
		// read as a date.
		if (node.size() == 1 && node.has(LOCAL_DATE_TIME))
			return mapper.treeToValue(node, LocalDateTimeDTO.class);
		// All other objects are left to VODeSerializer.
		return super.convertObject(node, mapper);
	}
}
