package com.ralnoro.metadata.logical.informationmap;

/**
 * InformationMapConnectionType
 */
public class InformationMapConnectionType
{

}
