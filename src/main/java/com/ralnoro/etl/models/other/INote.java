package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.IPersistableObject;

/**
 * INote
 */
public interface INote extends IPersistableObject
{

}
