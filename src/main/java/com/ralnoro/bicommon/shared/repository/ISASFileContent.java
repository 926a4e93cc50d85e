package com.ralnoro.bicommon.shared.repository;

/**
 * An interface that indicates File content that can be updated in the SAS Metadata Server.
 * 
 */
public interface ISASFileContent extends ISASContent {
	/**
	 * @return The content of the file.
	 */
	public byte[] getBytes();
	
	/**
	 * @return The Mime Type of the file.
	 */
	public String getType();
}
