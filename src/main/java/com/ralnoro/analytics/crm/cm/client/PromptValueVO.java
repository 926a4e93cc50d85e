/*
 * Pairs a prompt name with its value and carries a separate fieldValue.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.ci.services.common.util.VODeSerializer;
import com.ralnoro.ci.services.common.util.VOSerializer;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class PromptValueVO extends BaseVO {
    private static final long serialVersionUID = 1L;
    public String promptName;
    public Object promptValue;
    
    /**
     * Jackson writes and reads this Object field through VOSerializer and VODeSerializer rather
     * than its default handling, which promptValue uses.
     */
    @JsonSerialize(using = VOSerializer.class)
    @JsonDeserialize(using = VODeSerializer.class)
    public Object fieldValue; 

}
