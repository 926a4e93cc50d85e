package com.ralnoro.analytics.crm.task.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.client.ObjectVOSerializer;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * The payload of an async proxy event. Contains a token to associate with the result as well
 * as the result itself (if successful), or a problem report (if failed).
 *
 */
public class AsyncProxyEventPayloadVO extends BaseVO {
  /**
   * Correlates this payload with the request that produced it.
   */
  public AsyncProxyTokenVO token; // Token to associate with future result.
  /**
   * The result is declared as Object, so it goes through the custom ObjectVOSerializer for JSON
   * output.
   */
  @JsonSerialize(using = ObjectVOSerializer.class)
  public Object result; // Data object to be returned.
  public ProblemReportVO problem; // Any Exceptions/Errors thrown by receiver.

  @Override
  public String toString() {
    // Leading "" forces string concatenation, so null fields print as "null" instead of throwing.
    return "" + token + "/" + result + "/" + problem;
  }
}
