package com.ralnoro.bicommon.shared.repository;

import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.services.session.SessionContextInterface;

import org.apache.log4j.Logger;

/**
 * A helper class for updating {@link EntryInterface} report repository files with either
 * SAS file content and/or metadata.
 * 
 */
public abstract class SASContent implements ISASContent {
	
	private static final Logger logger = Logger.getLogger(SASContent.class);
	
	/**
	 * Helper method for updating a report entry with contents and metadata.
	 * 
	 * @param entry
	 *            - The repository entry, which is the destination for the important content
	 * @param metadata
	 *            - Additional property settings for the new repos entry. Set to null if there is
	 *            no metadata to apply to the entry.
	 * @throws Exception thrown if problem writing file
	 */
	@Override
	public void updateContentAndMetadata(EntryInterface entry, SASReportMetadata metadata,
			SessionContextInterface sessionContext) throws Exception {

		/* 1. write report contents */
		updateContentToRepositoryEntry(entry);
		// The content is written before any metadata, so metadata is never applied to an entry
		// whose content failed.
		logger.debug("Wrote content to file '" + entry.getLocationUrl() + "'");
		
		/* 2. Open reports metadata for writing if there is any */
		if (metadata != null) {
			metadata.updateMetadataOntoReportEntry(entry);
		}
	}
	
	/**
	 * @deprecated use the variant taking a session context
	 * @param entry
	 * @param metadata
	 * @throws Exception
	 */
	@Deprecated
	public void updateContentAndMetadata(EntryInterface entry, SASReportMetadata metadata) throws Exception {
		// Passes a null session context.
		updateContentAndMetadata(entry, metadata, null);
	}
	
	/**
	 * write the content of the sas file to the report repository entry.
	 * 
	 * @param reportEntry
	 * @throws Exception
	 */
	protected abstract void updateContentToRepositoryEntry(EntryInterface reportEntry) throws Exception;
	
}
