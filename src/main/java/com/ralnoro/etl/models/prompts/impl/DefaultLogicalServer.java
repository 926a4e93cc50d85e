package com.ralnoro.etl.models.prompts.impl;

/**
 * DefaultLogicalServer
 */
public class DefaultLogicalServer implements com.ralnoro.services.information.metadata.LogicalServerInterface
{
    public static final String DEFAULT_SERVER_NAME = "DEFAULT_SERVER_NAME";

}
