/*
 * Jackson-mapped description of one data item that a filter row targets, carrying its id, name,
 * type and level strings plus measure flags and integer codes; unknown JSON properties are ignored
 * on read.
 */
package com.ralnoro.analytics.mo.client.model.filterCriteria;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DataItemVO extends BaseVO {
    private static final long serialVersionUID = 1L;
    public String id;
    public String name;    
    public String description;
    public String varType;
    public String level;    
    public boolean noMetadata;
    public boolean isMeasureFilter;
    public int inputDataMeasureId;
    public int measureTypeCode;
    public int measureRoleCode;
    public int measureFilterTypeCode;
}
