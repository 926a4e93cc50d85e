package com.ralnoro.analytics.mo.client.model.measure;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SolutionVariableVO extends BaseVO {
    private static final long serialVersionUID = 1L;

    public int id;
    public String name = "";
    /**
     * Starts as unknown until the origin is assigned.
     */
    public int originCode = SolutionVariableOriginProxyConst.UNKNOWN_ORIGIN_CODE;
    public int typeCode;
    public int valueTypeCode;
    // the solution variable expression
    // can exist as a non-parsed user friendly format (name property will always be the non parsed format)
    // and a parsed format (expression property will always be the parsed format)
    public String expression = "";
    /**
     * Starts unselected until a caller sets it.
     */
    public boolean selected = false;
}
