/*
 * Carries a single string as a JSON value object, and unknown JSON properties are ignored when
 * reading it.
 */
package com.ralnoro.analytics.mo.client.util;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StringVO extends BaseVO{

    public static final long serialVersionUID = 1L;

    public String content;
}
