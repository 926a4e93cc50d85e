package com.ralnoro.ci.services.common.customdetails;

import com.ralnoro.ci.services.common.util.VODeSerializer;
import com.ralnoro.ci.services.common.util.VOSerializer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Minimum/Maximum constraints for selectable custom detail fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MinMaxSelectableConstraintsVO
    extends SelectableConstraintsVO
{
    /**
     * The same min, max and minExclusive as MinMaxConstraintsVO, but on SelectableConstraintsVO
     * and without the second tag.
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
    
    /**
     * Flag to specify whether to use the default min comparison (>=) or an exclusive (>) comparison. See also
     * {@link FieldTypeConstants#MIN_VALUE_EXCLUSIVE}
     */
    @SuppressWarnings("unused")
    public Boolean            minExclusive;
    
}
