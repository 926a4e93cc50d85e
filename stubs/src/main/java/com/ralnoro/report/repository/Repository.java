/* Stand-in for the report repository library (com.ralnoro.report.repository): a report repository kept in a folder of the file system. */
package com.ralnoro.report.repository;

import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.PathUrl;

import java.io.File;

/**
 * Each folder of the metadata tree is a folder under the root; entries are files in it.
 */
public class Repository
{
    private final File _root;

    public Repository(File root)
    {
        _root = root;
    }

    public File getRoot()
    {
        return _root;
    }

    /** The directory of a folder's path; it is made when it does not exist yet. */
    public DirectoryInterface getDirectory(PathUrl pathUrl) throws RepositoryException
    {
        return getDirectory(null, pathUrl);
    }

    /** The directory of a metadata folder at its path; the entries made in it get their metadata objects in the folder. */
    public DirectoryInterface getDirectory(FolderInterface folder, PathUrl pathUrl) throws RepositoryException
    {
        if (pathUrl == null) throw new RepositoryException("no path");
        File dir = FileStore.under(_root, pathUrl.getAbsolutePath());
        if (!dir.isDirectory() && !dir.mkdirs()) throw new RepositoryException("cannot make the directory " + dir);
        return new FileStore.Directory(dir, folder);
    }
}
