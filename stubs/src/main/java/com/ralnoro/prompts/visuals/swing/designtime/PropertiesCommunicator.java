/* Stand-in for PropertiesCommunicator: the prompt designer's link to its property settings (outside code that no registry serves). */
package com.ralnoro.prompts.visuals.swing.designtime;

/** What the prompt designer passes to the prompts it makes. */
public interface PropertiesCommunicator {
}
