package com.ralnoro.metadata.logical.library;

/**
 * LibraryConnectionType
 */
public class LibraryConnectionType
{

}
