/* Stand-in for PromptGroup: the prompt framework's prompt group (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.groups;

import java.util.prefs.BackingStoreException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.ralnoro.prompts.util.PromptContentHandler;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.impl.AbstractPersistence;
import com.ralnoro.prompts.IdentifiablePromptInterface;
import com.ralnoro.prompts.PromptIdentifierFactory;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.uiconfig.UIConfigurationInterface;
import com.ralnoro.util.log.CommonLoggerFactoryInterface;

public class PromptGroup extends AbstractPersistence implements PromptGroupV2Interface, IdentifiablePromptInterface, Cloneable,
        java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private List<Object> children = new ArrayList<Object>();
    private Map<Locale, String> labels = new HashMap<Locale, String>();
    private Map<Locale, String> descriptions = new HashMap<Locale, String>();
    private String promptID = PromptIdentifierFactory.getPromptIdentifier("PromptGroup");
    private boolean hidden;
    private boolean disabled;
    private boolean transparent;
    private UIConfigurationInterface uiConfiguration;
    private PromptGroupGridLayout layout;
    private transient CommonLoggerFactoryInterface loggerFactory;

    public PromptGroup() {
    }

    public PromptGroup(String label, Locale locale) {
        setPromptGroupLabel(label, locale);
    }

    static String localized(Map<Locale, String> texts, Locale locale) {
        String text = texts.get(locale);
        if (text == null && !texts.isEmpty()) {
            text = texts.values().iterator().next();
        }
        return text;
    }

    public String getPromptGroupLabel(Locale locale) {
        return localized(labels, locale);
    }

    public void setPromptGroupLabel(String label, Locale locale) {
        labels.put(locale, label);
    }

    public String getPromptGroupDescription(Locale locale) {
        return localized(descriptions, locale);
    }

    public void setPromptGroupDescription(String description, Locale locale) {
        descriptions.put(locale, description);
    }

    public String getPromptID() {
        return promptID;
    }

    public void setPromptID(String promptID) {
        this.promptID = promptID;
    }

    public boolean isPromptGroupHidden() {
        return hidden;
    }

    public void setPromptGroupHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isPromptGroupDisabled() {
        return disabled;
    }

    public void setPromptGroupDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isTransparent() {
        return transparent;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    public UIConfigurationInterface getUIConfiguration() {
        return uiConfiguration;
    }

    public void setUIConfiguration(UIConfigurationInterface uiConfiguration) {
        this.uiConfiguration = uiConfiguration;
    }

    public PromptGroupGridLayout getPromptGroupLayout() {
        return layout;
    }

    public void setPromptGroupLayout(PromptGroupGridLayout layout) {
        this.layout = layout;
    }

    /** The factory of the loggers that reading and validation messages go to. */
    public void setLoggerFactory(CommonLoggerFactoryInterface loggerFactory) {
        this.loggerFactory = loggerFactory;
    }

    public CommonLoggerFactoryInterface getLoggerFactory() {
        return loggerFactory;
    }

    public List<Object> getPromptDefinitionsAndSubgroups() {
        return new ArrayList<Object>(children);
    }

    public List getPromptDefinitionsAndSubgroups(List result, boolean recursive, boolean includeDefinitions,
            boolean includeSubgroups) {
        List<Object> out = new ArrayList<Object>();
        collect(this, null, recursive, includeDefinitions, includeSubgroups, out);
        if (result == null) {
            return out;
        }
        result.addAll(out);
        return result;
    }

    /**
     * The definitions and/or subgroups, in order, that apply under the values: only the choice group
     * that a modal group's choice selects is followed.
     */
    public List<Object> getSelectedDefinitionsAndSubgroups(PromptValuesInterface values, boolean recursive,
            boolean includeDefinitions, boolean includeSubgroups) {
        List<Object> out = new ArrayList<Object>();
        collect(this, values, recursive, includeDefinitions, includeSubgroups, out);
        return out;
    }

    private static void collect(PromptGroupInterface group, PromptValuesInterface values, boolean recursive,
            boolean includeDefinitions, boolean includeSubgroups, List<Object> out) {
        if (includeDefinitions && group instanceof ModalGroupInterface && ((ModalGroupInterface) group).getChoiceDefinition() != null) {
            out.add(((ModalGroupInterface) group).getChoiceDefinition());
        }
        for (Object child : group.getPromptDefinitionsAndSubgroups()) {
            if (child instanceof PromptGroupInterface) {
                PromptGroupInterface sub = (PromptGroupInterface) child;
                if (values != null && sub instanceof ModalChoiceGroupInterface && group instanceof ModalGroupInterface
                        && !isSelected((ModalGroupInterface) group, (ModalChoiceGroupInterface) sub, values)) {
                    continue;
                }
                if (includeSubgroups) {
                    out.add(sub);
                }
                if (recursive) {
                    collect(sub, values, recursive, includeDefinitions, includeSubgroups, out);
                }
            } else if (includeDefinitions) {
                out.add(child);
            }
        }
    }

    private static boolean isSelected(ModalGroupInterface modal, ModalChoiceGroupInterface choice, PromptValuesInterface values) {
        PromptDefinitionInterface def = modal.getChoiceDefinition();
        if (def == null) {
            return true;
        }
        Object selected;
        try {
            selected = values.getPromptValue(def);
        } catch (PromptValueNotFoundException e) {
            selected = def.getDefaultValue();
        }
        return selected != null && String.valueOf(selected).equals(choice.getValue());
    }

    public List getPromptDefinitions(boolean recursive) {
        List<PromptDefinitionInterface> out = new ArrayList<PromptDefinitionInterface>();
        for (Object o : getSelectedDefinitionsAndSubgroups(null, recursive, true, false)) {
            out.add((PromptDefinitionInterface) o);
        }
        return out;
    }

    public List<PromptGroupInterface> getPromptSubgroups(boolean recursive) {
        List<PromptGroupInterface> out = new ArrayList<PromptGroupInterface>();
        for (Object o : getSelectedDefinitionsAndSubgroups(null, recursive, false, true)) {
            out.add((PromptGroupInterface) o);
        }
        return out;
    }

    public PromptDefinitionInterface getPromptDefinition(String promptName, boolean recursive) {
        for (Object o : getPromptDefinitions(recursive)) {
            PromptDefinitionInterface d = (PromptDefinitionInterface) o;
            if (promptName != null && promptName.equals(d.getPromptName())) {
                return d;
            }
        }
        return null;
    }

    public void addPromptDefinition(PromptDefinitionInterface definition) {
        children.add(definition);
    }

    public void addPromptDefinition(PromptDefinitionInterface definition, int index) {
        children.add(Math.max(0, Math.min(index, children.size())), definition);
    }

    public void addPromptDefinitions(List<PromptDefinitionInterface> definitions) {
        children.addAll(definitions);
    }

    public void removePromptDefinition(PromptDefinitionInterface definition) {
        children.remove(definition);
    }

    public void addPromptSubgroup(PromptGroupInterface group) {
        children.add(group);
    }

    /** Adds the group at the position among this group's subgroups. */
    public void addPromptSubgroup(PromptGroupInterface group, int index) {
        int seen = 0;
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) instanceof PromptGroupInterface) {
                if (seen == index) {
                    children.add(i, group);
                    return;
                }
                seen++;
            }
        }
        children.add(group);
    }

    public void removePromptSubgroup(PromptGroupInterface group) {
        children.remove(group);
    }

    public PromptGroupInterface findPromptSubgroup(PromptDefinitionInterface definition) {
        if (children.contains(definition)
                || (this instanceof ModalGroupInterface && ((ModalGroupInterface) this).getChoiceDefinition() == definition)) {
            return this;
        }
        for (Object child : children) {
            if (child instanceof PromptGroupInterface) {
                PromptGroupInterface found = ((PromptGroupInterface) child).findPromptSubgroup(definition);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A copy of the group's own settings, without its definitions and subgroups: the caller copies those. */
    public Object copy(Map<Object, Object> copies) {
        PromptGroup copy = copyGroup(copies == null ? new IdentityHashMap<Object, Object>() : copies);
        copy.children = new ArrayList<Object>();
        return copy;
    }

    /** Copies this group into the map of originals to copies and returns the copy. */
    protected PromptGroup copyGroup(Map<Object, Object> copies) {
        PromptGroup copy;
        try {
            copy = (PromptGroup) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        copy.labels = new HashMap<Locale, String>(labels);
        copy.descriptions = new HashMap<Locale, String>(descriptions);
        copy.children = new ArrayList<Object>();
        copies.put(this, copy);
        for (Object child : children) {
            Object c;
            if (child instanceof PromptGroup) {
                c = ((PromptGroup) child).copyGroup(copies);
            } else if (child instanceof PromptDefinition) {
                c = ((PromptDefinition) child).clone();
                copies.put(child, c);
            } else {
                c = child;
            }
            copy.children.add(c);
        }
        return copy;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    protected void writeContent(Document doc, Element element, PromptsWritingContext context) throws BackingStoreException {
        PromptContentHandler.writeObject(doc, element, this);
    }
}
