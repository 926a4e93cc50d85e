/*
 * Echoes an export's scenario id, library and table names, and table folder, with a success flag
 * and the scenario.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.folder.FolderVO;

// Holds the result of a requested export to LASR.
public class ExportToLasrResultVO extends BaseVO
{
   public static final long serialVersionUID = 1L;

   /**
    * Starts false, so success has to be set explicitly.
    */
   public boolean success = false;

   public int scenarioId;
   public String libraryName = "";
   public String tableName = "";
   public FolderVO tablePublicObjectFolder;
   public ScenarioVO scenarioVO;
}
