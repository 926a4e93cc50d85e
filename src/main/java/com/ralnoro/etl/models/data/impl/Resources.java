package com.ralnoro.etl.models.data.impl;

/**
 * Resources
 */
public class Resources
{

}
