package com.ralnoro.metadata.logical.channel;

/**
 * Resources
 */
public class Resources
{

}
