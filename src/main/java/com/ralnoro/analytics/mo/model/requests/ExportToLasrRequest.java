package com.ralnoro.analytics.mo.model.requests;

import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ExportToLasrRequest extends MessageRequest implements Serializable {

   /**
    * The value is returned by getSerialversionuid, so it is used despite this suppression.
    */
   @SuppressWarnings("unused")
private static final long serialVersionUID = 1L;

   private int scenarioId;

   /**
    * Library and table names start empty rather than null, so callers can read them before they
    * are set.
    */
   private String libraryName = "";

   private String tableName = "";

   /**
    * Both folders are created in the constructor, so the getters return an empty Folder, not null,
    * until a setter replaces it.
    */
   private Folder libraryPublicObjectFolder;

   private Folder tablePublicObjectFolder;

   public static long getSerialversionuid() {
      return serialVersionUID;
   }

   public ExportToLasrRequest() {
      // Sets the operation to EXPORT_TO_LASR; there is no setter to change it later.
      super(Operation.EXPORT_TO_LASR);
      libraryPublicObjectFolder = new Folder();
      tablePublicObjectFolder = new Folder();
      // Export to LASR defaults to an unscheduled, asynchronous, non-RMB request.
      setScheduled(false);
      setSynchronous(false);
      // Captures the locale of the thread building the request, since processing may happen later
      // elsewhere.
      setLocale(LocaleHolder.get());
      setRmbAction(false);
   }

   /**
    * @return the scenarioId
    */

   public int getScenarioId() {
      return scenarioId;
   }

   /**
    * @param scenarioId
    *           the scenarioId to set
    */

   public void setScenarioId(int scenarioId) {
      this.scenarioId = scenarioId;
   }

   /**
    * Get name of LASR library
    *
    * @return the libraryName
    */

   public String getLibraryName() {
      return libraryName;
   }

   /**
    * Set the target LASR library name
    *
    * @param libraryName
    *           the library name to set
    */

   public void setLibraryName(String libraryName) {
      this.libraryName = libraryName;
   }

   /**
    * Name of output table.
    *
    * @return Name of output table
    */

   public String getTableName() {
      return tableName;
   }

   /**
    * Set the name of the output table.
    *
    * @param tableName
    *           the name to set
    */

   public void setTableName(String tableName) {
      this.tableName = tableName;
   }

   public void setLibraryPublicObjectFolder(Folder publicObjectFolder) {
      // Accepts null, which undoes the non-null default from the constructor.
      libraryPublicObjectFolder = publicObjectFolder;
   }

   /**
    * @return the public object Folder for the LASR library. The default
    *         public object Folder is empty folder.
    */

   public Folder getLibraryPublicObjectFolder() {
      return libraryPublicObjectFolder;
   }

   /**
    * @return the public object Folder for the LASR table. The default
    *         public object Folder is empty folder.
    */

   public Folder getTablePublicObjectFolder() {
      return tablePublicObjectFolder;
   }

   /**
    * Set the public object Folder for the LASR table
    * 
    * @param tablePublicObjectFolder
    */

   public void setTablePublicObjectFolder(Folder tablePublicObjectFolder) {
      this.tablePublicObjectFolder = tablePublicObjectFolder;
   }

   /**
    * The flag to whether reuse the target LASR library if it already exists
    */

   public boolean isReuseExistingLibrary() {
      return reuseExistingLibrary;
   }

   /**
    * Set the flag to whether reuse the target LASR library if it already
    * exists
    *
    * @param overwriteExistingLibrary
    */

  public void setReuseExistingLibrary(boolean overwriteExistingLibrary) {

      // The parameter name says overwrite, but it sets the reuse flag.
      this.reuseExistingLibrary = overwriteExistingLibrary;
   }

   /**
    * The flag to whether create a LASR library if it does not exist
    *
    */

   public boolean isCreateLibraryIfNotExist() {
      return createLibraryIfNotExist;
   }

   /**
    * Set the flag to whether create a LASR library if it does not exist.
    *
    * @param createLibraryFlag
    *           the flag to set
    */

   public void setCreateLibraryIfNotExist(boolean createLibraryFlag) {

      this.createLibraryIfNotExist = createLibraryFlag;
   }

   /**
    * The flag to whether overwrite the target table if it already exists.
    *
    * @return overwrite flag
    */

   public boolean isOverwriteExistingTable() {
      return overwriteExistingTable;
   }

   /**
    * Set the flag to whether overwrite the target table if it already exists
    * in the target LASR library.
    *
    * @param overwriteExistingTable
    * 
    */

   public void setOverwriteExistingTable(boolean overwriteExistingTable) {
      this.overwriteExistingTable = overwriteExistingTable;
   }

   /**
    * All three library and table flags default to false, so nothing is created, reused or
    * overwritten unless requested.
    */
   private boolean createLibraryIfNotExist = false;

   private boolean reuseExistingLibrary = false;

   private boolean overwriteExistingTable = false;

}
