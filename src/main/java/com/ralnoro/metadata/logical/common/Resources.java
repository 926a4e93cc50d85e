package com.ralnoro.metadata.logical.common;

/**
 * Resources
 */
public class Resources
{

}
