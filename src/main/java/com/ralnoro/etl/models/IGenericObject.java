package com.ralnoro.etl.models;

/**
 * IGenericObject
 */
public interface IGenericObject extends com.ralnoro.etl.models.IObject
{
    Object getPublicType();

    String getSBIPUrl();

}
