/* Stand-in for the report repository library (com.ralnoro.report.repository): a report repository kept in a folder of the file system. */
package com.ralnoro.report.repository;

import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.PathUrl;

import java.io.File;

/**
 * Each path of the metadata tree is a folder under the root; entries are files in it.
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

    /** The directory for a path; it is made when it does not exist yet. */
    public DirectoryInterface getDirectory(PathUrl pathUrl) throws RepositoryException
    {
        if (pathUrl == null) throw new RepositoryException("no path");
        String path = pathUrl.getPath();
        if (path == null) path = pathUrl.toString();
        return directory(path);
    }

    /** The directory for a path within a metadata folder; the path decides. */
    public DirectoryInterface getDirectory(FolderInterface folder, PathUrl pathUrl) throws RepositoryException
    {
        return getDirectory(pathUrl);
    }

    DirectoryInterface directory(String path) throws RepositoryException
    {
        File dir = FileStore.under(_root, path);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new RepositoryException("cannot make the directory " + dir);
        return new FileStore.Directory(dir);
    }
}
