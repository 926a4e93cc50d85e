package com.ralnoro.analytics.mo.rest.config;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.util.ISO8601DateFormat;

/**
 * custom mapper class for MO app to control the date format returned in ISO format: <br>
 * json example -- 2014-07-11T09:27:21-05:00 <br>
 * Spring MVC/jackson only writes timestamps as numbers, even though ISO formatted dates are
 * allowed.
 * <p>
 */
public class MOObjectMapper extends ObjectMapper
   {
   public MOObjectMapper()
      {
      // Turning off timestamps must come with the date format below, otherwise dates would be
      // written in the mapper's default text form rather than ISO 8601 with offset.
      this.configure(SerializationConfig.Feature.WRITE_DATES_AS_TIMESTAMPS, false);
      this.setDateFormat(new ISO8601DateFormat());
      }
   }
