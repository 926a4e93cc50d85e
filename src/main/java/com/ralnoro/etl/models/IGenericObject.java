package com.ralnoro.etl.models;

/**
 * IGenericObject
 */
public interface IGenericObject extends com.ralnoro.etl.models.IObject
{
    String getPublicType();

    String getSBIPUrl();

}
