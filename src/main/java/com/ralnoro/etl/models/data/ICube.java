package com.ralnoro.etl.models.data;

/**
 * The model of a cube.
 */
public interface ICube extends IDataObject
{
    /**
     * Separate from the inherited getOMRType; the two need not return the same text.
     */
    String getPublicType();

    String getSBIPUrl();

}
