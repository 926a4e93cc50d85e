/* Stand-in for the report repository library (com.ralnoro.report.repository): one item of a cache kept beside an entry. */
package com.ralnoro.report.repository;

import java.io.InputStream;
import java.io.OutputStream;

public interface CacheItemInterface
{
    String getName();

    InputStream getInputStream() throws RepositoryIOException;

    OutputStream getOutputStream() throws RepositoryIOException;

    void delete() throws RepositoryIOException;
}
