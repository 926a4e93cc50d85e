/* Stand-in for PromptStorage: the platform form service's storage of one set of prompt values (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.form;

import com.ralnoro.prompts.PromptValuesInterface;

/** The prompt values a form builder works on. */
public class PromptStorage {

    public PromptValuesInterface promptValues;

    public PromptStorage(PromptValuesInterface promptValues) {
        this.promptValues = promptValues;
    }
}
