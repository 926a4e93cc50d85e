/* Stand-in for PromptDefinition: the base class of the prompt framework's prompt definitions (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

import java.util.prefs.BackingStoreException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.ralnoro.prompts.util.PromptContentHandler;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.impl.AbstractPersistence;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.ObjectType;
import com.ralnoro.prompts.AttributeDependencyInterface;
import com.ralnoro.prompts.IdentifiablePromptInterface;
import com.ralnoro.prompts.LabelPlacement;
import com.ralnoro.prompts.PromptIdentifierFactory;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.storage.valueprovider.ValueProviderInterface;
import com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration;
import com.ralnoro.uiconfig.UIConfigurationInterface;
import com.ralnoro.util.LocalizableString;
import com.ralnoro.util.SupportedSpecialValues;
import com.ralnoro.util.UserInfo;
import com.ralnoro.util.UserInfoInterface;

/**
 * The settings every prompt definition holds. A value is valid when it meets the required flag,
 * the value counts, and the per-value rules of the subclass.
 */
public abstract class PromptDefinition extends AbstractPersistence implements MutablePromptDefinitionV2Interface, MutableSelectableDefinitionInterface,
        MutableValueProviderDefinitionInterface, ValueRetrieverDefinitionInterface, HintableDefinitionInterface,
        IdentifiablePromptInterface, java.io.Serializable {

    private static final long serialVersionUID = 1L;

    /** Selection type codes: one value, several values, several values in a chosen order. */
    static final int SINGLE = 300;
    static final int MULTIPLE = 301;
    static final int ORDERED = 302;

    private String promptName;
    private String promptID = PromptIdentifierFactory.getPromptIdentifier("PromptDef");
    private LocalizableString promptLabels;
    private Map<Locale, String> descriptions = new HashMap<Locale, String>();
    private Map<Locale, String> hints = new HashMap<Locale, String>();
    private Map<Locale, String> inlineHints = new HashMap<Locale, String>();
    private boolean required;
    private boolean hidden;
    private boolean fixed;
    private Object defaultValue;
    private boolean defaultValueSet;
    private UserInfo userInfo = new UserInfo();
    private LabelPlacement labelPlacement = LabelPlacement.LEFT;
    private List<AttributeDependencyInterface> dependentPromptsForAttributes = new ArrayList<AttributeDependencyInterface>();
    private List<PromptDefinitionInterface> additionalCascadeDependencies = new ArrayList<PromptDefinitionInterface>();
    private UIConfigurationInterface uiConfiguration;
    private Map<String, Object> scripts = new LinkedHashMap<String, Object>();
    private ValueProviderInterface valueProvider;
    private ValueRetrieverConfiguration valueRetrieverConfiguration;
    private int minimumValueCount = 0;
    private int maximumValueCount = 1;
    private boolean selectionOrdered;
    private boolean allowUserValues = true;
    private SupportedSpecialValues supportedSpecialValues;
    private boolean valueClearedForNonSelectedModalChoiceGroup = true;
    private int pageSize = 100;

    public String getPromptName() {
        return promptName;
    }

    public void setPromptName(String promptName) {
        this.promptName = promptName;
    }

    public String getPromptID() {
        return promptID;
    }

    public void setPromptID(String promptID) {
        this.promptID = promptID;
    }

    public String getPromptLabel(Locale locale) {
        String label = promptLabels == null ? null : promptLabels.getText(locale);
        return label == null ? promptName : label;
    }

    public void setPromptLabel(String label, Locale locale) {
        if (promptLabels == null) {
            promptLabels = new LocalizableString();
        }
        promptLabels.setText(locale, label);
    }

    public LocalizableString getPromptLabels() {
        return promptLabels;
    }

    public String getPromptDescription(Locale locale) {
        return localized(descriptions, locale);
    }

    public void setPromptDescription(String description, Locale locale) {
        descriptions.put(locale, description);
    }

    public String getHint(Locale locale) {
        return localized(hints, locale);
    }

    public void setHint(String hint, Locale locale) {
        hints.put(locale, hint);
    }

    public String getInlineHint(Locale locale) {
        return localized(inlineHints, locale);
    }

    public void setInlineHint(String hint, Locale locale) {
        inlineHints.put(locale, hint);
    }

    private static String localized(Map<Locale, String> texts, Locale locale) {
        String text = texts.get(locale);
        if (text == null && locale != null) {
            text = texts.get(new Locale(locale.getLanguage()));
        }
        if (text == null && !texts.isEmpty()) {
            text = texts.values().iterator().next();
        }
        return text;
    }

    public DataTypeInterface getPromptDataType() {
        return ObjectType.DEFAULT_INSTANCE;
    }

    public String getDefinitionElementName() {
        return getClass().getSimpleName();
    }

    public String getMacroVariableBaseName() {
        return promptName;
    }

    /** The names of the attributes this definition has set, in the given locale's labels. */
    public List<String> getAttributeDescriptors(Locale locale) {
        List<String> names = new ArrayList<String>();
        names.add("promptName");
        if (getPromptLabel(locale) != null) {
            names.add("promptLabel");
        }
        if (getPromptDescription(locale) != null) {
            names.add("promptDescription");
        }
        if (defaultValueSet) {
            names.add("defaultValue");
        }
        if (valueProvider != null) {
            names.add("valueProvider");
        }
        return names;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
        this.defaultValueSet = defaultValue != null;
    }

    public boolean isDefaultValueSet() {
        return defaultValueSet;
    }

    public void clearDefaultValue() {
        defaultValue = null;
        defaultValueSet = false;
    }

    public UserInfoInterface getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo == null ? new UserInfo() : userInfo;
    }

    public void addUserInfo(String key, String value) {
        userInfo.put(key, value);
    }

    public LabelPlacement getLabelPlacement() {
        return labelPlacement;
    }

    public void setLabelPlacement(LabelPlacement labelPlacement) {
        this.labelPlacement = labelPlacement;
    }

    public List<AttributeDependencyInterface> getDependentPromptsForAttributes() {
        return dependentPromptsForAttributes;
    }

    public void setDependentPromptsForAttributes(List<AttributeDependencyInterface> dependencies) {
        this.dependentPromptsForAttributes = dependencies == null ? new ArrayList<AttributeDependencyInterface>()
                : new ArrayList<AttributeDependencyInterface>(dependencies);
    }

    public List<PromptDefinitionInterface> getAdditionalCascadeDependencies() {
        return additionalCascadeDependencies;
    }

    @SuppressWarnings("unchecked")
    public void setAdditionalCascadeDependencies(List dependencies) {
        this.additionalCascadeDependencies = dependencies == null ? new ArrayList<PromptDefinitionInterface>()
                : new ArrayList<PromptDefinitionInterface>(dependencies);
    }

    public Collection<PromptDefinitionInterface> getDependentPrompts(Locale locale, PromptValuesInterface values) {
        List<PromptDefinitionInterface> result = new ArrayList<PromptDefinitionInterface>();
        for (AttributeDependencyInterface d : dependentPromptsForAttributes) {
            if (d.getPromptAttributeIsDependentOn() != null && !result.contains(d.getPromptAttributeIsDependentOn())) {
                result.add(d.getPromptAttributeIsDependentOn());
            }
        }
        for (PromptDefinitionInterface d : additionalCascadeDependencies) {
            if (!result.contains(d)) {
                result.add(d);
            }
        }
        return result;
    }

    public UIConfigurationInterface getUIConfiguration() {
        return uiConfiguration;
    }

    public void setUIConfiguration(UIConfigurationInterface uiConfiguration) {
        this.uiConfiguration = uiConfiguration;
    }

    public Collection<Object> getScripts() {
        return new ArrayList<Object>(scripts.values());
    }

    /** Attaches a script to the definition under the action that runs it. */
    public void addScript(String action, Object script) {
        scripts.put(action, script);
    }

    public void removeScript(String action) {
        scripts.remove(action);
    }

    public ValueProviderInterface getValueProvider() {
        return valueProvider;
    }

    public void setValueProvider(ValueProviderInterface valueProvider) {
        this.valueProvider = valueProvider;
    }

    public ValueRetrieverConfiguration getValueRetrieverConfiguration() {
        return valueRetrieverConfiguration;
    }

    public void setValueRetrieverConfiguration(ValueRetrieverConfiguration configuration) {
        this.valueRetrieverConfiguration = configuration;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSelectionType() {
        if (maximumValueCount == 1) {
            return SINGLE;
        }
        return selectionOrdered ? ORDERED : MULTIPLE;
    }

    public int getMinimumValueCount() {
        return minimumValueCount;
    }

    public void setMinimumValueCount(int count) {
        this.minimumValueCount = count;
    }

    public int getMaximumValueCount() {
        return maximumValueCount;
    }

    public void setMaximumValueCount(int count) {
        this.maximumValueCount = count;
    }

    public void setSelectionOrdered(boolean ordered) {
        this.selectionOrdered = ordered;
    }

    public boolean isAllowUserValues() {
        return allowUserValues;
    }

    public void setAllowUserValues(boolean allowUserValues) {
        this.allowUserValues = allowUserValues;
    }

    public SupportedSpecialValues getSupportedSpecialValues() {
        return supportedSpecialValues;
    }

    public void setSupportedSpecialValues(SupportedSpecialValues values) {
        this.supportedSpecialValues = values;
    }

    public boolean isValueClearedForNonSelectedModalChoiceGroup() {
        return valueClearedForNonSelectedModalChoiceGroup;
    }

    public void setValueClearedForNonSelectedModalChoiceGroup(boolean cleared) {
        this.valueClearedForNonSelectedModalChoiceGroup = cleared;
    }

    public boolean isPromptValueValid(Object value) {
        List<Object> values = new ArrayList<Object>();
        if (value instanceof Collection) {
            values.addAll((Collection<?>) value);
        } else if (value != null && value.getClass().isArray() && !isRangeValue()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                values.add(Array.get(value, i));
            }
        } else if (value != null && !"".equals(value)) {
            values.add(value);
        }
        if (values.isEmpty()) {
            return !required && minimumValueCount <= 0;
        }
        if (values.size() < minimumValueCount) {
            return false;
        }
        if (maximumValueCount >= 0 && values.size() > maximumValueCount) {
            return false;
        }
        for (Object v : values) {
            if (v instanceof com.ralnoro.SpecialValues || v instanceof com.ralnoro.MissingValues) {
                continue;
            }
            if (v != null && !isSingleValueValid(v)) {
                return false;
            }
        }
        return true;
    }

    /** Whether a value of this definition is one two-element array, as ranges hold. */
    boolean isRangeValue() {
        return false;
    }

    /** The per-value rule of the definition; a value that the data type cannot take is invalid. */
    protected boolean isSingleValueValid(Object value) {
        try {
            getPromptDataType().coerceValue(value, Locale.getDefault());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public Object clone() {
        try {
            PromptDefinition copy = (PromptDefinition) super.clone();
            copy.descriptions = new HashMap<Locale, String>(descriptions);
            copy.hints = new HashMap<Locale, String>(hints);
            copy.inlineHints = new HashMap<Locale, String>(inlineHints);
            copy.dependentPromptsForAttributes = new ArrayList<AttributeDependencyInterface>(dependentPromptsForAttributes);
            copy.additionalCascadeDependencies = new ArrayList<PromptDefinitionInterface>(additionalCascadeDependencies);
            copy.scripts = new LinkedHashMap<String, Object>(scripts);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return getDefinitionElementName() + ": " + promptName;
    }

    @Override
    protected void writeContent(Document doc, Element element, PromptsWritingContext context) throws BackingStoreException {
        PromptContentHandler.writeObject(doc, element, this);
    }
}
