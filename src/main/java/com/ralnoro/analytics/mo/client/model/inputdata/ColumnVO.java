/*
 * Jackson-mapped column description whose strings default to empty rather than null;
 * attributeTypeCode defaults to 2.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ColumnVO extends BaseVO {
    public static final long serialVersionUID = 1L;
    
    public String metadataId = "";
    public String name = "";
    public String physicalName = "";
    public int attributeTypeCode = 2;

}
