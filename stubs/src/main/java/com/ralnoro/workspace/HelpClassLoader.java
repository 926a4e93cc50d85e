/* Stand-in for the desktop application framework's help: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

/** The class loader that finds the help of a plug-in (the one that loaded the plug-in). */
public class HelpClassLoader {
    public static ClassLoader getInstance(Class<?> pluginClass) {
        ClassLoader l = pluginClass.getClassLoader();
        return l != null ? l : ClassLoader.getSystemClassLoader();
    }
}
