/* Stand-in for the portable library's loader of its native code. A project's native library is loaded from
 * java.library.path; where it is not installed, loading fails with the UnsatisfiedLinkError that callers expect,
 * and they use the Java formats instead. */
package com.ralnoro.portable.commons.util;

import com.ralnoro.portable.commons.runtime.RuntimeConfiguration;

import java.io.File;

public class LibraryLoader
{
    private static final String HOME = "com.ralnoro.portable.home";

    private LibraryLoader()
    {
    }

    public static void loadProject(String project)
    {
        System.loadLibrary("portable" + project);
    }

    /** The settings from the system property com.ralnoro.portable.home (the install directory). */
    public static RuntimeConfiguration getDefaultRuntimeConfiguration()
    {
        String home = System.getProperty(HOME, System.getProperty("user.dir"));
        return new RuntimeConfiguration(home, new File(home, "resources").getPath(), new File(home, "fonts").getPath());
    }
}
