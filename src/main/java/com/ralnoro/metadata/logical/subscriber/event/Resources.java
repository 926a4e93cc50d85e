package com.ralnoro.metadata.logical.subscriber.event;

/**
 * Resources
 */
public class Resources
{

}
