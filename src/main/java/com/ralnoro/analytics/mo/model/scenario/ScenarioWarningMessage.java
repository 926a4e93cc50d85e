package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * A warning recorded for a scenario when its input data was refreshed, when it was imported, or
 * when it was copied to another input data.
 */
public class ScenarioWarningMessage implements Serializable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The code of a warning recorded when the scenario was copied to another input data. */
	public static final int COPY_ACROSS_INPUT_DATA_MESSAGE_TYPE = 0;

	/** The code of a warning recorded when the input data of the scenario was refreshed. */
	public static final int REFRESH_MESSAGE_TYPE = 1;

	/** The code of a warning recorded when the scenario was imported. */
	public static final int IMPORT_MESSAGE_TYPE = 2;

	/** The kind of warning: copy across input data, refresh or import. */
	private int messageType = 0;

	/** When the warning was recorded. */
	private Timestamp timestamp;

	/** The text of the warning. */
	private String message = "";

	/** The reason for the warning. */
	private String reason = "";

	/** The position of the warning among those of the scenario; it also identifies the warning. */
	private int sortOrderAsId = 0;

	/**
	 * A new warning has type 0, which equals COPY_ACROSS_INPUT_DATA_MESSAGE_TYPE, so it reads as a
	 * copy warning until the type is set.
	 */
	public ScenarioWarningMessage() {
	}

	public int getMessageType() {
		return this.messageType;
	}

	/**
	 * Any int is accepted; a value other than 0, 1 or 2 makes all three type tests below return
	 * false.
	 */
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public Timestamp getTimestamp() {
		return this.timestamp;
	}

	/**
	 * Null until set; the field has no default.
	 */
	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getReason() {
		return this.reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getSortOrderAsId() {
		return this.sortOrderAsId;
	}

	/**
	 * Since this value also identifies the warning, two warnings of one scenario with the same
	 * value cannot be told apart.
	 */
	public void setSortOrderAsId(int sortOrderAsId) {
		this.sortOrderAsId = sortOrderAsId;
	}

	/**
	 * Is this a warning recorded when the scenario was copied to another input data.
	 * @return true for a copy across input data warning.
	 */
	public boolean isCopyAcrossInputDataMessageType() {
		return this.messageType == COPY_ACROSS_INPUT_DATA_MESSAGE_TYPE;
	}

	/**
	 * Is this a warning recorded when the input data of the scenario was refreshed.
	 * @return true for a refresh warning.
	 */
	public boolean isRefreshMessageType() {
		return this.messageType == REFRESH_MESSAGE_TYPE;
	}

	/**
	 * Is this a warning recorded when the scenario was imported.
	 * @return true for an import warning.
	 */
	public boolean isImportMessageType() {
		return this.messageType == IMPORT_MESSAGE_TYPE;
	}

}
