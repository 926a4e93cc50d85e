package com.ralnoro.metadata.logical.visuals.search;

/**
 * The extended attributes filter component of the logical types.
 */
public class ExtendedAttributesFilterComponent extends KeywordsFilterComponent
{

}
