package com.ralnoro.metadata.logical.visuals;

/**
 * The list element of the logical types.
 */
public interface ListElementInterface
{

}
