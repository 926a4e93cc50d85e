/*
 * Carries the parameters for publishing a scenario's solution: the scenario and occurrence
 * numbers, a library name and description, an optional OLAP cube with its own name and
 * description, the target folder, and whether an existing solution or cube may be overwritten. It
 * is a mutable serializable bean whose fields are read and written only through plain getters and
 * setters, with no checks and no links between fields. String fields start empty and the folder
 * starts as a new Folder, so a freshly built request holds no nulls until a setter passes one in.
 */
package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.folder.Folder;

import java.io.Serializable;

/**
 * 
 * Contains parameters needed to create a new solution.
 *
 */
public class PublishSolutionRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private int scenarioId;
	private int optOccurrenceNum;
	private String libraryName = "";
	private String libraryDescription = "";

	/**
	 * The cube name and description are kept whatever this flag holds; turning it off does not
	 * clear them.
	 */
	private boolean createOlapCube;
	private String olapCubeName = "";
	private String olapCubeDescription = "";

	private Folder publicObjectFolder = new Folder();

	/**
	 * Both overwrite flags start false, so a request replaces nothing unless a caller turns them
	 * on.
	 */
	private boolean overwriteExistingSolution = false;
	private boolean overwriteExistingCube = false;

	/**
	 * All defaults come from the field initializers, so this constructor leaves the empty strings,
	 * the new Folder and the false flags as they are.
	 */
	public PublishSolutionRequest() {
	}

	public int getScenarioId() {
		return scenarioId;
	}

	public int getOptOccurrenceNum() {
		return optOccurrenceNum;
	}

	public String getLibraryName() {
		return libraryName;
	}

	public String getLibraryDescription() {
		return libraryDescription;
	}

	public boolean isCreateOlapCube() {
		return createOlapCube;
	}

	public String getOlapCubeName() {
		return olapCubeName;
	}

	public String getOlapCubeDescription() {
		return olapCubeDescription;
	}

	public void setScenarioId(final int scenarioId) {
		this.scenarioId = scenarioId;
	}

	public void setOptOccurrenceNum(final int optOccurrenceNum) {
		this.optOccurrenceNum = optOccurrenceNum;
	}

	public void setLibraryName(final String libraryName) {
		this.libraryName = libraryName;
	}

	public void setLibraryDescription(final String libraryDescription) {
		this.libraryDescription = libraryDescription;
	}

	public void setCreateOlapCube(final boolean createOlapCube) {
		this.createOlapCube = createOlapCube;
	}

	public void setOlapCubeName(final String olapCubeName) {
        this.olapCubeName = olapCubeName;
    }

	public void setOlapCubeDescription(final String olapCubeDescription) {
        this.olapCubeDescription = olapCubeDescription;
    }

	/**
	 * Stores the given reference as is, so a null here replaces the default Folder and
	 * getPublicObjectFolder then returns null.
	 */
	public void setPublicObjectFolder(final Folder publicObjectFolder) {
        this.publicObjectFolder = publicObjectFolder;
    }

	public Folder getPublicObjectFolder() {
		return publicObjectFolder;
	}

	public boolean isOverwriteExistingSolution() {
        return overwriteExistingSolution;
    }

	public void setOverwriteExistingSolution(final boolean overwriteExistingSolution) {
        this.overwriteExistingSolution = overwriteExistingSolution;
    }

	public boolean isOverwriteExistingCube() {
        return overwriteExistingCube;
    }

	public void setOverwriteExistingCube(final boolean overwriteExistingCube) {
        this.overwriteExistingCube = overwriteExistingCube;
    }
}
