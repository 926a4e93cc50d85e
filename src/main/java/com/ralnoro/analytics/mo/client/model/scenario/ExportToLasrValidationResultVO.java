/*
 * Flags from checking a proposed export: overall validity, folder and library uniqueness, path
 * validity, permission, and whether reusing a library or overwriting a table is allowed, plus a
 * message.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

// Returns the validation information for the requested export to LASR.
public class ExportToLasrValidationResultVO extends BaseVO
{
   public static final long serialVersionUID = 1L;
   
   /**
    * valid and the two reuse and overwrite permissions start false; the other flags start true.
    */
   public boolean valid = false;
   public boolean uniqueInFolder = true;
   public boolean associatedSasTierPathnameValid = true;
   public boolean allowed = true;
   public boolean reuseLibraryAllowed = false;
   public boolean tableUniqueInFolderAndLibrary = true;
   public boolean overwriteTableAllowed = false;

   public String validationMessage = "";
}
