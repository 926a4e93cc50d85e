package com.ralnoro.metadata.logical;

/**
 * ActionType
 */
public class ActionType
{
    public static final String DELETE = "DELETE";

    public static final String RENAME = "RENAME";

}
