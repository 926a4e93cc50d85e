/* Stand-in for the report repository library (com.ralnoro.report.repository): a named cache of items kept beside an entry. */
package com.ralnoro.report.repository;

import java.util.List;

public interface CacheInterface
{
    String getName();

    boolean exists(String name) throws RepositoryException;

    /** The item named; RepositoryNotFoundException when there is none. */
    CacheItemInterface get(String name) throws RepositoryException;

    CacheItemInterface create(String name) throws RepositoryException;

    /** The items whose names start with prefix (all items for null), sorted by name. */
    List<CacheItemInterface> list(String prefix) throws RepositoryException;

    void delete() throws RepositoryException;
}
