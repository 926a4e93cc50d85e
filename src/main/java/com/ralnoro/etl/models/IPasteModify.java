package com.ralnoro.etl.models;

/**
 * An object that is handed to the paste of the objects it belongs to (a transform names the work
 * tables it holds as its paste children).
 */
public interface IPasteModify
{

}
