package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.client.ObjectVODeSerializer;
import com.ralnoro.analytics.crm.client.ObjectVOSerializer;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Represents an item related to variable selection. May represent either a legacy passthrough variable, or a
 * scoring independent variable. The TreatmentScoreVO class handles both.
 * 
 */
public class TreatmentScoreVO extends BaseVO
{
    private static final long serialVersionUID = 1L;

    /** The value. */
    @JsonSerialize(using = ObjectVOSerializer.class)
    @JsonDeserialize(using = ObjectVODeSerializer.class)
    public Object value;
}
