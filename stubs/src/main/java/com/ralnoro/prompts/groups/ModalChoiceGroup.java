/* Stand-in for ModalChoiceGroup: the prompt framework's modal choice group (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.groups;

import java.util.Locale;

public class ModalChoiceGroup extends PromptGroup implements ModalChoiceGroupInterface {

    private String value;

    public ModalChoiceGroup() {
    }

    public ModalChoiceGroup(String label, Locale locale, String value) {
        super(label, locale);
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
