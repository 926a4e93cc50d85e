/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.report.repository;


public class Repository
{
    public DirectoryInterface getDirectory(PathUrl arg0)
    {
        // S2-TODO
        return null;
    }

    public DirectoryInterface getDirectory(FolderInterface arg0, PathUrl arg1)
    {
        // S2-TODO
        return null;
    }
}
