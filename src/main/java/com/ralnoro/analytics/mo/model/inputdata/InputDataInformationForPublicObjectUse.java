package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Information about an input data that is shown for its public object: names, dates, users and
 * status.
 */
public class InputDataInformationForPublicObjectUse implements Serializable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The data store id of the input data. */
	private String datastoreId = "";

	/** The name of the input data. */
	private String name = "";

	/** The description of the input data. */
	private String description = "";

	/** When the input data was created. */
	private Timestamp dateCreated;

	/** When the input data was last changed. */
	private Timestamp dateLastModified;

	/** Who changed the input data last. */
	private String lastModifiedByUser = "";

	/** When the input data was last uploaded. */
	private Timestamp dateUploaded;

	/** Who uploaded the input data last. */
	private String uploadedByUser = "";

	/** The status of the input data. */
	private InputDataStatus inputDataStatus;

	/** The status as text in the locale of the user. */
	private String localizedStatus = "";

	/**
	 * The string fields start empty, while the three timestamps and the status start null. Check
	 * the dates and status for null before use.
	 */
	public InputDataInformationForPublicObjectUse() {
	}

	public String getDatastoreId() {
		return this.datastoreId;
	}

	public void setDatastoreId(String datastoreId) {
		this.datastoreId = datastoreId;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Timestamp getDateCreated() {
		return this.dateCreated;
	}

	/**
	 * The Timestamp is stored as given, not copied, so later changes to the passed object show
	 * here.
	 */
	public void setDateCreated(Timestamp dateCreated) {
		this.dateCreated = dateCreated;
	}

	public Timestamp getDateLastModified() {
		return this.dateLastModified;
	}

	public void setDateLastModified(Timestamp dateLastModified) {
		this.dateLastModified = dateLastModified;
	}

	public String getLastModifiedByUser() {
		return this.lastModifiedByUser;
	}

	public void setLastModifiedByUser(String lastModifiedByUser) {
		this.lastModifiedByUser = lastModifiedByUser;
	}

	public Timestamp getDateUploaded() {
		return this.dateUploaded;
	}

	/**
	 * The upload date and uploader are set separately from the last-modified date and user. One
	 * pair can change without the other.
	 */
	public void setDateUploaded(Timestamp dateUploaded) {
		this.dateUploaded = dateUploaded;
	}

	public String getUploadedByUser() {
		return this.uploadedByUser;
	}

	public void setUploadedByUser(String uploadedByUser) {
		this.uploadedByUser = uploadedByUser;
	}

	public InputDataStatus getInputDataStatus() {
		return this.inputDataStatus;
	}

	public void setInputDataStatus(InputDataStatus inputDataStatus) {
		this.inputDataStatus = inputDataStatus;
	}

	public String getLocalizedStatus() {
		return this.localizedStatus;
	}

	/**
	 * The localized text is not derived from inputDataStatus. Setting one leaves the other as it
	 * was, so callers keep the two in step.
	 */
	public void setLocalizedStatus(String localizedStatus) {
		this.localizedStatus = localizedStatus;
	}

}
