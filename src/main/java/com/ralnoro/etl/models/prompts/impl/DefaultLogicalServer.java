package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.services.information.metadata.LogicalServerInterface;

/**
 * The default logical server of the ETL models.
 */
public class DefaultLogicalServer implements LogicalServerInterface
{
    public static final String DEFAULT_SERVER_NAME = "DEFAULT_SERVER_NAME";

}
