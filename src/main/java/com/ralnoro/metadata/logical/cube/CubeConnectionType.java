package com.ralnoro.metadata.logical.cube;

/**
 * The cube connection type of the logical types.
 */
public class CubeConnectionType
{

}
