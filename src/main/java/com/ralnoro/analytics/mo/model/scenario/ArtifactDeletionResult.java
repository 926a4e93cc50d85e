package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;

/**
 * Contains the object deletion results
 */

public class ArtifactDeletionResult implements Serializable {
    
    public static final long serialVersionUID = 1L;
    /**
     * deletion return code
     */
    public static final int DELETE_NOT_FAILED_CODE=0;// This is also the not invoked at all return code
    public static final int NO_EDIT_PERMISSION_CODE=1;
    public static final int DELETE_METADATA_ITEM_FAILED_CODE=2;
    public static final int DELETE_FILE_ITEM_FAILED_CODE=3;
    /**
     * the deletion result code
     */
    private int code =DELETE_NOT_FAILED_CODE;
    /**
     * the name of the artifact
     */
    private String  artifactName = "";

    /**
     * Defaults to true, so a result built with the no-arg constructor reports the artifact as
     * deleted.
     */
    private boolean artifactDeleted = true;

    /**
     * default constructor
     */
    public ArtifactDeletionResult() {
    }
    /**
     * constructor
     */
    public ArtifactDeletionResult(int code, String tableName, boolean status) {
      // The tableName argument is stored as the artifact name.
      this.code = code;
      this.artifactName = tableName;
      this.artifactDeleted = status;
      
    }



    /**
     * @param code the deletion result code to set
     */
    public void setCode(int code){
        this.code = code;
    }


    /**
     * @return the deletion result code
     */
    public int getCode(){
        return code;
    }

    /**
     * @return the deletion status
     */
    public boolean  isDeletionFailed(){
      // Any code other than 0 counts as failed, including codes outside the constants defined
      // here.
      return !(code== DELETE_NOT_FAILED_CODE);
    }
    
    /**
     * @return the deletion status
     */
    public boolean  isDeletionFailedDueToWritePermission(){
      return  code== NO_EDIT_PERMISSION_CODE;
    }
    
    /**
     * @return the deletion status
     */
    public boolean  isDeletionFailedDueToMetadataDeletionFailure(){
      return  code== DELETE_METADATA_ITEM_FAILED_CODE;
    }
    
    /**
     * @return the deletion status
     */
    public boolean  isDeletionFailedDueToFileDeletionFailure(){
      return  code== DELETE_FILE_ITEM_FAILED_CODE;
    }
    
    /**
     * @return the artifactName
     */
    public String getArtifactName() {
        return artifactName;
    }
    /**
     * @param artifactName the artifactName to set
     */
    public void setArtifactName(String artifactName) {
        this.artifactName = artifactName;
    }
    
    /**
     * @return the artifactDeleted
     */
    public boolean isArtifactDeleted() {
        return artifactDeleted;
    }
    
    /**
     * @param artifactDeleted the artifactDeleted to set
     */
    public void setArtifactDeleted(boolean artifactDeleted) {
        this.artifactDeleted = artifactDeleted;
    }

}
