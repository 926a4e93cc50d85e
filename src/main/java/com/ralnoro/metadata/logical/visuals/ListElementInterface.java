package com.ralnoro.metadata.logical.visuals;

/**
 * ListElementInterface
 */
public interface ListElementInterface
{

}
