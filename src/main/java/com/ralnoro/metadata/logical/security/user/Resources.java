package com.ralnoro.metadata.logical.security.user;

/**
 * Resources
 */
public class Resources
{

}
