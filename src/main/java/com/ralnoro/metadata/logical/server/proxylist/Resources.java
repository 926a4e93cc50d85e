package com.ralnoro.metadata.logical.server.proxylist;

/**
 * Resources
 */
public class Resources
{

}
