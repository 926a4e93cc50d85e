package com.ralnoro.metadata.logical.server.sas;

/**
 * Resources
 */
public class Resources
{

}
