package com.ralnoro.bidata.packager;

/**
 * Represents a metadata item in the result data.
 *
 */

public class PackageResultDataItem
{
    /**
     * Constructor
     *
     */
    public PackageResultDataItem()
    {
    }

}
