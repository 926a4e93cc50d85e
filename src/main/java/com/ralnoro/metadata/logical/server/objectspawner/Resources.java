package com.ralnoro.metadata.logical.server.objectspawner;

/**
 * Resources
 */
public class Resources
{

}
