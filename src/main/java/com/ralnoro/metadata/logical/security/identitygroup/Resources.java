package com.ralnoro.metadata.logical.security.identitygroup;

/**
 * Resources
 */
public class Resources
{

}
