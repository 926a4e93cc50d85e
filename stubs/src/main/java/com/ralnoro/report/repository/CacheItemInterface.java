/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.report.repository;

import java.io.InputStream;
import java.io.OutputStream;

public interface CacheItemInterface
{
    void delete();

    InputStream getInputStream();

    String getName();

    OutputStream getOutputStream();
}
