/*
 * Holds one selectable item: an optional label, a value of any type and a relative date code. The
 * value goes through the custom VO serializer and deserializer, so it may itself be another value
 * object, such as a missing-value item.
 */
package com.ralnoro.ci.services.common.customdetails;

import com.ralnoro.ci.services.common.util.VODeSerializer;
import com.ralnoro.ci.services.common.util.VOSerializer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Value item definition for values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValueItemFieldValueVO extends BaseFieldValueVO {
    private static final long serialVersionUID = 1L;
    /** Optional label. */
    public String label;
    /** Optional value. */
    @JsonSerialize(using = VOSerializer.class)
    @JsonDeserialize(using = VODeSerializer.class)
    public Object value;
    /** Relative date code. */
    public String relativeDateCode;
}
