package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.IPersistableObject;

/**
 * The model of a note.
 */
public interface INote extends IPersistableObject
{

}
