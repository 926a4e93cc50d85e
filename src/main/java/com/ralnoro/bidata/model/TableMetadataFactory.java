package com.ralnoro.bidata.model;

/**
 * Table metadata factory without members.
 */
public class TableMetadataFactory
{
    /**
     * Has no members; calling the constructor only makes an empty object.
     */
    public TableMetadataFactory()
    {
    }
}
