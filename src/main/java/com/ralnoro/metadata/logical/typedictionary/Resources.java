package com.ralnoro.metadata.logical.typedictionary;

/**
 * Resources
 */
public class Resources
{

}
