package com.ralnoro.analytics.mo.server;

import com.ralnoro.iom.SASIOMDefs.GenericError;

/**
 * Used to access file contents, check directory existence, and check file existence via IOM Server calls
 * 
 * 
 */
public interface IIOMFileReader
{
    /**
     * Read the contents of a file
     * 
     * @param filePath fully qualified path to the file including the filename
     * @param from the starting byte number for the content read operation
     * @param size the maximum number of bytes to read
     * @param workspaceConnection connection to the workspace server
     * @return string containing the file content
     * @throws GenericError
     */
    String getFileContent(String filePath, int from, int size,
            WorkspaceConnection workspaceConnection) throws GenericError;

    /**
     * @param directoryPath fully qualified path of the directory to look in
     * @param filename name of the file to look for
     * @param workspaceConnection connection to the workspace
     *            server
     * @return true if the file exists in the directory
     * @throws GenericError
     */
    boolean fileExists(String directoryPath, String filename,
            WorkspaceConnection workspaceConnection) throws GenericError;

    /**
     * @param directoryPath fully qualified directory pathstring to be checked
     * @param workspaceConnection connection to the workspace
     *            server
     * @return true if the directory exists
     * @throws GenericError
     */
    boolean dirExists(String directoryPath,
            WorkspaceConnection workspaceConnection) throws GenericError;

}
