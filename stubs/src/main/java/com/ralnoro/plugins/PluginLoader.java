/* Stand-in for the platform's plug-in framework: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.plugins;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/** Finds the plug-ins that implement an interface, through the service files (META-INF/services) of a class loader. */
public class PluginLoader {
    private final ClassLoader loader;

    public PluginLoader() {
        this(Thread.currentThread().getContextClassLoader());
    }

    public PluginLoader(ClassLoader loader) {
        this.loader = loader == null ? PluginLoader.class.getClassLoader() : loader;
    }

    /** A new instance of every plug-in registered for the type. */
    public <T> List<T> getPlugins(Class<T> type) {
        List<T> plugins = new ArrayList<T>();
        for (T p : ServiceLoader.load(type, loader)) {
            plugins.add(p);
        }
        return plugins;
    }
}
