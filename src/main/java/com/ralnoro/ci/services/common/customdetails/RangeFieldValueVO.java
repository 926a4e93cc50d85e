/*
 * Holds the two ends of a range field value. Both min and max are declared as Object and pass
 * through VOSerializer and VODeSerializer, so each end can carry its own runtime type. Unknown
 * JSON properties are ignored.
 */
package com.ralnoro.ci.services.common.customdetails;

import com.ralnoro.ci.services.common.util.VODeSerializer;
import com.ralnoro.ci.services.common.util.VOSerializer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Value object for range types
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RangeFieldValueVO
    extends BaseFieldValueVO
{
    /**
     * Fixed serialization version id; Jackson skips static fields, so it stays out of JSON without
     * JsonIgnore.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Minimum value
     */
    @JsonSerialize(using = VOSerializer.class)
    @JsonDeserialize(using = VODeSerializer.class)
    public Object min;

    /**
     * Maximum value
     */
    @JsonSerialize(using = VOSerializer.class)
    @JsonDeserialize(using = VODeSerializer.class)
    public Object max;

}
