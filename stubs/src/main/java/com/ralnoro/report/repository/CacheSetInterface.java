/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.report.repository;

import java.util.List;

public interface CacheSetInterface
{
    CacheInterface create(String arg0);

    CacheInterface create(String arg0, boolean arg1);

    CacheInterface get(String arg0);

    List<CacheInterface> list(String arg0);
}
