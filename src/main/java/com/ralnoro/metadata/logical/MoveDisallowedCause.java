package com.ralnoro.metadata.logical;

/**
 * MoveDisallowedCause
 */
public class MoveDisallowedCause
{
    public static final String NO_SUPPORT_FROM_TYPE = "NO_SUPPORT_FROM_TYPE";

}
