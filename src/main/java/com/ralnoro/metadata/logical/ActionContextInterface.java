package com.ralnoro.metadata.logical;

/**
 * The action context of the logical types.
 */
public interface ActionContextInterface
{
    String getActionContext();

}
