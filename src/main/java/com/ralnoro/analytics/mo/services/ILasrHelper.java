package com.ralnoro.analytics.mo.services;

import com.ralnoro.analytics.mo.exceptions.MOException;

/**
 * The LASR helper checks the state of exports to LASR and prepares the LASR staging library.
 */
public interface ILasrHelper {
	
	/**
	 * Checks to see if an export to LASR is in progress. If so, then the
	 * locks are not set because they are presumed to be set already.
	 * 
	 * @param inputDataId input data id
	 * 
	 * @return true if an unreleased export log file's content indicates that
	 * "the export to lasr server of the optimization group(s) has been initiated"
	 * 
	 * @throws MOException
	 */
	public boolean isExportToLasrInProgress(int inputDataId) throws MOException;

	/**
	 * Checks to see if an export to LASR has been done for the specified input data.
	 * 
	 * @param inputDataId for which to check to see if it has been exported to LASR
	 * 
	 * @return true if save result flag is found on a file
	 * 
	 * @throws MOException
	 */
	public boolean isExportedToLasr(int inputDataId) throws MOException;
	
	/**
	 * Prepares the LASR staging libref only if and when needed.
	 * 
	 * @return true for success
	 * @throws MOException
	 */
	public boolean prepareLasrStagingLibrary() throws MOException;

}
