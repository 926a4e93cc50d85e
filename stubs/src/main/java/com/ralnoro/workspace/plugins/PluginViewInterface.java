/* Stand-in for the desktop application framework's plug-ins: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.plugins;

import java.util.ArrayList;

import com.ralnoro.metadata.remote.Root;

/** A plug-in that adds property tabs to the properties of objects. */
public interface PluginViewInterface {
    /** The tabs (WAPropertyTab) the plug-in adds for the object; empty when none. */
    ArrayList getPropertyTabs(Root object);
}
