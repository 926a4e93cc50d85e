package com.ralnoro.metadata.logical.subscriber;

/**
 * Resources
 */
public class Resources
{

}
