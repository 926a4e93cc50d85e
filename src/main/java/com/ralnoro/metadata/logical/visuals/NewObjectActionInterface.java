package com.ralnoro.metadata.logical.visuals;

/**
 * NewObjectActionInterface
 */
public interface NewObjectActionInterface
{
    String getActionLabel();

}
