/* Stand-in for the application host of the management console: its plug-in repository. */
package com.ralnoro.app;

import java.util.jar.Manifest;

/** A plug-in of the host: its name and the manifest of its bundle. */
public class Plugin {
    private final String _name;
    private final Manifest _manifest;

    public Plugin(String name, Manifest manifest) {
        _name = name;
        _manifest = manifest;
    }

    public String getName() { return _name; }

    public Manifest getBundleManifest() { return _manifest; }
}
