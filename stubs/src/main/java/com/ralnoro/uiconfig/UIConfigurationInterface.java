/* Stand-in for UIConfigurationInterface: the prompt framework's UI configuration contract (outside code that no registry serves). */
package com.ralnoro.uiconfig;

/** How a prompt or group is shown: which control, and its settings. */
public interface UIConfigurationInterface {
}
