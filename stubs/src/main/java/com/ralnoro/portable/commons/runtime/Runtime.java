/* Stand-in for the portable (native) library's runtime: started once with its settings. */
package com.ralnoro.portable.commons.runtime;

public final class Runtime
{
    private static volatile RuntimeConfiguration s_configuration;

    private Runtime()
    {
    }

    public static synchronized void initialize(RuntimeConfiguration configuration)
    {
        if (configuration == null)
        {
            throw new IllegalArgumentException("No runtime configuration");
        }
        s_configuration = configuration;
    }

    public static RuntimeConfiguration getConfiguration()
    {
        return s_configuration;
    }
}
