package com.ralnoro.analytics.mo.model.moma;

import java.io.Serializable;

/**
 * A campaign group of the marketing automation side that an input data is created from: besides
 * its id and name, its description, subject, folder and owner.
 */
public class CampaignGroup extends MAModel {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The description of the campaign group. */
	private String description = "";

	/** The id of the subject of the campaign group. */
	private String subjectId = "";

	/** The name of the subject. */
	private String subjectName = "";

	/** The path of the folder that holds the campaign group. */
	private String folderPath = "";

	/** The owner of the campaign group. */
	private String owner = "";

	/**
	 * Leaves every field as an empty string, including the id and name held by MAModel, so a new
	 * group returns no nulls.
	 */
	public CampaignGroup() {
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		// A null passed to this or any other setter here is stored as given and replaces the empty
		// default.
		this.description = description;
	}

	public String getSubjectId() {
		return this.subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getSubjectName() {
		return this.subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getFolderPath() {
		return this.folderPath;
	}

	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}

	public String getOwner() {
		return this.owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

}
