/*
 * Public-field value object that carries a data pattern context, string filters, several boolean
 * switches and a list of treatment references; it holds no logic, so callers read and write the
 * fields directly.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.client.ObjectVODeSerializer;
import com.ralnoro.analytics.crm.client.ObjectVOSerializer;
import com.ralnoro.analytics.crm.cm.client.TreatmentReferenceVO;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class DataPatternContextVO extends BaseVO
{
	  private static final long serialVersionUID = 2L;

	  /**
	   * The field is declared as Object, so Jackson cannot tell its concrete type from the
	   * declaration; the custom serializer and deserializer handle it and must stay matched for a
	   * round trip to work.
	   */
	  @JsonSerialize(using=ObjectVOSerializer.class)
	  @JsonDeserialize(using=ObjectVODeSerializer.class)
	  public Object dataPatternContext;
	  public List<String> filters;
	  public boolean groupTreatmentsByFolder;
	  public boolean customDetailsCommonToAllTreatments;
	  public boolean packageSortContext;
	  public boolean useForTreatmentVariableAssignment;
	  public boolean filterGlobalVariables;
	  public List<TreatmentReferenceVO> treatments;
}
