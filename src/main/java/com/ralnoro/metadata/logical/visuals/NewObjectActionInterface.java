package com.ralnoro.metadata.logical.visuals;

/**
 * The new object action of the logical types.
 */
public interface NewObjectActionInterface
{
    /**
     * ActionNewFolder returns its localized label, the same text it gives AbstractAction.
     */
    String getActionLabel();

}
