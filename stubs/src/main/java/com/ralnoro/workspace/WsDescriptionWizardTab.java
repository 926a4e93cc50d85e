/* Stand-in for the desktop application framework's wizards: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

/** A wizard tab; its subclasses lay out their widgets below the tab's description. */
public class WsDescriptionWizardTab extends WAPropertyTab {
    private static final long serialVersionUID = 1L;

    public WsDescriptionWizardTab() {
        super();
    }
}
