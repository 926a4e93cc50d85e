package com.ralnoro.metadata.logical.search;

/**
 * Resources
 */
public class Resources
{

}
