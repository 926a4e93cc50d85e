package com.ralnoro.metadata.logical.informationmap;

/**
 * The information map connection type of the logical types.
 */
public class InformationMapConnectionType
{

}
