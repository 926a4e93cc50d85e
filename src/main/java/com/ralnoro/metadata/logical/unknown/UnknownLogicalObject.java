package com.ralnoro.metadata.logical.unknown;

/**
 * The unknown logical object of the logical types.
 */
public class UnknownLogicalObject
{

}
