package com.ralnoro.metadata.logical.visuals.search;

/**
 * SearchEventListener
 */
public interface SearchEventListener
{

}
