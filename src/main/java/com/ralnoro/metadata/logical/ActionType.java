package com.ralnoro.metadata.logical;

/**
 * The actions that a container may allow on its members.
 */
public enum ActionType
{
    /**
     * A container is asked about these through
     * ContainerContextInterface.isActionSupportedForMembers.
     */
    DELETE,
    RENAME
}
