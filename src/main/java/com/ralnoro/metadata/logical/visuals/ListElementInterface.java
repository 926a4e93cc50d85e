package com.ralnoro.metadata.logical.visuals;

/**
 * ListElementInterface
 */
public interface ListElementInterface
{
    public static final String RB = "RB";

}
