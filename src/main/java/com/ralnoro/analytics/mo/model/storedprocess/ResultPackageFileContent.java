package com.ralnoro.analytics.mo.model.storedprocess;

public class ResultPackageFileContent
{
	private StoredProcessReturnValue returnValue;

	private String[] fileContent;

	/**
	 * @return the returnValue
	 */
	public StoredProcessReturnValue getReturnValue()
	{
		return returnValue;
	}

	/**
	 * @param returnValue the returnValue to set
	 */
	public void setReturnValue( StoredProcessReturnValue returnValue )
	{
		this.returnValue = returnValue;
	}

	/**
	 * @return the fileContent
	 */
	public String[] getFileContent()
	{
		return fileContent;
	}

	/**
	 * @param fileContent the fileContent to set
	 */
	public void setFileContent( String[] fileContent )
	{
		// Stores a copy, so later changes to the caller's array do not reach this object; a null
		// argument throws here.
		this.fileContent = fileContent.clone();
	}

	/**
	 * Delegates to the return value, so this throws if setReturnValue was never called.
	 */
	public boolean isError() {
		return returnValue.isError();
	}
	
	public boolean isWarning() {
		return returnValue.isWarning();
	}
}
