/* Stand-in for the desktop application framework's property sets: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.Root;

/** The options of a transformation step (its "OPTIONS" property set). */
public class OptionsPropertyHandler extends PropertyHandler {
    public OptionsPropertyHandler(Root step) {
        super(step, "OPTIONS", true);
    }
}
