/*
 * Jackson deserializer that reads a whole JSON object into a tree and picks the concrete schedule
 * class from its voType field. A voType of "inputDataSchedule" yields an InputDataScheduleVO and
 * "scenarioSchedule" yields a ScenarioScheduleVO. A missing or any other voType yields null rather
 * than an error.
 */
package com.ralnoro.analytics.mo.client.util;

import com.ralnoro.analytics.mo.client.model.scheduler.InputDataScheduleVO;
import com.ralnoro.analytics.mo.client.model.scheduler.ScenarioScheduleVO;
import com.ralnoro.ci.services.common.scheduling.ScheduleVO;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.ObjectCodec;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

public class VOScheduleDeSerializer extends JsonDeserializer<Object>
{

	private static final String VO_TYPE="voType";
	private static final String INPUTDATA_SCHEDULE="\"inputDataSchedule\"";
	private static final String SCENARIO_SCHEDULE="\"scenarioSchedule\"";

	@Override
	public ScheduleVO deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException
	{
		ObjectCodec objCodec = jp.getCodec();
		// The whole object is buffered as a tree because the type field may appear after the other
		// fields.
		JsonNode jsonNode = objCodec.readTree(jp);
		return parseObject(jsonNode, objCodec, ctxt);
	}

	private ScheduleVO parseObject(JsonNode jsonNode, ObjectCodec objCodec, DeserializationContext ctxt) throws JsonProcessingException, IOException
	{
		ScheduleVO scheduleVO=null;

		// the voType value is compared in its quoted JSON form
		if (jsonNode.has(VO_TYPE) && jsonNode.get(VO_TYPE)!=null)
		{

			// toString on a text node keeps the JSON quotes, so a numeric or otherwise unquoted
			// voType can never match either constant.
			String typeVal = jsonNode.get(VO_TYPE).toString();
			if (typeVal.equals(INPUTDATA_SCHEDULE))
			{
				scheduleVO = objCodec.treeToValue(jsonNode, InputDataScheduleVO.class);

			}
			else if (typeVal.equals(SCENARIO_SCHEDULE))
			{
				scheduleVO = objCodec.treeToValue(jsonNode, ScenarioScheduleVO.class);
			}

		}
		return scheduleVO;
	}
}
