package com.ralnoro.scheduler.model;

import java.util.List;

/**
 * This is the JAVA interface for accessing a deployed job.
 */

public interface DeployedJobInterface {
	/**
	 * Get job Title.
	 * 
	 * @return job Title.
	 */
	public String getTitle();

	/**
	 * Get Batch Server.
	 * 
	 * @return batch server.
	 */
	public BatchServerInfo getBatchServer();

	/**
	 * Get Deployed Job names.
	 * 
	 * @return deployed job names array.
	 */
	public String[] getDeployedJobNames();

	/**
	 * Get Associated Jobs.
	 * 
	 * @return associated jobs list.
	 */
	public List<DisplayInfo> getAssociatedJobs();

	/**
	 * Get Deployed Jobs.
	 * 
	 * @return deployed jobs list.
	 */
	public List<JobInfo> getDeployedJobs();

	/**
	 * Get Source File names.
	 * 
	 * @return source file names array.
	 */
	public String[] getSourceFileNames();

	/**
	 * Get folder of selected source(program or data definitions) file.
	 * 
	 * @return selected directory
	 */
	public DirectoryInfo getSelectedDirectory();

	/**
	 * Gets number of directories.
	 * 
	 * @return number of directories in deployed job tree
	 */
	public int getNumberOfDirectories();

	/**
	 * Gets JCL to schedule deployed job
	 * 
	 * @return job control language
	 */
	public String getJCL();

	/**
	 * Gets the source JCL path.
	 * 
	 * @return Source JCL path.
	 */
	public String getJCLPath();

	/**
	 * Gets the parent folder of source code
	 * 
	 * @return Folder
	 */
	public SASFolder getSASFolder();

	/**
	 * Get source code content.
	 * 
	 * @return content of JCL source.
	 */
	public String getFileContent();

	/**
	 * Generates JCL to schedule deployed job
	 * 
	 * @param jclTemplate
	 *            JCL template used to generate source of schedule deployed job
	 * @param deployedJobName
	 *            The name of the deployed job.
	 * @return JCL code
	 */
	public String GenerateJCLFromTemplate(String jclTemplate, String deployedJobName);

	/**
	 * Generates JCL to schedule deployed job
	 * 
	 * @param jclTemplate
	 *            JCL template used to generate source of schedule deployed job
	 * @param deployedJobName
	 *            The name of the deployed job.
	 * @param jesUserDirName
	 *            The name of the JES user directory.
	 * @return JCL code
	 */
	public String GenerateJCLFromTemplate(String jclTemplate, String deployedJobName, String jesUserDirName);
}
