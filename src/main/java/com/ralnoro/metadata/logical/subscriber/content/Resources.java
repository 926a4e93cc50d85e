package com.ralnoro.metadata.logical.subscriber.content;

/**
 * Resources
 */
public class Resources
{

}
