package com.ralnoro.ci.services.common.customdetails;

import com.ralnoro.ci.services.common.util.VODeSerializer;
import com.ralnoro.ci.services.common.util.VOSerializer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Minimum/Maximum constraints for custom detail fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MinMaxConstraintsVO
    extends BaseConstraintsVO
{
    /**
     * The bounds are Object values handled by the VO serializers, so their type follows the field
     * type. The second tag is there for two-tag constraints, and minExclusive can be null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Minimum custom detail value
     */
    @JsonSerialize(using = VOSerializer.class)
    @JsonDeserialize(using = VODeSerializer.class)
    public Object             min;

    /**
     * Maximum custom detail value
     */
    @JsonSerialize(using = VOSerializer.class)
    @JsonDeserialize(using = VODeSerializer.class)
    public Object             max;

    /** Second tag id that should be tested for this constraint */
    @SuppressWarnings("unused")
    public String             customDetailTagId2;
    /** Second tag name that should be tested for this constraint */
    @SuppressWarnings("unused")
    public String             customDetailTagName2;
    
    /**
     * Flag to specify whether to use the default min comparison (>=) or an exclusive (>) comparison. See also
     * {@link FieldTypeConstants#MIN_VALUE_EXCLUSIVE}
     */
    @SuppressWarnings("unused")
    public Boolean            minExclusive;
    
}
