/* Stand-in for the desktop application framework's plug-ins: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.plugins;

/** What a plug-in's About dialog shows. */
public interface AboutInterface {
    String getVersion();

    String getCopyright();

    String getDescription();
}
