/*
 * Carries one variable value between tiers as a value object: the raw value, its display string
 * and a numeric type code. The same three fields travel through Jackson, where custom serializers
 * handle the untyped value, and through Java externalization, whose read and write methods must
 * keep one field order. Equality covers all three fields. Conversion to the domain object keeps
 * only the raw value.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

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

public class IBVariableValueVO extends BaseVO implements Externalizable
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Declared as Object, so the paired Jackson serializer and deserializer decide how whatever
     * value is stored gets written and rebuilt.
     */
    @JsonSerialize(using = ObjectVOSerializer.class)
    @JsonDeserialize(using = ObjectVODeSerializer.class)
    public Object           value;
    public String           formattedValue;
    public int              type;

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
       // Reads in exactly the order writeExternal wrote: display string, then the boxed type code,
       // then the value through DateUtil. Changing one side without the other misreads every
       // stream.
       formattedValue = (String) in.readObject();    
       type = (Integer) in.readObject();
       value = DateUtil.readObject(in);    
    }
    
    @Override
    public void writeExternal(ObjectOutput out) throws IOException
    {
       out.writeObject(formattedValue);    
       // The int is autoboxed to Integer here, which is why readExternal casts the object it reads
       // back to Integer.
       out.writeObject(type);
       DateUtil.writeObject(out,value);
    }
    
    @Override
    public boolean equals(Object o)
    {
        if ((o == null) || (!(o instanceof IBVariableValueVO)))
        {
            return false;
        }

        IBVariableValueVO obj = (IBVariableValueVO) o;
        if (type != obj.type)
        {
            return false;
        }
        if (value == null)
        {
            if (obj.value != null)
            {
                return false;
            }
        }
        else
        {
            if (obj.value == null)
            {
                return false;
            }
            if (!value.equals(obj.value))
            {
                return false;
            }
        }
        if (formattedValue == null)
        {
            if (obj.formattedValue != null)
            {
                return false;
            }
        }
        else
        {
            if (obj.formattedValue == null)
            {
                return false;
            }
            if (!formattedValue.equals(obj.formattedValue))
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Only the raw value reaches the domain object; formattedValue and type are not passed on.
     */
    public IBVariableValueDO toIBVariableValueDO()
    {
        IBVariableValueDO result = new IBVariableValueDO(value);
        return result;
    }
}
