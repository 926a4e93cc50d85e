package com.ralnoro.metadata.logical.security.role;

/**
 * Resources
 */
public class Resources
{

}
