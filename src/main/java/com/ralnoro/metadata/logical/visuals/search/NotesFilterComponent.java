package com.ralnoro.metadata.logical.visuals.search;

/**
 * The notes filter component of the logical types.
 */
public class NotesFilterComponent extends KeywordsFilterComponent
{

}
