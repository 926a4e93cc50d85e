package com.ralnoro.metadata.logical.server.cloud;

/**
 * Resources
 */
public class Resources
{

}
