package com.ralnoro.etl.models.other;

/**
 * INote
 */
public interface INote extends com.ralnoro.etl.models.IPersistableObject
{

}
