package com.ralnoro.metadata.logical.messagequeue;

/**
 * Resources
 */
public class Resources
{

}
