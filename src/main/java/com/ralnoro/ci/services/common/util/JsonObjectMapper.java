package com.ralnoro.ci.services.common.util;

import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlSubjectTypes;
import com.ralnoro.analytics.mo.smartobject.permissions.client.BaseAccessControlSubjectVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.GroupSubjectVO;
import com.ralnoro.ci.services.common.permissions.UserSubjectVO;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.Version;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.module.SimpleModule;

/**
 * The JSON mapper of the services: properties that a type lacks are skipped when reading, and
 * empty beans are written as empty objects. An access control subject is read as the subject
 * class that its type marker names.
 */
public class JsonObjectMapper extends ObjectMapper
{
	public JsonObjectMapper()
	{
		// Properties that the target class lacks are ignored instead of failing the whole read.
		configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		// Without this, writing an object with no readable properties would throw.
		configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
		SimpleModule module = new SimpleModule("JsonObjectMapper", Version.unknownVersion());
		// Every value declared as BaseAccessControlSubjectVO is read through SubjectDeserializer,
		// which picks the concrete class.
		module.addDeserializer(BaseAccessControlSubjectVO.class, new SubjectDeserializer());
		registerModule(module);
	}

	/** Reads a user or a group subject by its type field (AccessControlSubjectTypes). */
	static class SubjectDeserializer extends JsonDeserializer<BaseAccessControlSubjectVO>
	{
		@Override
		public BaseAccessControlSubjectVO deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException
		{
			// The parser's codec is the mapper doing the read, so the concrete subject is read
			// with the same settings.
			ObjectMapper mapper = (ObjectMapper) jp.getCodec();
			JsonNode node = mapper.readTree(jp);
			// path gives a missing node when "type" is absent, and a missing or non-text node has
			// a null text value. Such input ends in the mapping exception.
			String type = node.path("type").getTextValue();
			if (AccessControlSubjectTypes.USER.equals(type))
				return mapper.readValue(node, UserSubjectVO.class);
			if (AccessControlSubjectTypes.GROUP.equals(type))
				return mapper.readValue(node, GroupSubjectVO.class);
			// An unknown or missing type fails the read rather than producing null.
			throw ctxt.mappingException("Unknown access control subject type " + type);
		}
	}
}
