package com.ralnoro.ci.services.common.migration;

import com.ralnoro.ci.services.common.communication.AsyncKey;
import com.ralnoro.ci.services.common.error.CIException;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.List;

/**
 * Service responsible for handling migration of data between different environments.
 *
 */
public interface MigrationService {

	/**
	 * Lists the available migration methods.
	 * 
	 * @return the available migration methods
	 * @throws CIException
	 */
	public List<MigrationMethod> getMigrationMethods() throws CIException;
	
	/**
	 * Responsible for executing a single migration method in the given mode.
	 * 
	 * This method returns instantly but requires the use of the returned AsyncKey
	 */
	public AsyncKey execute(@NonNull MigrationMethod method,
			@NonNull MigrationMode mode) throws CIException;
}
