/* Stand-in for the portable (native) library's runtime settings: where it is installed, and where its resources
 * and fonts are. */
package com.ralnoro.portable.commons.runtime;

public class RuntimeConfiguration
{
    private final String _installDirectory;
    private final String _resourceDirectory;
    private final String _fontDirectory;

    public RuntimeConfiguration(String installDirectory, String resourceDirectory, String fontDirectory)
    {
        _installDirectory = installDirectory;
        _resourceDirectory = resourceDirectory;
        _fontDirectory = fontDirectory;
    }

    public String getPathToInstallDirectory()
    {
        return _installDirectory;
    }

    public String getPathToResourceDirectory()
    {
        return _resourceDirectory;
    }

    public String getPathToFontDirectory()
    {
        return _fontDirectory;
    }
}
