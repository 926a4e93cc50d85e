package com.ralnoro.metadata.logical.subscriber.group.content;

/**
 * Resources
 */
public class Resources
{

}
