package com.ralnoro.etl.models.data.externalfile;

/**
 * ICobolCopybook
 */
public interface ICobolCopybook extends com.ralnoro.etl.models.IPersistableObject
{

}
