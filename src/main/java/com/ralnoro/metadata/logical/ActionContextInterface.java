package com.ralnoro.metadata.logical;

/**
 * ActionContextInterface
 */
public interface ActionContextInterface
{
    String getActionContext();

}
