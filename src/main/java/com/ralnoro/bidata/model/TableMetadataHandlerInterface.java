package com.ralnoro.bidata.model;

import com.ralnoro.bidatacache.TableInfo;

/**
 * Interface to get the table metadata information
 */
public interface TableMetadataHandlerInterface
{
    /**
     * May return null when the metadata could not be obtained.
     */
    public TableInfo getTableInfo();
}
