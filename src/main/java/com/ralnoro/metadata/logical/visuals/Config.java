package com.ralnoro.metadata.logical.visuals;

/**
 * Config
 */
public class Config
{

}
