package com.ralnoro.metadata.logical.visuals.search;

/**
 * KeywordsFilterComponent
 */
public class KeywordsFilterComponent
{

}
