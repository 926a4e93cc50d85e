/*
 * Extends the name validation result with flags about publishing a solution: whether publishing is
 * allowed, whether solution tables are in the folder, whether overwriting the solution or the cube
 * is allowed, and whether the name is unique in the schema. Each flag is a plain field with a
 * getter and setter. Until set, the result allows publishing and reports the name as unique, while
 * both overwrite flags and the tables flag read false.
 */
package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.NameValidationResult;

import java.io.Serializable;

/**
 * 
 * A container for solution model validation results.
 *
 */
public class PublishSolutionValidationResult extends NameValidationResult implements Serializable {
    public static final long serialVersionUID = 1L;
    private boolean allowed = true;
    private boolean solutionTablesInFolder = false;
    private boolean overwriteAllowed = false;
    private boolean uniqueInSchema = true;
    private boolean overwriteCubeAllowed = false;


    public boolean isAllowed()  {
        return allowed;
    }
    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public boolean isSolutionTablesInFolder() {
        return solutionTablesInFolder;
    }
    public void setSolutionTablesInFolder(boolean solutionTablesInFolder) {
        this.solutionTablesInFolder = solutionTablesInFolder;
    }

    public boolean isOverwriteAllowed() {
        return overwriteAllowed;
    }
    public void setOverwriteAllowed(boolean overwriteAllowed) {
        this.overwriteAllowed = overwriteAllowed;
    }

    public boolean isUniqueInSchema() {
        return uniqueInSchema;
    }
    /**
     * The parameter named uniqueCubeNameInFolder is stored in uniqueInSchema, and isUniqueInSchema
     * returns it.
     */
    public void setUniqueInSchema(boolean uniqueCubeNameInFolder) {
        this.uniqueInSchema = uniqueCubeNameInFolder;
    }

    public boolean isOverwriteCubeAllowed() {
        return overwriteCubeAllowed;
    }
    public void setOverwriteCubeAllowed(boolean overwriteCubeAllowed) {
        this.overwriteCubeAllowed = overwriteCubeAllowed;
    }
}
