/* Stand-in for LabelPlacement (part of the prompt framework): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.prompts;

public enum LabelPlacement {
    LEFT, ABOVE
}
