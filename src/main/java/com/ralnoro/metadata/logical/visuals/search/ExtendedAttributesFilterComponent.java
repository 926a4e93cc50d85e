package com.ralnoro.metadata.logical.visuals.search;

/**
 * ExtendedAttributesFilterComponent
 */
public class ExtendedAttributesFilterComponent extends KeywordsFilterComponent
{

}
