/* Stand-in for MutableSelectableDefinitionInterface: the prompt framework's changeable selectable prompt contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

public interface MutableSelectableDefinitionInterface extends SelectableDefinitionInterface {

    void setMinimumValueCount(int count);

    void setMaximumValueCount(int count);

    void setSelectionOrdered(boolean ordered);
}
