package com.ralnoro.metadata.logical.visuals;

/**
 * NewObjectActionInterface
 */
public interface NewObjectActionInterface
{
    public static final String RB = "RB";

    String getActionLabel();

}
