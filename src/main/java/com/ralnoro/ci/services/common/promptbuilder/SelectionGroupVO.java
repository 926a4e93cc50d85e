/*
 * Converts a ModalGroup's choice definition into a flat JSON object and back. It carries the
 * required flag, prompt name, prompt ID, display type, radio orientation and default value. The
 * constructor lets the base class read the group first, then reads the choice definition.
 * convertToDefinition runs the base conversion first, then writes each field onto the
 * ModalGroupDefinition.
 */
package com.ralnoro.ci.services.common.promptbuilder;

import com.ralnoro.prompts.definitions.ModalGroupDefinition;
import com.ralnoro.prompts.groups.ModalGroup;
import com.ralnoro.prompts.uiconfig.ComboBoxUIConfiguration;
import com.ralnoro.prompts.uiconfig.RadioBoxUIConfiguration;
import com.ralnoro.uiconfig.UIConfigurationInterface;
import com.ralnoro.util.anno.NotNull;

import java.util.Locale;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SelectionGroupVO extends BaseGroupDefinitionVO {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public String name;

    /**
     * Written as a minimum value count of 1 when true and -1 when false.
     */
    public boolean required;

    /**
     * Set only for radio display: vertical when the radio configuration has exactly one column,
     * horizontal otherwise.
     */
    public String orientation;

    /**
     * Null unless the definition has a default that is set and non-empty.
     */
    public String defaultValue;

    /**
     * When null, the target definition keeps its existing prompt ID.
     */
    public String modalGroupDefPromptId;

    public SelectionGroupVO() {
    }

    public SelectionGroupVO(ModalGroup modalGroup, @NotNull Locale locale) {
        super(modalGroup, locale);

        required = modalGroup.getChoiceDefinition().isRequired();
        name = modalGroup.getChoiceDefinition().getPromptName();
        
        // check for promptId and store. required to retain the same prompt ID while converting back to definition
        modalGroupDefPromptId = ((ModalGroupDefinition)modalGroup.getChoiceDefinition()).getPromptID();
        
        // check the UI configuration for getting the type - radio/vs dropdown
        UIConfigurationInterface uiConfig = ((ModalGroupDefinition)modalGroup.getChoiceDefinition()).getUIConfiguration();
        // A combo box configuration maps to dropdown and a radio configuration maps to radio; any
        // other configuration, including null, falls back to dropdown.
        if ((Object)uiConfig instanceof ComboBoxUIConfiguration) {
            displayType = "dropdown";
        } else if (uiConfig instanceof RadioBoxUIConfiguration) {
            displayType = "radio";
            // Example: 1 column gives vertical, while 3 or -1 columns give horizontal.
            if (((RadioBoxUIConfiguration)uiConfig).getColumns() == 1) {
                orientation = "vertical";
            } else {
                orientation = "horizontal";
            }
        } else {
            displayType = "dropdown";
        }

        if ((((ModalGroupDefinition)modalGroup.getChoiceDefinition()).isDefaultValueSet())) {
            // The default value is cast to String, so this path expects a string default.
            if (!((String)modalGroup.getChoiceDefinition().getDefaultValue()).isEmpty()) {
                defaultValue = (String)modalGroup.getChoiceDefinition().getDefaultValue();
            }
        }
    }

    public void convertToDefinition(ModalGroup ret, @NotNull Locale locale) {
        super.convertToDefinition(ret, locale);

        if (required) {
            ((ModalGroupDefinition)ret.getChoiceDefinition()).setMinimumValueCount(1);
        } else {
            ((ModalGroupDefinition)ret.getChoiceDefinition()).setMinimumValueCount(-1);
        }

        ((ModalGroupDefinition)ret.getChoiceDefinition()).setPromptName(name);

        // Only radio replaces the UI configuration; a dropdown leaves whatever configuration the
        // target already has.
        if (displayType.equals("radio")) {
            RadioBoxUIConfiguration radioBoxUIConfiguration = new RadioBoxUIConfiguration();
            // A null or horizontal orientation writes -1 columns, so a radio read with 3 columns
            // comes back with -1.
            if (orientation != null && orientation.equals("vertical")) {
                radioBoxUIConfiguration.setColumns(1);
            } else {
                radioBoxUIConfiguration.setColumns(-1);
            }
            ((ModalGroupDefinition)ret.getChoiceDefinition()).setUIConfiguration(radioBoxUIConfiguration);
        }

        // A null or empty default leaves the target's default untouched.
        if (defaultValue != null && !defaultValue.isEmpty()) {
            ((ModalGroupDefinition)ret.getChoiceDefinition()).setDefaultValue(defaultValue);
        }

        if (modalGroupDefPromptId != null) {
            ((ModalGroupDefinition)ret.getChoiceDefinition()).setPromptID(modalGroupDefPromptId);
        }        
    }

}
