package com.ralnoro.metadata.logical.visuals.search;

/**
 * ResponsibilitiesFilterComponent
 */
public class ResponsibilitiesFilterComponent extends KeywordsFilterComponent
{

}
