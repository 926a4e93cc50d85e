package com.ralnoro.metadata.logical.visuals;

/**
 * RB
 */
public class RB
{

}
