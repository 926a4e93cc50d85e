package com.ralnoro.metadata.logical.security.authenticationdomain;

/**
 * Resources
 */
public class Resources
{

}
