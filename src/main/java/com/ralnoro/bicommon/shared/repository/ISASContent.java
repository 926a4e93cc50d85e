package com.ralnoro.bicommon.shared.repository;

import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.services.session.SessionContextInterface;

/**
 * An interface that handles updating the metadata and content of objects in the SAS Metadata Server.
 * 
 */
public interface ISASContent {

	/**
	 * Update the content and metadata of the object in the SAS Metadata Server.
	 * 
	 * @param entry The SAS Metadata Server entry that represents the content/metadata object that
	 * should be updated.
	 * @param metadata Metadata associated with the object.
	 * @param serverContext The server context.
	 * @throws Exception
	 */
	void updateContentAndMetadata(EntryInterface entry, SASReportMetadata metadata, SessionContextInterface serverContext)
			throws Exception;

	/**
	 * Returns true if something is missing from the content object, and we need to ask the user for it.
	 * 
	 * @return true if something is missing from the content object, and we need to ask the user for it.
	 */
	boolean isMissingSomething();

	/**
	 * If something is missing that will prohibit the user from saving this file, a human readable error
	 * message will be returned. 
	 * 
	 * @return Human readable error message.
	 */
	public String getErrorMsgIfMissingSomething();
}
