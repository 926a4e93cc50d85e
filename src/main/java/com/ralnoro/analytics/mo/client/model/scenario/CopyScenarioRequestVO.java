/*
 * Asks for a copy of an existing scenario under a new name and description, with a new input data
 * id and a target public folder.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.folder.FolderVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CopyScenarioRequestVO extends BaseVO
{
   public static final long serialVersionUID = 1L;

   public ScenarioVO originalScenarioVO;

   public String newScenarioName;
   public String newScenarioDescription;
   public int newScenarioInputDataId;

   public FolderVO newScenarioPublicObjectFolder;
}
