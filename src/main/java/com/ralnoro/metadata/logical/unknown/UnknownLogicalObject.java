package com.ralnoro.metadata.logical.unknown;

/**
 * UnknownLogicalObject
 */
public class UnknownLogicalObject
{

}
