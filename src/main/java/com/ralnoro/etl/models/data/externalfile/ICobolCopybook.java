package com.ralnoro.etl.models.data.externalfile;

import com.ralnoro.etl.models.IPersistableObject;

/**
 * ICobolCopybook
 */
public interface ICobolCopybook extends IPersistableObject
{

}
