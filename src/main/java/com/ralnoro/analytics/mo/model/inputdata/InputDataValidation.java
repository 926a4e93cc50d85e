package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Contains the data items associated with input data validation.
 */
public class InputDataValidation implements Serializable {

	private static final long serialVersionUID = 1;

	private int inputDataId;
	private int validationId;
	private InputDataStatus status;
	private Timestamp timestamp;
	private String userName;
	private int method;
	/**
	 * Starts empty, but setMessages can replace it with null, and copy would then throw.
	 */
	private List<String> messages = new ArrayList<String>();
	private boolean messagesDeleted;
	/**
	 * inputDataName and userId are not carried over by copy.
	 */
	private String inputDataName;
	private int userId;

	/**
	 * Constructs a new InputDataValidation.
	 */
	public InputDataValidation() {
	}

	/** 
	 * Returns the isMessagesDeleted flag. This flag will indicate that all the 
	 * messages in this object were deleted from the database. If this flag has
	 * the value true then the messages are invalid.
	 */
	public boolean isMessagesDeleted() {
		return messagesDeleted;
	}

	/**
	 * Sets the isMessagesDeleted flag to the given value.
	 */
	public void setMessagesDeleted(boolean messagesDeleted) {
		this.messagesDeleted = messagesDeleted;
	}

	/**
	 * Returns the input data ID.
	 */
	public int getInputDataId() {
		return inputDataId;
	}

	/**
	 * Sets the input data ID.
	 */
	public void setInputDataId(int inputDataId) {
		this.inputDataId = inputDataId;
	}

	/**
	 * Returns the validation ID.
	 */
	public int getValidationId() {
		return validationId;
	}

	/**
	 * Sets the validation ID.
	 */
	public void setValidationId(int inputDataValidationId) {
		this.validationId = inputDataValidationId;
	}

	/**
	 * Returns the input data status.
	 */
	public InputDataStatus getStatus() {
		return status;
	}

	/**
	 * Sets the input data status.
	 */
	public void setStatus(InputDataStatus status) {
		this.status = status;
	}

	/**
	 * Returns the timestamp of this validation.
	 */
	public Timestamp getTimestamp() {
		return timestamp;
	}

	/**
	 * Sets the timestamp.
	 */
	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Returns a list of messages.
	 */
	public List<String> getMessages() {
		return messages;
	}

	/**
	 * Sets the list of messages.
	 */
	public void setMessages(List<String> messages) {
		this.messages = messages;
	}

	/**
	 * Returns the user name.
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Sets the user name.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Returns the method.
	 */
	public int getMethod() {
		return method;
	}

	/**
	 * Sets the method.
	 */
	public void setMethod(int method) {
		this.method = method;
	}

	/** 
	 * Returns a copy of this object. 
	 */
	public InputDataValidation copy() {

		// Status and timestamp are shared with the original; only the messages list is rebuilt.
		InputDataValidation copy = new InputDataValidation();
		copy.inputDataId = inputDataId;
		copy.validationId = validationId;
		copy.status = status;
		copy.timestamp = timestamp;
		copy.method = method;
		copy.userName = userName;
		copy.messagesDeleted = messagesDeleted;
		
		for (int i = 0; i < messages.size(); i++) {
			String msg = messages.get(i);
			// Each message is duplicated into the new list, so editing either list later leaves
			// the other unchanged.
			copy.messages.add(new String(msg));
		}
		
		return copy;
	}

	/**
	 * Sets the input data name.
	 */
	public void setInputDataName(String inputDataName) {
		this.inputDataName = inputDataName;
	}	
	
	/**
	 * Returns the input data name.
	 */
	public String getInputDataName() {
		return inputDataName;
	}

	/** 
	 * Returns the ID of the last user to do this validation.
	 */
	public int getUserId() {
		return userId;
	}

	/** 
	 * Sets the user ID of the last user to do this validation.
	 */
	public void setUserId(int performedByUserId) {
		this.userId = performedByUserId;
	}	
	
	
	
}
