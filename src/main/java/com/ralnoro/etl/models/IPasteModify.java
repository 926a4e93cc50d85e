package com.ralnoro.etl.models;

/**
 * IPasteModify
 */
public interface IPasteModify
{

}
