/*
 * Models the upload state of an input data item as a small fixed set of shared instances, each
 * wrapping an integer code. Codes map to instances through getStatus and to a localized label
 * through toString, and the is... predicates test them. equals, hashCode and compareTo all use the
 * code alone, so instances compare by value rather than identity. The constructor is private, so
 * only the constants declared here exist, and code 4 never ends up in an instance: both
 * REFRESH_FAILED and getStatus(4) resolve to the upload-failed code 1.
 */
package com.ralnoro.analytics.mo.model.inputdata;

import com.ralnoro.analytics.mo.messages.Messages;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * This class represents the status of the Input Data.
 */
public class InputDataStatus implements Serializable, Comparable<InputDataStatus>
{
	private static final long serialVersionUID = 1L;

	/**
	 * Every switch and comparison below depends on these numbers, so renumbering one changes
	 * getStatus, toString and sort order together.
	 */
	public static final int DATA_UPLOADED_CODE = 0;
	public static final int DATA_UPLOAD_FAILED_CODE = 1;
	public static final int DATA_UPLOAD_SUBMITTED_CODE = 2;
	public static final int DATA_UPLOADING_CODE = 3;
	public static final int REFRESH_FAILED_CODE = 4;
	public static final int DATA_NOT_UPLOADED_CODE = 5;
	

	public static final InputDataStatus DATA_UPLOADED = new InputDataStatus(DATA_UPLOADED_CODE);
	public static final InputDataStatus DATA_UPLOAD_FAILED = new InputDataStatus(DATA_UPLOAD_FAILED_CODE);
	public static final InputDataStatus DATA_UPLOAD_SUBMITTED = new InputDataStatus(DATA_UPLOAD_SUBMITTED_CODE);
	public static final InputDataStatus DATA_UPLOADING = new InputDataStatus(DATA_UPLOADING_CODE);
	//	Backwards compatibility 
	//	Used to allow any old references to a REFRESH ERROR to map to the DATA_UPLOAD_FAILED_CODE
	public static final InputDataStatus REFRESH_FAILED = new InputDataStatus(DATA_UPLOAD_FAILED_CODE);
	public static final InputDataStatus DATA_NOT_UPLOADED = new InputDataStatus(DATA_NOT_UPLOADED_CODE);

	private int code;
	
	private InputDataStatus(int statusCode)
	{
		this.code  = statusCode;
	}
	
	public int getCode()
	{
		return code;
	}
	
	/**
	 * Builds a new list on each call. It holds six entries, but REFRESH_FAILED equals
	 * DATA_UPLOAD_FAILED, so deduplicating by equals leaves five distinct statuses.
	 */
	public static List<InputDataStatus> getStatuses()
	{
		List<InputDataStatus> retval = new Vector<InputDataStatus>();
		retval.add(DATA_UPLOADED);
		retval.add(DATA_UPLOAD_FAILED);
		retval.add(DATA_UPLOAD_SUBMITTED);
		retval.add(DATA_UPLOADING);
		retval.add(REFRESH_FAILED);
		retval.add(DATA_NOT_UPLOADED);
		return retval;
	}
	
	/**
	 * Codes outside 0 to 5 match no case and return null, so callers must handle null.
	 */
	public static InputDataStatus getStatus(int code)
	{
		InputDataStatus status = null;
		switch (code)
		{
			case DATA_UPLOADED_CODE:
				status = DATA_UPLOADED;
				break;
			case DATA_UPLOAD_FAILED_CODE:
				status = DATA_UPLOAD_FAILED;
				break;
			case DATA_UPLOAD_SUBMITTED_CODE:
				status = DATA_UPLOAD_SUBMITTED;
				break;
			case DATA_UPLOADING_CODE:
				status = DATA_UPLOADING;
				break;
			// Code 4 resolves to DATA_UPLOAD_FAILED, so getStatus(4).getCode() returns 1, not 4.
			case REFRESH_FAILED_CODE:
				status = DATA_UPLOAD_FAILED;
				break;
			case DATA_NOT_UPLOADED_CODE:
				status = DATA_NOT_UPLOADED;
				break;
		}
		return status;
	}	
	
	public boolean isDataUploaded()
	{
		if (code == DATA_UPLOADED_CODE) return true;
		return false;
	}

	public boolean isDataUploadFailed()
	{
		if (code == DATA_UPLOAD_FAILED_CODE) return true;
		return false;
	}

	public boolean isDataUploadSubmitted()
	{
		if (code == DATA_UPLOAD_SUBMITTED_CODE) return true;
		return false;
	}

	public boolean isDataUploading()
	{
		if (code == DATA_UPLOADING_CODE) return true;
		return false;
	}

	/**
	 * True for codes 1 and 4. Every instance created here holds code 1 for either failure, so this
	 * agrees with isDataUploadFailed.
	 */
	public boolean isRefreshFailed()
	{
		if (code == DATA_UPLOAD_FAILED_CODE || code == REFRESH_FAILED_CODE) return true;
		return false;
	}

	public boolean isDataNotUploaded()
	{
		if (code == DATA_NOT_UPLOADED_CODE) return true;
		return false;
	}

	/**
	 * The label is fetched from Messages by key on each call. Code 4 shares the upload-failed key,
	 * and any other code yields an empty string.
	 */
	@Override
	public String toString()
	{
		String value = "";
		switch (code)
		{
			case DATA_UPLOADED_CODE:
				value = Messages.getInstance().getValue("INPUT_DATA_STATUS_UPLOADED_LABEL_txt");
				break;
			case DATA_UPLOAD_FAILED_CODE:
				value = Messages.getInstance().getValue("INPUT_DATA_STATUS_UPLOAD_FAILED_LABEL_txt");
				break;
			case DATA_UPLOAD_SUBMITTED_CODE:
				value = Messages.getInstance().getValue("INPUT_DATA_STATUS_UPLOAD_SUBMITTED_LABEL_txt");
				break;
			case DATA_UPLOADING_CODE:
				value = Messages.getInstance().getValue("INPUT_DATA_STATUS_UPLOADING_LABEL_txt");
				break;
			case REFRESH_FAILED_CODE:
				value = Messages.getInstance().getValue("INPUT_DATA_STATUS_UPLOAD_FAILED_LABEL_txt");
				break;
			case DATA_NOT_UPLOADED_CODE:
				value = Messages.getInstance().getValue("INPUT_DATA_STATUS_NOT_UPLOADED_LABEL_txt");
				break;
		}
		return value;
	}

	 @Override
	 public boolean equals(Object status)
	 {
		 if (status == null) return false;
		 
		 //	If not of type InputDataStatus, return false
		 if (!(status instanceof InputDataStatus)) return false;
		 
		 // REFRESH_FAILED and DATA_UPLOAD_FAILED are separate objects but are equal here because
		 // both hold code 1.
		 return ((InputDataStatus) status).code == this.code;
	 }

	 @Override
	 public int hashCode()
	 {
		// consistent with equals, which compares codes only
		return code;
	 }

	 @Override
	 public int compareTo(InputDataStatus status)
	 {
		 // This ranks above a null argument. Otherwise order follows the numeric code, e.g.
		 // DATA_UPLOADED (0) sorts before DATA_NOT_UPLOADED (5).
		 if (status == null) return 1;
		 
		 Integer s1 = this.code;
		 Integer s2 = status.code;
		 int i = s1.compareTo(s2);
		 return i;
	 }
}
