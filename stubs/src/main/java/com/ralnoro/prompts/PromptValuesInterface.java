/* Stand-in for PromptValuesInterface: the prompt framework's prompt values contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts;

import java.util.Locale;
import java.util.Map;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;

/** The values given to the definitions of a prompt group. */
public interface PromptValuesInterface {

    PromptGroupInterface getPromptGroup();

    /** Sets the group; with force all values are dropped, else values are kept for definitions of the same name. */
    void setPromptGroup(PromptGroupInterface group, boolean force);

    PromptDefinitionInterface getPromptDefinition(String promptName, boolean recursive);

    /** The value set for the definition, else its default, with annotations taken off. */
    Object getPromptValue(PromptDefinitionInterface definition) throws PromptValueNotFoundException;

    /** The value set for the definition, else its default, annotations kept. */
    Object getPossiblyAnnotatedPromptValue(PromptDefinitionInterface definition) throws PromptValueNotFoundException;

    String getPromptValueAsString(PromptDefinitionInterface definition, Locale locale) throws PromptValueNotFoundException;

    void setPromptValue(PromptDefinitionInterface definition, Object value) throws InvalidPromptValueException;

    void setPromptValue(PromptDefinitionInterface definition, Object value, Locale locale) throws InvalidPromptValueException;

    /** Sets each definition (key) to its value. */
    void setPromptValues(Map<Object, Object> values, Locale locale) throws InvalidPromptValueException;

    boolean isPromptValueSet(PromptDefinitionInterface definition);

    /** True when a value is set or the definition has a default. */
    boolean isPromptValueAvailable(PromptDefinitionInterface definition);

    boolean isPromptValueValid(PromptDefinitionInterface definition);

    void clearPromptValue(PromptDefinitionInterface definition);

    /** The values set, by definition. */
    Map getPromptValues();

    void addPromptValueChangeListener(PromptValueChangeListener listener);

    void removePromptValueChangeListener(PromptValueChangeListener listener);
}
