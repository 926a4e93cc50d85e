package com.ralnoro.metadata.logical.favorites;

/**
 * Resources
 */
public class Resources
{

}
