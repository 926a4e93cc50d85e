/* Stand-in for PromptGroupInterface: the prompt framework's prompt group contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.groups;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.util.xmlpersist.PersistenceInterface;

/** An ordered group of prompt definitions and nested groups. */
public interface PromptGroupInterface extends PersistenceInterface {

    String getPromptGroupLabel(Locale locale);

    void setPromptGroupLabel(String label, Locale locale);

    String getPromptGroupDescription(Locale locale);

    boolean isPromptGroupHidden();

    /** The definitions and subgroups of this group, in order. */
    List<Object> getPromptDefinitionsAndSubgroups();

    /** The definitions of this group, and with recursive those of every nested group, in order. */
    List getPromptDefinitions(boolean recursive);

    /**
     * Adds to the list (a new one when null) the definitions and/or the subgroups of this group, and
     * with recursive those of the nested groups, in order; returns the list.
     */
    List getPromptDefinitionsAndSubgroups(List result, boolean recursive, boolean includeDefinitions, boolean includeSubgroups);

    List<PromptGroupInterface> getPromptSubgroups(boolean recursive);

    /** The definition of that name, searched in nested groups too when recursive. */
    PromptDefinitionInterface getPromptDefinition(String promptName, boolean recursive);

    void addPromptDefinition(PromptDefinitionInterface definition);

    void addPromptDefinition(PromptDefinitionInterface definition, int index);

    void addPromptDefinitions(List<PromptDefinitionInterface> definitions);

    void removePromptDefinition(PromptDefinitionInterface definition);

    void addPromptSubgroup(PromptGroupInterface group);

    void addPromptSubgroup(PromptGroupInterface group, int index);

    /** The group (this one or a nested one) that directly holds the definition, or null. */
    PromptGroupInterface findPromptSubgroup(PromptDefinitionInterface definition);

    /**
     * A deep copy of the group. The map, when given, receives each original definition and group
     * with its copy.
     */
    Object copy(Map<Object, Object> copies);
}
