/*
 * Value object for a diagram that holds a model list, annotations as XML text, and flow details.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.client.ObjectVODeSerializer;
import com.ralnoro.analytics.crm.client.ObjectVOSerializer;
import com.ralnoro.analytics.crm.flow.client.FlowDetailsVO;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class DiagramDocumentVO extends BaseVO {
  private static final long serialVersionUID = 1L;
  /**
   * Jackson writes and reads this untyped list through the custom ObjectVOSerializer and
   * ObjectVODeSerializer pair instead of its default handling.
   */
  @JsonSerialize(using = ObjectVOSerializer.class)
  @JsonDeserialize(using = ObjectVODeSerializer.class)
  public List diagramModel;
  public String annotationsXml;
  public FlowDetailsVO flowDetails;
}
