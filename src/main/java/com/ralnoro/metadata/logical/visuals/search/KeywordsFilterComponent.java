package com.ralnoro.metadata.logical.visuals.search;

/**
 * The keywords filter component of the logical types.
 */
public class KeywordsFilterComponent
{

}
