/* Stand-in for the report repository library (com.ralnoro.report.repository): the caches kept beside an entry. */
package com.ralnoro.report.repository;

import java.util.List;

public interface CacheSetInterface
{
    /** The cache named; RepositoryNotFoundException when there is none. */
    CacheInterface get(String name) throws RepositoryException;

    CacheInterface create(String name) throws RepositoryException;

    /** Creates a cache; failIfExists false gives the existing cache of that name. */
    CacheInterface create(String name, boolean failIfExists) throws RepositoryException;

    /** The caches whose names start with prefix (all caches for null), sorted by name. */
    List<CacheInterface> list(String prefix) throws RepositoryException;
}
