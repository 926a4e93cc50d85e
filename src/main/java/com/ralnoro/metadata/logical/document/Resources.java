package com.ralnoro.metadata.logical.document;

/**
 * Resources
 */
public class Resources
{

}
