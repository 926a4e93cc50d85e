package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.exceptions.MOException;

import java.util.List;

/**
 * CRUD operations REST endpoints for solution tables
 */
public interface SolutionResource extends ResourceBase {

	/**
	 * Returns the list of sas programs in the solution directory.
	 *
	 * @param solutionPath
	 * 		fully qualified path to the directory.
	 *
	 * @return
	 * 		Names of the sas programs, without the file extension.
	 *
	 * @throws MOException
	 */
	GenericResponseWrapper<List<String>> getPrograms(String solutionPath)
			throws MOException;

	/**
	 * Returns the contents of the sas program.
	 *
	 * @param solutionPath
	 * 		fully qualified path to the directory containing the sas program.
	 * @param programId
	 * 		solution program id.
	 *
	 * @return
	 * 		Contents of the file.
	 *
	 * @throws MOException
	 */
	GenericResponseWrapper<String> getProgram(String solutionPath, String programId)
			throws MOException;
}
