/* Stand-in for the desktop application framework's models: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.models;

/** A named object of a run model (a step, a table) shown in status tables. */
public interface SimpleObject {
    String getName();
}
