/* Stand-in for the report repository library (com.ralnoro.report.repository): a stored report file with its attributes and caches. */
package com.ralnoro.report.repository;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

public interface EntryInterface
{
    String getName();

    /** Where the content is, as a URL. */
    String getLocationUrl();

    long getSizeOfContent() throws RepositoryException;

    boolean canWrite();

    InputStream getInputStream() throws RepositoryIOException;

    OutputStream getOutputStream() throws RepositoryIOException;

    /** An attribute; "Modified Date" is the Date the content was last written. */
    Object getAttribute(String name) throws RepositoryException;

    void setAttribute(String name, Object value) throws RepositoryException;

    /** The keywords attribute, one string each. */
    Iterator getKeywords() throws RepositoryException;

    CacheSetInterface getCacheSetInterface() throws RepositoryException;

    /** The object the entry was adapted from, or null. */
    Object getMetadataObject();

    void delete() throws RepositoryException;
}
