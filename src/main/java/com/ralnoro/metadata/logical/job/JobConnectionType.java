package com.ralnoro.metadata.logical.job;

/**
 * JobConnectionType
 */
public class JobConnectionType
{

}
