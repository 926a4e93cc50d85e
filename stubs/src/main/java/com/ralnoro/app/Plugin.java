/* Stand-in for the application host of the management console. */
package com.ralnoro.app;

import com.ralnoro.meta.SASOMI.IServer;
import java.util.jar.Manifest;

public class Plugin {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public IServer getName() {
        return (IServer) _values.get("Name");
    }
    public Manifest getBundleManifest() {
        return (Manifest) _values.get("BundleManifest");
    }
}
