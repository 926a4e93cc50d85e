/* Stand-in for PromptUtil: the prompt framework's prompt helpers (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import com.ralnoro.models.AnnotatedValueInterface;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.prompts.definitions.DataSourceColumnDefinition;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.ModalChoiceGroupInterface;
import com.ralnoro.prompts.groups.ModalGroupInterface;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.util.PromptContentHandler;
import com.ralnoro.util.log.CommonLoggerFactoryInterface;
import com.ralnoro.util.xmlpersist.PromptsReadingContext;

public final class PromptUtil {

    private PromptUtil() {
    }

    /**
     * The definitions in the order they show. Unless all is asked for, definitions of modal choice
     * groups that the values do not select are left out, and so are hidden ones.
     */
    public static List getVisualOrderOfDefinitions(PromptValuesInterface values, boolean all) {
        List<PromptDefinitionInterface> out = new ArrayList<PromptDefinitionInterface>();
        PromptGroupInterface root = values.getPromptGroup();
        if (root == null) {
            return out;
        }
        List<Object> items = root instanceof PromptGroup ? ((PromptGroup) root).getSelectedDefinitionsAndSubgroups(all ? null : values,
                true, true, false) : new ArrayList<Object>(root.getPromptDefinitions(true));
        for (Object o : items) {
            PromptDefinitionInterface d = (PromptDefinitionInterface) o;
            if (all || !d.isHidden()) {
                out.add(d);
            }
        }
        return out;
    }

    /** The choice group of the modal group that has the value, or null. */
    public static ModalChoiceGroupInterface getModalChoiceGroupByValue(ModalGroupInterface group, String value) {
        for (PromptGroupInterface sub : group.getPromptSubgroups(false)) {
            if (sub instanceof ModalChoiceGroupInterface && value != null && value.equals(((ModalChoiceGroupInterface) sub).getValue())) {
                return (ModalChoiceGroupInterface) sub;
            }
        }
        return null;
    }

    /** Compares two prompt values; annotations are ignored when asked, and lists and arrays compare by element. */
    public static boolean isPromptValuesEqual(Object a, Object b, boolean ignoreAnnotations) {
        if (ignoreAnnotations) {
            a = a instanceof AnnotatedValueInterface ? ((AnnotatedValueInterface) a).getValue() : a;
            b = b instanceof AnnotatedValueInterface ? ((AnnotatedValueInterface) b).getValue() : b;
        }
        if (a == null || b == null) {
            return a == b;
        }
        List<Object> la = asList(a);
        List<Object> lb = asList(b);
        if (la != null || lb != null) {
            if (la == null || lb == null || la.size() != lb.size()) {
                return false;
            }
            for (int i = 0; i < la.size(); i++) {
                if (!isPromptValuesEqual(la.get(i), lb.get(i), ignoreAnnotations)) {
                    return false;
                }
            }
            return true;
        }
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a.equals(b);
    }

    private static List<Object> asList(Object o) {
        if (o instanceof Collection) {
            return new ArrayList<Object>((Collection<?>) o);
        }
        if (o.getClass().isArray()) {
            List<Object> l = new ArrayList<Object>();
            for (int i = 0; i < Array.getLength(o); i++) {
                l.add(Array.get(o, i));
            }
            return l;
        }
        return null;
    }

    /** The value of each definition in visual order: the value set, else with defaults its default. */
    public static Map getCurrentPromptValues(PromptValuesInterface values, boolean withDefaults) {
        Map<PromptDefinitionInterface, Object> out = new LinkedHashMap<PromptDefinitionInterface, Object>();
        for (Object o : getVisualOrderOfDefinitions(values, false)) {
            PromptDefinitionInterface d = (PromptDefinitionInterface) o;
            if (values.isPromptValueSet(d) || (withDefaults && d.isDefaultValueSet())) {
                try {
                    out.put(d, values.getPromptValue(d));
                } catch (PromptValueNotFoundException e) {
                    // not available after all
                }
            }
        }
        return out;
    }

    /** The same values keyed by prompt name. */
    public static Map convertMapToNameValueMap(Map definitionValues) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (Object o : definitionValues.entrySet()) {
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            out.put(((PromptDefinitionInterface) e.getKey()).getPromptName(), e.getValue());
        }
        return out;
    }

    /**
     * Brings the attributes that depend on the definition up to date: each data source column
     * prompt whose data sources follow it gets the definition's current data sources.
     */
    public static void updatePromptAttributesForDependencies(PromptDefinitionInterface definition, PromptValuesInterface values) {
        if (values.getPromptGroup() == null) {
            return;
        }
        Object value;
        try {
            value = values.getPromptValue(definition);
        } catch (PromptValueNotFoundException e) {
            value = null;
        }
        for (Object o : values.getPromptGroup().getPromptDefinitions(true)) {
            PromptDefinitionInterface d = (PromptDefinitionInterface) o;
            if (!(d instanceof PromptDefinition)) {
                continue;
            }
            for (AttributeDependencyInterface dep : ((PromptDefinition) d).getDependentPromptsForAttributes()) {
                if (dep.getPromptAttributeIsDependentOn() != definition || !(d instanceof DataSourceColumnDefinition)
                        || !"dataSources".equals(dep.getAttributeName())) {
                    continue;
                }
                List<DataSourceInterface> sources = new ArrayList<DataSourceInterface>();
                for (Object v : value instanceof Collection ? (Collection<?>) value : java.util.Collections.singletonList(value)) {
                    if (v instanceof DataSourceInterface) {
                        sources.add((DataSourceInterface) v);
                    }
                }
                ((DataSourceColumnDefinition) d).setDataSources(value == null ? null : sources);
            }
        }
    }

    /** The required, shown definitions that have neither a value nor a default. */
    public static List getRequiredPromptsWithoutValues(PromptValuesInterface values) {
        List<PromptDefinitionInterface> out = new ArrayList<PromptDefinitionInterface>();
        for (Object o : getVisualOrderOfDefinitions(values, false)) {
            PromptDefinitionInterface d = (PromptDefinitionInterface) o;
            if (d.isRequired() && !values.isPromptValueAvailable(d)) {
                out.add(d);
            }
        }
        return out;
    }

    /** The definitions of the group ordered so that each comes after the definitions it depends on. */
    public static List getOrderToSetPromptValues(PromptGroupInterface group) {
        List<PromptDefinitionInterface> all = new ArrayList<PromptDefinitionInterface>(group.getPromptDefinitions(true));
        Set<PromptDefinitionInterface> done = new LinkedHashSet<PromptDefinitionInterface>();
        for (PromptDefinitionInterface d : all) {
            visit(d, all, done, new LinkedHashSet<PromptDefinitionInterface>());
        }
        return new ArrayList<PromptDefinitionInterface>(done);
    }

    private static void visit(PromptDefinitionInterface d, List<PromptDefinitionInterface> all, Set<PromptDefinitionInterface> done,
            Set<PromptDefinitionInterface> path) {
        if (done.contains(d) || !path.add(d)) {
            return;
        }
        for (PromptDefinitionInterface dep : d.getDependentPrompts(Locale.getDefault(), null)) {
            if (all.contains(dep)) {
                visit(dep, all, done, path);
            }
        }
        done.add(d);
    }

    /** The groups from the root down to the group that holds the definition; empty when not found. */
    public static List getPathToPromptDefinition(PromptGroupInterface root, PromptDefinitionInterface definition) {
        List<Object> path = new ArrayList<Object>();
        findPath(root, definition, path);
        return path;
    }

    private static boolean findPath(PromptGroupInterface group, PromptDefinitionInterface definition, List<Object> path) {
        path.add(group);
        if (group.getPromptDefinitions(false).contains(definition)
                || (group instanceof ModalGroupInterface && ((ModalGroupInterface) group).getChoiceDefinition() == definition)) {
            return true;
        }
        for (PromptGroupInterface sub : group.getPromptSubgroups(false)) {
            if (findPath(sub, definition, path)) {
                return true;
            }
        }
        path.remove(path.size() - 1);
        return false;
    }

    /** The other definitions of the list whose macro variables clash with the definition's, with the clashing name. */
    public static Map getConflictingPromptsBasedOnMacroVariableName(List definitions, PromptDefinitionInterface definition) {
        Map<PromptDefinitionInterface, String> out = new LinkedHashMap<PromptDefinitionInterface, String>();
        Set<String> mine = macroNames(definition);
        for (Object o : definitions) {
            PromptDefinitionInterface other = (PromptDefinitionInterface) o;
            if (other == definition) {
                continue;
            }
            for (String name : macroNames(other)) {
                if (mine.contains(name)) {
                    out.put(other, name);
                    break;
                }
            }
        }
        return out;
    }

    public static Map getConflictingPromptsBasedOnMacroVariableName(PromptGroupInterface group, PromptDefinitionInterface definition) {
        return getConflictingPromptsBasedOnMacroVariableName(group.getPromptDefinitions(true), definition);
    }

    /** The upper-case macro variable names a definition can produce. */
    private static Set<String> macroNames(PromptDefinitionInterface d) {
        Set<String> names = new LinkedHashSet<String>();
        String base = d.getMacroVariableBaseName();
        if (base == null) {
            return names;
        }
        base = base.toUpperCase(Locale.ENGLISH);
        names.add(base);
        if (d instanceof PromptDefinition && ((PromptDefinition) d).getMaximumValueCount() != 1) {
            names.add(base + "_COUNT");
            names.add(base + "0");
        }
        names.add(base + "_MIN");
        names.add(base + "_MAX");
        return names;
    }

    /** The prompt names that more than one definition of the group has, each with those definitions. */
    public static Map getDuplicateDefintionsByName(PromptGroupInterface group) {
        Map<String, List<PromptDefinitionInterface>> byName = new LinkedHashMap<String, List<PromptDefinitionInterface>>();
        for (Object o : group.getPromptDefinitions(true)) {
            PromptDefinitionInterface d = (PromptDefinitionInterface) o;
            List<PromptDefinitionInterface> l = byName.get(d.getPromptName());
            if (l == null) {
                l = new ArrayList<PromptDefinitionInterface>();
                byName.put(d.getPromptName(), l);
            }
            l.add(d);
        }
        Map<String, List<PromptDefinitionInterface>> out = new LinkedHashMap<String, List<PromptDefinitionInterface>>();
        for (Map.Entry<String, List<PromptDefinitionInterface>> e : byName.entrySet()) {
            if (e.getValue().size() > 1) {
                out.put(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    /** Reads a prompt group, definition or prompt values from the XML that their write produces. */
    public static Object newObjectFromXML(Reader reader, CommonLoggerFactoryInterface loggerFactory, PromptsReadingContext context)
            throws SAXException, IOException, ParserConfigurationException {
        PromptContentHandler handler = PromptContentHandler.newHandler(loggerFactory, context);
        handler.parse(reader);
        return handler.getResult();
    }
}
