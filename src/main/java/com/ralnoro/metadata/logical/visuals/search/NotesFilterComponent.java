package com.ralnoro.metadata.logical.visuals.search;

/**
 * NotesFilterComponent
 */
public class NotesFilterComponent extends KeywordsFilterComponent
{

}
