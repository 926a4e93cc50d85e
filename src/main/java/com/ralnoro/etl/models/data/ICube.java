package com.ralnoro.etl.models.data;

/**
 * ICube
 */
public interface ICube extends IDataObject
{
    String getPublicType();

    String getSBIPUrl();

}
