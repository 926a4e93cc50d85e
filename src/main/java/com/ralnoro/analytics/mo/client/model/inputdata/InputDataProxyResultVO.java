/*
 * Pairs an InputDataVO with an untyped proxyResult, so callers must check or cast the result's
 * runtime type.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InputDataProxyResultVO extends BaseVO {
    public static final long serialVersionUID = 1L;
    
    public InputDataVO inputDataVO;
    public Object proxyResult;

}
