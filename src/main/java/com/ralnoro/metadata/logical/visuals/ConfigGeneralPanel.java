package com.ralnoro.metadata.logical.visuals;

/**
 * The config general panel of the logical types.
 */
public class ConfigGeneralPanel
{
    public static final String NAME = "NAME";

    public static final String CONTEXT = "CONTEXT";

    public static final String DISPLAY_NAME = "DISPLAY_NAME";

}
