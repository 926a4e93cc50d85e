package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.information.metadata.OMRLogicalServer;

import java.util.ArrayList;
import java.util.List;

/**
 * The entry that stands for the default logical server in the list of the servers a prompt can
 * run on. It has no metadata object: its name is {@link #DEFAULT_SERVER_NAME}, which the data
 * provider maps to the real default server, and it serves no server of its own.
 */
public class DefaultLogicalServer extends OMRLogicalServer implements LogicalServerInterface
{
    /**
     * Used as the name of this entry in place of a real server name.
     */
    public static final String DEFAULT_SERVER_NAME = "DEFAULT_SERVER_NAME";

    public DefaultLogicalServer()
    {
        // This entry has no metadata object, so both constructor arguments are null.
        super(null, null);
    }

    public String getName()
    {
        return DEFAULT_SERVER_NAME;
    }

    /**
     * Returns a new empty list on each call, so a caller that adds to it changes nothing here.
     */
    public List getServed()
    {
        return new ArrayList();
    }

}
