package com.ralnoro.metadata.logical.visuals;

/**
 * The names of the fields of a general property tab, for its {@link Config}.
 */
public class ConfigGeneralPanel
{
    /**
     * These are the keys of the Config maps, so each value must stay distinct.
     */
    public static final String NAME = "NAME";

    public static final String DISPLAY_NAME = "DISPLAY_NAME";

    public static final String CONTEXT = "CONTEXT";

}
