/*
 * Pairs an integer status with a list of messages; the list has no default and can be null.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExternalSolutionValidationVO extends BaseVO
{
   public int status;
   public List<String> messages;
}
