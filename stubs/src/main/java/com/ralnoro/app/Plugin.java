/* Stand-in for the application host of the management console. */
package com.ralnoro.app;

import java.util.jar.Manifest;

public class Plugin {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public Object getName() {
        return (Object) _values.get("Name");
    }
    public Manifest getBundleManifest() {
        return (Manifest) _values.get("BundleManifest");
    }
}
