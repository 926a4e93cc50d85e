package com.ralnoro.metadata.logical.note;

/**
 * Resources
 */
public class Resources
{

}
