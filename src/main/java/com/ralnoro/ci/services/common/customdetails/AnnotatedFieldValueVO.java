package com.ralnoro.ci.services.common.customdetails;

import com.ralnoro.ci.services.common.util.VODeSerializer;
import com.ralnoro.ci.services.common.util.VOSerializer;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Field value carrying a raw value, its label and the annotations of the
 * selected data item.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnnotatedFieldValueVO extends BaseFieldValueVO
{
    /**
     * Kept fixed so instances serialized with Java serialization stay readable; the value object
     * is also mapped to JSON through Jackson, which skips unknown properties.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Raw value
     */
    @JsonSerialize(using = VOSerializer.class)
    @JsonDeserialize(using = VODeSerializer.class)
    public Object             value;

    /**
     * Value label
     */
    public String             label;

    /**
     * Annotations, keyed by annotation name
     */
    @SuppressWarnings("unused")
    public Map<String, String> annotations;

}
