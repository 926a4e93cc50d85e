package com.ralnoro.metadata.logical.cube;

/**
 * CubeConnectionType
 */
public class CubeConnectionType
{

}
