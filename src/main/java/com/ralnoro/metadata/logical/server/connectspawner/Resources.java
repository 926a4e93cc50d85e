package com.ralnoro.metadata.logical.server.connectspawner;

/**
 * Resources
 */
public class Resources
{

}
