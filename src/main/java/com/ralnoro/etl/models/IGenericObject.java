package com.ralnoro.etl.models;

/**
 * IGenericObject
 */
public interface IGenericObject extends IObject
{
    String getPublicType();

    String getSBIPUrl();

}
