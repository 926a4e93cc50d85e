package com.ralnoro.metadata.logical.subscriber.group.event;

/**
 * Resources
 */
public class Resources
{

}
