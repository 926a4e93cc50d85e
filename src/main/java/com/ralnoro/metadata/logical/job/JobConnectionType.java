package com.ralnoro.metadata.logical.job;

/**
 * The job connection type of the logical types.
 */
public class JobConnectionType
{

}
