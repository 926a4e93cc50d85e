package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;
import com.ralnoro.analytics.mo.client.model.folder.FolderVO;

// Used to request export of a SAS library or table to LASR.
public class ExportToLasrRequestVO extends BaseVO
{
   public static final long serialVersionUID = 1L;
   
   public int scenarioId;

   public String libraryName = "";
   public String tableName = "";
   
   public FolderVO libraryPublicObjectFolder;
   public FolderVO tablePublicObjectFolder;
   
   /**
    * These flags start false, so the export creates, reuses or overwrites nothing unless asked.
    */
   public boolean createLibraryIfNotExist = false;
   public boolean reuseExistingLibrary = false;		// When true, the export uses an already-defined LASR library.
   public boolean overwriteExistingTable = false;
}
