package com.ralnoro.ci.services.common.util;

import com.ralnoro.ci.services.common.BaseObjectVO;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Jackson 1.x deserializer for values held as Object, the reverse of VOSerializer: an object that
 * carries the VO type property becomes that VO, a text in the date format becomes a Date, arrays
 * become lists, other objects maps, and numbers Integer, Long or Double.
 */
public class VODeSerializer extends JsonDeserializer<Object>
{
	/** The type property of BaseObjectVO. */
	protected static final String VO_BASE_TYPE = "voBaseType";

	/**
	 * Matches only the shape DATE_FORMAT writes. Milliseconds and the literal Z are required, so a
	 * date text without them stays a string.
	 */
	private static final Pattern DATE_PATTERN = Pattern.compile("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}Z");

	@Override
	public Object deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException
	{
		// Reusing the parser's mapper keeps its configuration for nested VOs. JsonObjectMapper is
		// used only when the codec is something else.
		ObjectMapper mapper = jp.getCodec() instanceof ObjectMapper ? (ObjectMapper) jp.getCodec() : new JsonObjectMapper();
		JsonNode node = mapper.readTree(jp);
		return convert(node, mapper);
	}

	/**
	 * Converts one node and, recursively, its children. A null reference, a JSON null and a
	 * missing node all give null.
	 */
	protected Object convert(JsonNode node, ObjectMapper mapper) throws IOException
	{
		if (node == null || node.isNull() || node.isMissingNode())
			return null;
		if (node.isObject())
			return convertObject(node, mapper);
		if (node.isArray())
		{
			List<Object> list = new ArrayList<Object>();
			for (JsonNode element : node)
				list.add(convert(element, mapper));
			return list;
		}
		if (node.isBoolean())
			return Boolean.valueOf(node.getBooleanValue());
		// The order matters: an int-sized number stays Integer, every other integral number is
		// read as Long, and only the rest become Double.
		if (node.isInt())
			return Integer.valueOf(node.getIntValue());
		if (node.isIntegralNumber())
			return Long.valueOf(node.getLongValue());
		if (node.isNumber())
			return Double.valueOf(node.getDoubleValue());
		// Text that does not match the date shape is returned as it is.
		String text = node.getTextValue();
		if (text != null && DATE_PATTERN.matcher(text).matches())
		{
			try
			{
				return VOSerializer.newDateFormat().parse(text);
			}
			catch (ParseException e)
			{
				// Text of the date shape that the format still cannot parse stays a string rather
				// than failing the read.
				return text;
			}
		}
		return text;
	}

	/**
	 * Reads an object node: a BaseObjectVO when it carries its type property, else a map.
	 */
	protected Object convertObject(JsonNode node, ObjectMapper mapper) throws IOException
	{
		// The type property decides. The whole node goes to BaseObjectVO's own deserialization, so
		// an object with a voBaseType key is never returned as a map.
		if (node.has(VO_BASE_TYPE))
			return mapper.treeToValue(node, BaseObjectVO.class);
		// LinkedHashMap keeps the field order of the JSON text.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		Iterator<Map.Entry<String, JsonNode>> fields = node.getFields();
		while (fields.hasNext())
		{
			Map.Entry<String, JsonNode> field = fields.next();
			map.put(field.getKey(), convert(field.getValue(), mapper));
		}
		return map;
	}
}
