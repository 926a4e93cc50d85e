/*
 * Runs four server-side stored processes by name through a pluggable IStoredProcess executor, each
 * on a WorkspaceConnection the caller supplies. The executor and the four process names are set
 * through setters, and they must be in place before any run method is called. Each run method
 * builds a parameter string and passes it with its process name to execute. It then either returns
 * the result unchanged or, when the result reports an error, throws an MOException carrying a
 * localized message formatted with that process name. Only login sends parameters; the other three
 * send an empty string.
 */
package com.ralnoro.analytics.mo.storedprocess;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;

public class UserStoredProcess {
	
	/**
	 * Null until setStoredProcess is called; each run method dereferences it, so calling one
	 * earlier throws NullPointerException.
	 */
	private IStoredProcess storedProcess;
	
	/**
	 * The four process names start empty and stay so unless set; each run method passes whatever
	 * value it holds straight to execute.
	 */
	private String loginStoredProcessName = "";
	
	private String validateSetinitStoredProcessName = "";
	
	private String checkLasrSetinitStoredProcessName = "";
	
	private String updateLasrPropertiesStoredProcessName = "";
	
	public String getLoginStoredProcessName() {
		return loginStoredProcessName;
	}

	public void setLoginStoredProcessName(String loginStoredProcessName) {
		this.loginStoredProcessName = loginStoredProcessName;
	}
	
	
	public String getValidateSetinitStoredProcessName() {
		return validateSetinitStoredProcessName;
	}

	public void setValidateSetinitStoredProcessName(
			String validateSetinitStoredProcessName) {
		this.validateSetinitStoredProcessName = validateSetinitStoredProcessName;
	}

	public String getCheckLasrSetinitStoredProcessName() {
		return checkLasrSetinitStoredProcessName;
	}

	public void setCheckLasrSetinitStoredProcessName(
			String checkLasrSetinitStoredProcessName) {
		this.checkLasrSetinitStoredProcessName = checkLasrSetinitStoredProcessName;
	}

	public String getUpdateLasrPropertiesStoredProcessName() {
		return updateLasrPropertiesStoredProcessName;
	}

	public void setUpdateLasrPropertiesStoredProcessName(
			String updateLasrPropertiesStoredProcessName) {
		this.updateLasrPropertiesStoredProcessName = updateLasrPropertiesStoredProcessName;
	}

	public IStoredProcess getStoredProcess() {
		return this.storedProcess;
	}
	
	public void setStoredProcess(IStoredProcess storedProcess) {
		this.storedProcess = storedProcess;
	}
	
	/**
	 * An error result never comes back from here, since it becomes an exception, so a caller only
	 * ever sees a successful return value.
	 */
	public StoredProcessReturnValue validateSetinit(WorkspaceConnection workspaceConnection) throws MOException {
		String parameters = "";
		
		StoredProcessReturnValue returnValue = this.storedProcess.execute(workspaceConnection,this.validateSetinitStoredProcessName, parameters);
		
		if (returnValue.isError()) {
			// All four methods use this one message key and differ only in the process name
			// inserted, so the message shows which process failed.
			String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt",this.validateSetinitStoredProcessName);
			throw new MOException(errorMessage);
		}
		
		return returnValue;
	}

	public StoredProcessReturnValue checkLasrSetinit(WorkspaceConnection workspaceConnection) throws MOException {
		String parameters = "";
		
		StoredProcessReturnValue returnValue = this.storedProcess.execute(workspaceConnection,this.checkLasrSetinitStoredProcessName, parameters);
		
		if (returnValue.isError()) {
			String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt",this.checkLasrSetinitStoredProcessName);
			throw new MOException(errorMessage);
		}
		
		return returnValue;
	}

	public StoredProcessReturnValue updateLasrProperties(WorkspaceConnection workspaceConnection) throws MOException {
		String parameters = "";
		
		StoredProcessReturnValue returnValue = this.storedProcess.execute(workspaceConnection,this.updateLasrPropertiesStoredProcessName, parameters);
		
		if (returnValue.isError()) {
			String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt",this.updateLasrPropertiesStoredProcessName);
			throw new MOException(errorMessage);
		}
		
		return returnValue;
	}
	
	/**
	 * user must be non-null, since both of its getters are called before execute.
	 */
	public StoredProcessReturnValue login(WorkspaceConnection workspaceConnection, User user) throws MOException {
		// Parameters are space-separated name="value" pairs. For example, id A5 and user jdoe give
		// metadata_id="A5" username="jdoe". A double quote inside a value is doubled, so it cannot
		// end that value early.
		String parameters = "metadata_id=\"" + doubleQuotes(user.getMetadataId()) + "\" username=\"" + doubleQuotes(user.getUsername()) + "\"";
		
		StoredProcessReturnValue returnValue = this.storedProcess.execute(workspaceConnection, this.loginStoredProcessName, parameters);
		
		if (returnValue.isError()) {
			String errorMessage = Messages.getInstance().getValue("GENERIC_MESSAGE_SAS_CODE_FAILED_DIALOG_MESSAGE_fmt_txt",this.loginStoredProcessName);
			throw new MOException(errorMessage);
		}
		
		return returnValue;
	}
	
	/**
	 * Doubles each double quote, so ab"c becomes ab""c. A null value stays null, which the string
	 * concatenation in login then writes as the four letters null.
	 */
	private static String doubleQuotes(String value) {
		return value == null ? null : value.replace("\"", "\"\"");
	}
	
}
