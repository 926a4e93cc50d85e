package com.ralnoro.metadata.logical.library;

/**
 * The library connection type of the logical types.
 */
public class LibraryConnectionType
{

}
