/* Stand-in for PromptDefinitionInterface: the prompt framework's prompt definition contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.util.UserInfoInterface;
import com.ralnoro.util.xmlpersist.PersistenceInterface;

/** One prompt: its name, labels, type, default value and the rules its values must meet. */
public interface PromptDefinitionInterface extends Cloneable, PersistenceInterface {

    String getPromptName();

    String getPromptID();

    String getPromptLabel(Locale locale);

    String getPromptDescription(Locale locale);

    DataTypeInterface getPromptDataType();

    /** The element name of the definition in its XML form, such as TextDefinition. */
    String getDefinitionElementName();

    /** The base name of the macro variables generated for the prompt value. */
    String getMacroVariableBaseName();

    boolean isRequired();

    boolean isHidden();

    boolean isFixed();

    UserInfoInterface getUserInfo();

    Object getDefaultValue();

    boolean isDefaultValueSet();

    void clearDefaultValue();

    /** True when the value meets the definition's rules (required, counts, ranges, lengths). */
    boolean isPromptValueValid(Object value);

    /** Further definitions whose values the lists of this prompt are cascaded from. */
    List<PromptDefinitionInterface> getAdditionalCascadeDependencies();

    /** The definitions this one depends on: through attributes and through cascades. */
    Collection<PromptDefinitionInterface> getDependentPrompts(Locale locale, PromptValuesInterface values);

    Object clone() throws CloneNotSupportedException;
}
