/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the
 * values of ListFilesMode. */
package com.ralnoro.iom.SAS.IFileServicePackage;

public enum ListFilesMode
{
    ListFilesModePath,
    ListFilesModeFileref;

    public int value()
    {
        return ordinal();
    }
}
