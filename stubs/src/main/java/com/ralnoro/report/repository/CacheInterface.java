/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.report.repository;

import java.util.List;

public interface CacheInterface
{
    CacheItemInterface create(String arg0);

    void delete();

    boolean exists(String arg0);

    CacheItemInterface get(String arg0);

    String getName();

    List<CacheItemInterface> list(String arg0);
}
