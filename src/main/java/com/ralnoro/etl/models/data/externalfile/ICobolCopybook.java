package com.ralnoro.etl.models.data.externalfile;

import com.ralnoro.etl.models.IPersistableObject;

/**
 * The model of a cobol copybook.
 */
public interface ICobolCopybook extends IPersistableObject
{

}
