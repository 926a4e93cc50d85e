package com.ralnoro.etl.models.prompts.impl;

/**
 * Resources
 */
public class Resources
{

}
