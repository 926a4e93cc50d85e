/*
 * Jackson serializer that writes an object as JSON, choosing the output by the value's runtime
 * type. serialize sends non-empty lists to customWriteListObject, which writes a JSON array, and
 * non-empty maps to customWriteMapObject, which writes a JSON object. Dates become UTC strings.
 * Other values, including empty lists and maps, go to the generator's writeObject. A list held as
 * a map value is written through customWriteListObject. A list inside a list goes to writeObject
 * instead.
 */
package com.ralnoro.analytics.crm.client;

import com.ralnoro.ci.services.common.BaseObjectVO;
import com.ralnoro.ci.services.common.util.LocalDateTimeDTO;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

public class ObjectVOSerializer  extends JsonSerializer<Object>{

	 /**
	  * The literal T and Z surround a time written to the millisecond, so the output only reads as
	  * UTC if the formatter's zone is set to UTC first, as each caller below does.
	  */
	 private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
	
	  public void serialize(Object obj, JsonGenerator jsonGen, SerializerProvider serProv)
      throws IOException, JsonProcessingException {
		  
		  // ReallyBaseVO is tested before BaseObjectVO, so an object of both types takes the first
		  // branch. A null obj matches no instanceof test and reaches the final writeObject.
		  if (obj instanceof ReallyBaseVO)
			  jsonGen.writeObject((ReallyBaseVO)obj);
		  else if (obj instanceof BaseObjectVO)
			  jsonGen.writeObject((BaseObjectVO)obj);
		  else if (obj instanceof List
				  && !((List)obj).isEmpty())
			  customWriteListObject((List)obj, jsonGen);
		  else if ((obj instanceof Map) 
				  && !((Map)obj).isEmpty())
			  customWriteMapObject((Map)obj, jsonGen);
		  else if (obj instanceof Date) {
			  // A new SimpleDateFormat per call, because the class is not thread-safe. The time
			  // zone is set to UTC, so the literal 'Z' follows a UTC time.
			  DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
			  dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			  jsonGen.writeString(dateFormat.format((Date)obj));
		  }
		  else
			  jsonGen.writeObject(obj);
		  
	  }
	  
	  
	  /**
	   * Writes the start and end array markers around the elements and must be given a List. Each
	   * element goes through one typed write chosen in the order below.
	   */
	  private void customWriteListObject(Object obj, JsonGenerator jsonGen)throws JsonProcessingException, IOException  {
		  
		  jsonGen.writeStartArray();
		  Iterator it = ((List)obj).iterator();
		  while (it.hasNext()) {
			  Object jsonObj = it.next();
			  // A null element matches no branch and is passed to writeObject. Boxed numbers and
			  // booleans are unboxed into JSON numbers and booleans rather than objects.
			  if (jsonObj instanceof ReallyBaseVO)
				  jsonGen.writeObject((ReallyBaseVO)jsonObj);
			  else if (jsonObj instanceof BaseObjectVO)
				  jsonGen.writeObject((BaseObjectVO)jsonObj);
			  else if (jsonObj instanceof LocalDateTimeDTO)
				  jsonGen.writeObject((LocalDateTimeDTO)jsonObj);
			  else if (jsonObj instanceof Boolean)
				  jsonGen.writeBoolean((Boolean)jsonObj);
			  else if (jsonObj instanceof Long)
				  jsonGen.writeNumber((Long)jsonObj);
			  else if (jsonObj instanceof Integer)
				  jsonGen.writeNumber((Integer)jsonObj);
			  else if (jsonObj instanceof Double)
				  jsonGen.writeNumber((Double)jsonObj);
			  else if (jsonObj instanceof Float)
				  jsonGen.writeNumber((Float)jsonObj);
			  else if (jsonObj instanceof Date) {
				  // Same per-call UTC formatting as in serialize, so a Date in a list renders the
				  // same as a top-level Date.
				  DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
				  dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
				  jsonGen.writeString(dateFormat.format((Date)jsonObj));
			  }
			  else if (jsonObj instanceof String)
				  jsonGen.writeString((String)jsonObj);
			  else
				  jsonGen.writeObject(jsonObj);
		  }
		  jsonGen.writeEndArray();
	  }
	  
	  /**
	   * Writes one field per key, in the map's own iteration order, between the start and end
	   * object markers.
	   */
	  private void customWriteMapObject(Object obj, JsonGenerator jsonGen) throws JsonProcessingException, IOException {
		  
		  jsonGen.writeStartObject();
		  Iterator it = ((Map)obj).keySet().iterator();
		  while (it.hasNext()) {
			  Object key = it.next();
			  // A null key is passed on as a null field name. Any other key uses its toString, so
			  // keys 1 and "1" give the same field name.
			  String keyString = ((key != null) ? key.toString() : null);
			  Object jsonObj = ((Map)obj).get(key);
			  // Only a non-empty list value gets the custom array writer. An empty list falls
			  // through the chain to writeObjectField.
			  if (jsonObj instanceof List  && !((List)jsonObj).isEmpty()) {
				  jsonGen.writeFieldName(keyString);
				  customWriteListObject(jsonObj, jsonGen);
			  }
			  else if (jsonObj instanceof ReallyBaseVO)
				  jsonGen.writeObjectField(keyString, (ReallyBaseVO)jsonObj);
			  else if (jsonObj instanceof BaseObjectVO)
				  jsonGen.writeObjectField(keyString, (BaseObjectVO)jsonObj);
			  else if (jsonObj instanceof LocalDateTimeDTO)
				  jsonGen.writeObjectField(keyString, (LocalDateTimeDTO)jsonObj);
			  else if (jsonObj instanceof Boolean)
				  jsonGen.writeBooleanField(keyString, (Boolean)jsonObj);
			  else if (jsonObj instanceof Long)
				  jsonGen.writeNumberField(keyString, (Long)jsonObj);
			  else if (jsonObj instanceof Integer)
				  jsonGen.writeNumberField(keyString, (Integer)jsonObj);
			  else if (jsonObj instanceof Double)
				  jsonGen.writeNumberField(keyString, (Double)jsonObj);
			  else if (jsonObj instanceof Float)
				  jsonGen.writeNumberField(keyString, (Float)jsonObj);
			  else if (jsonObj instanceof Date) {
				  DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
				  dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
				  jsonGen.writeStringField(keyString, dateFormat.format((Date)jsonObj));
			  }
			  else if (jsonObj instanceof String)
				  jsonGen.writeStringField(keyString, (String)jsonObj);
			  else
				  jsonGen.writeObjectField(keyString, jsonObj);
			  
		  }
		  jsonGen.writeEndObject();
		  
	  }
}
