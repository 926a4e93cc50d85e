/*
 * Wraps a single integer status code for an external solution.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExternalSolutionStatusVO extends BaseVO
{
   private static final long serialVersionUID = 1L;

   public int code;
}
