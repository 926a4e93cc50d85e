package com.ralnoro.metadata.logical.application;

/**
 * Resources
 */
public class Resources
{

}
