package com.ralnoro.analytics.mo.model.requests;

import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;

import java.io.Serializable;

/**
 * Request to upload data
 */
public class UploadMessageRequest extends MessageRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Status held at upload time; no default is given, so it stays null until set.
	 */
	private InputDataStatus originalStatus;
	
    public UploadMessageRequest() {
        // Fixes the operation to UPLOAD.
        super(Operation.UPLOAD);
    }

	/**
	 * @return the originalStatus
	 */
	public InputDataStatus getOriginalStatus() {
		return originalStatus;
	}

	/**
	 * @param originalStatus the originalStatus to set
	 */
	public void setOriginalStatus(InputDataStatus originalStatus) {
		this.originalStatus = originalStatus;
	}
}
