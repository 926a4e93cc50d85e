/*
 * Returns the outcome of a copy attempt: the resulting scenario, flags for success and name
 * uniqueness, and any warnings.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CopyScenarioResultVO extends BaseVO
{
   public static final long serialVersionUID = 1L;

   public ScenarioVO scenarioVO;
   public boolean successful;
   public boolean nameUnique;
   public boolean containsMessages;
   /**
    * Has no default and stays null unless it is set.
    */
   public List<ScenarioWarningMessageVO> scenarioWarningMessages;
}
