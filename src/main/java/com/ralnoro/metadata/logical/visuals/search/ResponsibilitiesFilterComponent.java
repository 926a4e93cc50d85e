package com.ralnoro.metadata.logical.visuals.search;

/**
 * The responsibilities filter component of the logical types.
 */
public class ResponsibilitiesFilterComponent extends KeywordsFilterComponent
{

}
