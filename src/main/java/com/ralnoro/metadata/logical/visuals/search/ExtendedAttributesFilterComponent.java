package com.ralnoro.metadata.logical.visuals.search;

/**
 * ExtendedAttributesFilterComponent
 */
public class ExtendedAttributesFilterComponent extends com.ralnoro.metadata.logical.visuals.search.KeywordsFilterComponent
{

}
