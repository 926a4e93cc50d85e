/* Stand-in for PromptValues: the prompt framework's prompt values (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts;

import java.util.prefs.BackingStoreException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.ralnoro.prompts.util.PromptContentHandler;
import com.ralnoro.util.log.CommonLoggerFactoryInterface;
import com.ralnoro.util.xmlpersist.PersistenceInterface;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.models.AnnotatedValueInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.prompts.groups.PromptGroupInterface;

public class PromptValues implements PromptValuesInterface, PersistenceInterface, java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private PromptGroupInterface promptGroup;
    private final Map<PromptDefinitionInterface, Object> values = new LinkedHashMap<PromptDefinitionInterface, Object>();
    private transient CommonLoggerFactoryInterface loggerFactory;
    private transient List<PromptValueChangeListener> listeners = new ArrayList<PromptValueChangeListener>();

    public PromptValues() {
        this(new PromptGroup());
    }

    public PromptValues(PromptGroupInterface promptGroup) {
        this.promptGroup = promptGroup;
    }

    /** The factory of the loggers that value messages go to. */
    public void setLoggerFactory(CommonLoggerFactoryInterface loggerFactory) {
        this.loggerFactory = loggerFactory;
    }

    public PromptGroupInterface getPromptGroup() {
        return promptGroup;
    }

    public void setPromptGroup(PromptGroupInterface group, boolean force) {
        Map<PromptDefinitionInterface, Object> old = new LinkedHashMap<PromptDefinitionInterface, Object>(values);
        values.clear();
        promptGroup = group;
        if (force || group == null) {
            return;
        }
        for (Map.Entry<PromptDefinitionInterface, Object> e : old.entrySet()) {
            PromptDefinitionInterface d = group.getPromptDefinition(e.getKey().getPromptName(), true);
            if (d != null) {
                values.put(d, e.getValue());
            }
        }
    }

    public PromptDefinitionInterface getPromptDefinition(String promptName, boolean recursive) {
        return promptGroup == null ? null : promptGroup.getPromptDefinition(promptName, recursive);
    }

    public Object getPossiblyAnnotatedPromptValue(PromptDefinitionInterface definition) throws PromptValueNotFoundException {
        if (values.containsKey(definition)) {
            return values.get(definition);
        }
        if (definition != null && definition.isDefaultValueSet()) {
            return definition.getDefaultValue();
        }
        throw new PromptValueNotFoundException("No value for prompt " + (definition == null ? null : definition.getPromptName()));
    }

    public Object getPromptValue(PromptDefinitionInterface definition) throws PromptValueNotFoundException {
        return unannotated(getPossiblyAnnotatedPromptValue(definition));
    }

    private static Object unannotated(Object value) {
        if (value instanceof AnnotatedValueInterface) {
            return ((AnnotatedValueInterface) value).getValue();
        }
        if (value instanceof Collection) {
            List<Object> out = new ArrayList<Object>();
            for (Object o : (Collection<?>) value) {
                out.add(unannotated(o));
            }
            return out;
        }
        return value;
    }

    public String getPromptValueAsString(PromptDefinitionInterface definition, Locale locale) throws PromptValueNotFoundException {
        return asString(getPossiblyAnnotatedPromptValue(definition));
    }

    private static String asString(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof AnnotatedValueInterface) {
            AnnotatedValueInterface a = (AnnotatedValueInterface) value;
            return a.isAnnotationValueAvailable("_SAS_FORMATTED_VALUE") ? String.valueOf(a.getAnnotationValue("_SAS_FORMATTED_VALUE"))
                    : String.valueOf(a.getValue());
        }
        if (value instanceof Collection || value instanceof Object[]) {
            StringBuilder sb = new StringBuilder();
            for (Object o : value instanceof Collection ? (Collection<?>) value : java.util.Arrays.asList((Object[]) value)) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(asString(o));
            }
            return sb.toString();
        }
        return value.toString();
    }

    public void setPromptValue(PromptDefinitionInterface definition, Object value) throws InvalidPromptValueException {
        setPromptValue(definition, value, Locale.getDefault());
    }

    public void setPromptValue(PromptDefinitionInterface definition, Object value, Locale locale) throws InvalidPromptValueException {
        if (definition == null) {
            throw new InvalidPromptValueException("No prompt definition given");
        }
        if (value != null && !(value instanceof AnnotatedValueInterface) && definition.getPromptDataType() != null) {
            try {
                definition.getPromptDataType().coerceValue(value, locale);
            } catch (RuntimeException e) {
                throw new InvalidPromptValueException("Value " + value + " does not fit prompt " + definition.getPromptName(), e);
            }
        }
        Object old = values.get(definition);
        values.put(definition, value);
        fire(definition, old, value);
    }

    public void setPromptValues(Map<Object, Object> newValues, Locale locale) throws InvalidPromptValueException {
        for (Map.Entry<Object, Object> e : newValues.entrySet()) {
            setPromptValue((PromptDefinitionInterface) e.getKey(), e.getValue(), locale);
        }
    }

    public boolean isPromptValueSet(PromptDefinitionInterface definition) {
        return values.containsKey(definition);
    }

    public boolean isPromptValueAvailable(PromptDefinitionInterface definition) {
        return values.containsKey(definition) || (definition != null && definition.isDefaultValueSet());
    }

    public boolean isPromptValueValid(PromptDefinitionInterface definition) {
        Object value;
        try {
            value = getPossiblyAnnotatedPromptValue(definition);
        } catch (PromptValueNotFoundException e) {
            value = null;
        }
        return definition.isPromptValueValid(value);
    }

    public void clearPromptValue(PromptDefinitionInterface definition) {
        if (values.containsKey(definition)) {
            Object old = values.remove(definition);
            fire(definition, old, null);
        }
    }

    public Map getPromptValues() {
        return values;
    }

    public void addPromptValueChangeListener(PromptValueChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<PromptValueChangeListener>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePromptValueChangeListener(PromptValueChangeListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    private void fire(PromptDefinitionInterface definition, Object oldValue, Object newValue) {
        if (listeners == null) {
            return;
        }
        PromptValueChangeEvent event = new PromptValueChangeEvent(definition, oldValue, newValue);
        for (PromptValueChangeListener l : new ArrayList<PromptValueChangeListener>(listeners)) {
            l.promptValueChanged(event);
        }
    }

    /** Writes the object as a prompt XML element. */
    public Element write(Document doc, PromptsWritingContext context) throws BackingStoreException {
        return PromptContentHandler.toElement(doc, this);
    }
}
