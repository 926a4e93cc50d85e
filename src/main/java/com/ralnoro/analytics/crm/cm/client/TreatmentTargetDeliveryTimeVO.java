package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.client.ObjectVODeSerializer;
import com.ralnoro.analytics.crm.client.ObjectVOSerializer;
import com.ralnoro.ci.services.common.util.DateUtil;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Represents the target delivery time for a treatment.
 * This is a variable reference that maps to a WH delivery node. This represents
 * the time fields of the target date / time.
 * 
 */
public class TreatmentTargetDeliveryTimeVO extends BaseVO implements Externalizable
{
    private static final long serialVersionUID = 1L;

    /** The type. */
    public String type;
    
    /** The target delivery time. */
    @JsonSerialize(using = ObjectVOSerializer.class)
    @JsonDeserialize(using = ObjectVODeSerializer.class)
    public Object value;
    
	/**
	 * Externalizable writes its own format: the type first, then the value through DateUtil.
	 * readExternal must read the fields in the same order writeExternal writes them.
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		this.type = (String)in.readObject();
		this.value = DateUtil.readObject(in);
	}
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeObject(this.type);
		DateUtil.writeObject(out, this.value);
	}
	
	
}
