package com.ralnoro.etl.models.other.impl;

/**
 * Resources
 */
public class Resources
{

}
