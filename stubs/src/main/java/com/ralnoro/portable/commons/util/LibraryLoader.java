/* Stand-in for the outside class LibraryLoader. */
package com.ralnoro.portable.commons.util;

import com.ralnoro.portable.commons.runtime.RuntimeConfiguration;

public class LibraryLoader
{
    private static RuntimeConfiguration _defaultRuntimeConfiguration;

    public static void loadProject(String arg0)
    {
        /*TODO*/
    }

    public static RuntimeConfiguration getDefaultRuntimeConfiguration()
    {
        return _defaultRuntimeConfiguration;
    }
}
