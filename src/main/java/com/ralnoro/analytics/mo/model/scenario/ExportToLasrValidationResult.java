package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.NameValidationResult;

import java.io.Serializable;

/**
 * Carries the name checks of the parent plus the export flags; allowed starts true and the other
 * three flags start false, so only allowed grants the request until a caller sets the rest.
 */
public class ExportToLasrValidationResult extends NameValidationResult implements Serializable {

  public static final long serialVersionUID = 1L;

  /** is this request allowed? */
  private boolean allowed = true;

  /** indicates if the requested table is unique in the selected folder and library */
  private boolean tableUniqueInFolderAndLibrary = false;

  /** is reusing the requested library allowed? */
  private boolean reuseLibraryAllowed = false;

  /** is it possible to overwrite this table? */
  private boolean overwriteTableAllowed = false;

  public boolean isAllowed() {
    return allowed;
  }

  public void setAllowed(boolean allowed) {
    this.allowed = allowed;
  }

  public boolean isTableUniqueInFolderAndLibrary() {
    return tableUniqueInFolderAndLibrary;
  }

  public void setTableUniqueInFolderAndLibrary(boolean tableInFolder) {
    this.tableUniqueInFolderAndLibrary = tableInFolder;
  }

  public boolean isReuseLibraryAllowed() {
    return reuseLibraryAllowed;
  }

  /**
   * The parameter name says overwrite, but this sets only the library reuse flag, not
   * overwriteTableAllowed.
   */
  public void setReuseLibraryAllowed(boolean overwriteAllowed) {
    this.reuseLibraryAllowed = overwriteAllowed;
  }

  public boolean isOverwriteTableAllowed() {
    return overwriteTableAllowed;
  }

  public void setOverwriteTableAllowed(boolean overwriteTableAllowed) {
    this.overwriteTableAllowed = overwriteTableAllowed;
  }
}
