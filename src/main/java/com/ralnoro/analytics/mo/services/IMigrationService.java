package com.ralnoro.analytics.mo.services;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.MigrationFailedException;

/**
 * The IMigrationService is responsible for migrating existing SAS content into Business Contexts.
 */
public interface IMigrationService {

	/**
	 * Creates a default Business Context for Marketing Optimition, if one does not exist
	 * 
	 * @throws MigrationFailedException
	 */
	void createBusinessContexts() throws MigrationFailedException;
	
	/**
	 * Migrates any existing SAS content into a newly-created Business Context
	 * using default Group Profiles as they do not exist
	 * 
	 * @throws MigrationFailedException
	 * @throws MOException
	 */
	void doMigration() throws MigrationFailedException, MOException;

}
