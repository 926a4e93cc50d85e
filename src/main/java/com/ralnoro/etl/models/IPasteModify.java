package com.ralnoro.etl.models;

/**
 * The model of a paste modify.
 */
public interface IPasteModify
{

}
