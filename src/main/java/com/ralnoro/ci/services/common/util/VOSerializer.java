package com.ralnoro.ci.services.common.util;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * Jackson 1.x serializer for values held as Object: a date is written as text in DATE_FORMAT (UTC)
 * so that VODeSerializer can read it back as a date; VOs carry their own type property; other
 * values go to the generator as they are.
 */
public class VOSerializer extends JsonSerializer<Object>
{
	public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

	@Override
	public void serialize(Object value, JsonGenerator jsonGen, SerializerProvider provider)
		throws IOException, JsonProcessingException
	{
		// Only Date is converted here; writeObject hands everything else, VOs included, to the
		// mapper's usual serializers.
		if (value instanceof Date)
			jsonGen.writeString(newDateFormat().format((Date) value));
		else
			jsonGen.writeObject(value);
	}

	/**
	 * A new format per call, because SimpleDateFormat is not thread-safe.
	 */
	static DateFormat newDateFormat()
	{
		DateFormat format = new SimpleDateFormat(DATE_FORMAT);
		// Writing in UTC matches the literal Z of DATE_FORMAT. In the default zone the same text
		// would name another instant.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}
}
