package com.ralnoro.analytics.mo.model;

import java.io.Serializable;

/**
 * Basic object for returning information about a name validation.
 * <p>
 */
public class NameValidationResult implements Serializable
{
	/** Serial version required by {@link Serializable}. */
	public static final long serialVersionUID = 1L;

	/** The overall name validation result. */
	private boolean valid;
	/** True if the name is unique in the associated folder, false otherwise. Defaults to true. */
	private boolean uniqueInFolder = true;
	/** True if the name is valid for creating the associated SAS Tier file, false otherwise. Defaults to true. */
	private boolean associatedSasTierPathnameValid = true;
	/** The optional message to bind to the name validation result. */
	private String validationMessage = "";

	/**
	 * Is the name valid overall (all validation aspects are positive). 
	 * @return True if valid, false otherwise.
	 */
	public boolean isValid()
	{
		// Defaults to false, unlike the two aspect flags that default to true; it is not derived
		// from them and must be set explicitly.
		return this.valid;
	}
	/**
	 * Set the name validation result.
	 * @param valid True for valid, false otherwise.
	 */
	public void setValid(boolean valid)
	{
		this.valid = valid;
	}
	
	/**
	 * Is the pathname valid for creating the associated SAS Tier file.
	 * @return True if valid, false otherwise.
	 */
	public boolean isAssociatedSasTierPathnameValid()
	{
		return this.associatedSasTierPathnameValid;
	}
	/**
	 * Set the pathname validation result in terms of being valid for creating a file in the SAS Tier.
	 * @param associatedSasTierPathnameValid True for valid, false otherwise.
	 */
	public void setAssociatedSasTierPathnameValid(boolean associatedSasTierPathnameValid)
	{
		this.associatedSasTierPathnameValid = associatedSasTierPathnameValid;
	}
	
	/**
	 * Is the name unique within the target folder.
	 * @return True if unique in the folder, false otherwise.
	 */
	public boolean isUniqueInFolder()
	{
		return this.uniqueInFolder;
	}
	/**
	 * Set the name validation result in terms of being unique within the target folder.
	 * @param uniqueInFolder True for unique, false otherwise.
	 */
	public void setUniqueInFolder(boolean uniqueInFolder)
	{
		// Changing this does not update the overall valid flag.
		this.uniqueInFolder = uniqueInFolder;
	}
	
	/**
	 * Get the optional name validation message.
	 * @return The optional name validation message.
	 */
	public String getValidationMessage()
	{
		return this.validationMessage;
	}
	/**
	 * Set the optional name validation message.
	 * @param value The optional name validation message.
	 */
	public void setValidationMessage(String value)
	{
		// Null is accepted and replaces the "" default.
		this.validationMessage = value;
	}
}
