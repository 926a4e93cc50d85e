package com.ralnoro.metadata.logical.server;

/**
 * Resources
 */
public class Resources
{

}
