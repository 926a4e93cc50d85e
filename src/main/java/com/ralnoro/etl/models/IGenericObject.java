package com.ralnoro.etl.models;

/**
 * The model of a generic object.
 */
public interface IGenericObject extends IObject
{
    /**
     * The factory makes generic objects from a type name through createGenericObject or
     * createNewGenericObject.
     */
    String getPublicType();

    String getSBIPUrl();

}
