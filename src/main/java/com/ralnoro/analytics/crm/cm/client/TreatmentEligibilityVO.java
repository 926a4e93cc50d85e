package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.client.ObjectVODeSerializer;
import com.ralnoro.analytics.crm.client.ObjectVOSerializer;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Wire form of treatment eligibility. The value field holds one of several types.
 */
public class TreatmentEligibilityVO extends BaseVO
{
    
    /**
     * Note: Comment this constant to disable the automatic generation of the serialVersionUID (equivalent to 1L currently). Uncomment this
     * if any fields declared need to be serialized (are non-transient, non-final, and aren't overridden by writeObject/readObject). READ
     * THE DOC! If this is turned on and any additional fields are added later, the generated serialUID will have the tendency to change,
     * and hence should be updated in this block BY MANUAL INSPECTION:
     * 
     * // NOTE: Modifying only because of a removed field is ok, but // modifying for an added field is not ok (because a change in the
     * orginal will not be // reverse compatible if an added field is not default-able). The modified ID // should be committed together
     * with the other changes for re-generation if needed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A plain Object does not carry its type in JSON. These custom serializers write and read it
     * so that the concrete type comes back on deserialization.
     */
    @JsonSerialize(using = ObjectVOSerializer.class)
    @JsonDeserialize(using = ObjectVODeSerializer.class)
    public Object value; // currently will be VarInfoBriefVO or SelectionTestVO, reference in JSON will also
                         // indicate type

}
