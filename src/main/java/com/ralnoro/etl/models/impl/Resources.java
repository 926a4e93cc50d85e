package com.ralnoro.etl.models.impl;

/**
 * Resources
 */
public class Resources
{

}
