/*
 * Carries the result of a list service: a list of value objects, written to JSON through
 * ObjectVOSerializer, and a row count. Unknown properties are ignored when reading JSON, and
 * toString renders the whole object as JSON.
 */
package com.ralnoro.analytics.crm.client.controller.args;

import com.ralnoro.analytics.crm.client.ObjectVOSerializer;
import com.ralnoro.ci.services.common.util.JsonObjectMapper;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 *  The arguments for list services.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class BaseVOCollection implements Serializable {
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * The list of data returned.
     */
    @JsonSerialize(using= ObjectVOSerializer.class)
	public List<?> voList;
    
    /**
     * The row count.
     */
    public int count;
    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        
        String stringValue = null;
        try {
            // A new JsonObjectMapper is built on every call. Any failure while writing falls back
            // to Object's default class-and-hash text, so toString never throws.
            final ObjectMapper mapper = new JsonObjectMapper();
            stringValue = mapper.writeValueAsString(this);
        } catch (Exception e) {
            stringValue = super.toString();
        }
        
        return stringValue;
    }
}
