package com.ralnoro.metadata.logical.visuals.search;

/**
 * ResponsibilitiesFilterComponent
 */
public class ResponsibilitiesFilterComponent extends com.ralnoro.metadata.logical.visuals.search.KeywordsFilterComponent
{

}
