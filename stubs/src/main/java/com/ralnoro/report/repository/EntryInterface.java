/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.report.repository;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

public interface EntryInterface
{
    boolean canWrite();

    void delete();

    String getAttribute(String arg0);

    CacheSetInterface getCacheSetInterface();

    InputStream getInputStream();

    Iterator getKeywords();

    String getLocationUrl();

    Object getMetadataObject();

    String getName();

    OutputStream getOutputStream();

    long getSizeOfContent();

    void setAttribute(String arg0, List<String> arg1);
}
