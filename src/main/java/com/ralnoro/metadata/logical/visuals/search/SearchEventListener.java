package com.ralnoro.metadata.logical.visuals.search;

/**
 * The search event listener of the logical types.
 */
public interface SearchEventListener
{

}
