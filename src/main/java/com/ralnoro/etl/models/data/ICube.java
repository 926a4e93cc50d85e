package com.ralnoro.etl.models.data;

/**
 * ICube
 */
public interface ICube extends com.ralnoro.etl.models.data.IDataObject
{
    String getPublicType();

    String getSBIPUrl();

}
