package com.ralnoro.metadata.logical.security.act;

/**
 * Resources
 */
public class Resources
{

}
