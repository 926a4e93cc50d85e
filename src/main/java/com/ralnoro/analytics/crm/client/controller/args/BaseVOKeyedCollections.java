/*
 * Carries lists of BaseVO objects grouped under string keys. Unknown properties are ignored when
 * reading JSON, and toString renders the object as JSON text.
 */
package com.ralnoro.analytics.crm.client.controller.args;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.ci.services.common.util.JsonObjectMapper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.ObjectMapper;

/**
 *  The arguments for a keyed list of services.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class BaseVOKeyedCollections implements Serializable {
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Map of lists of items by key type.
     */
	public Map<String,List<BaseVO>> voLists;

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        
        String stringValue = null;
        try {
            // Each call builds its own JsonObjectMapper. If serialization fails for any reason,
            // the default Object text is returned instead of an exception.
            final ObjectMapper mapper = new JsonObjectMapper();
            stringValue = mapper.writeValueAsString(this);
        } catch (Exception e) {
            stringValue = super.toString();
        }
        return stringValue;
    }
}
