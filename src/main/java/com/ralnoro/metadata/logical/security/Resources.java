package com.ralnoro.metadata.logical.security;

/**
 * Resources
 */
public class Resources
{

}
