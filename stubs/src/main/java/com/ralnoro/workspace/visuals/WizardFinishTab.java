/* Stand-in for the platform library class WizardFinishTab: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals;

public class WizardFinishTab extends com.ralnoro.workspace.WAPropertyTab {
}
