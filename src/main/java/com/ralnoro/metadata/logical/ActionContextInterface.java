package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.logical.messagequeue.RB;

/**
 * ActionContextInterface
 */
public interface ActionContextInterface
{
    public static final String RB = "RB";

    String getActionContext();

}
