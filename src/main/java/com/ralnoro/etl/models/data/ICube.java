package com.ralnoro.etl.models.data;

/**
 * ICube
 */
public interface ICube extends com.ralnoro.etl.models.IObject
{
    Object getPublicType();

    String getSBIPUrl();

}
