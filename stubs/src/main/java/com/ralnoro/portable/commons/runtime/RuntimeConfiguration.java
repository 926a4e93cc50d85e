/* Stand-in for the outside class RuntimeConfiguration. */
package com.ralnoro.portable.commons.runtime;

public class RuntimeConfiguration
{
    private boolean _pathToInstallDirectory;
    private boolean _pathToResourceDirectory;
    private boolean _pathToFontDirectory;

    public boolean getPathToInstallDirectory()
    {
        return _pathToInstallDirectory;
    }

    public void setPathToInstallDirectory(boolean value)
    {
        _pathToInstallDirectory = value;
    }

    public boolean getPathToResourceDirectory()
    {
        return _pathToResourceDirectory;
    }

    public void setPathToResourceDirectory(boolean value)
    {
        _pathToResourceDirectory = value;
    }

    public boolean getPathToFontDirectory()
    {
        return _pathToFontDirectory;
    }

    public void setPathToFontDirectory(boolean value)
    {
        _pathToFontDirectory = value;
    }
}
