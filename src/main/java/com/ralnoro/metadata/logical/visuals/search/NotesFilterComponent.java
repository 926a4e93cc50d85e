package com.ralnoro.metadata.logical.visuals.search;

/**
 * NotesFilterComponent
 */
public class NotesFilterComponent extends com.ralnoro.metadata.logical.visuals.search.KeywordsFilterComponent
{

}
