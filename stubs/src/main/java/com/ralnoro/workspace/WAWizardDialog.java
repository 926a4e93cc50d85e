/* Stand-in for the platform library class WAWizardDialog: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

public class WAWizardDialog extends WAStandardDialog {
}
