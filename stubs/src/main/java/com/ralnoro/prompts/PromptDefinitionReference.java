/* Stand-in for PromptDefinitionReference: the prompt framework's reference to a prompt value (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts;

import java.io.Serializable;
import java.util.prefs.BackingStoreException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.util.PromptContentHandler;
import com.ralnoro.util.xmlpersist.PersistenceInterface;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;

/** A value that stands for the value of a prompt definition. */
public class PromptDefinitionReference implements PersistenceInterface, Serializable {

    private static final long serialVersionUID = 1L;

    private final PromptDefinitionInterface definition;
    private final Object value;

    public PromptDefinitionReference(PromptDefinitionInterface definition, Object value) {
        this.definition = definition;
        this.value = value;
    }

    public PromptDefinitionInterface getPromptDefinition() {
        return definition;
    }

    public Object getValue() {
        return value;
    }

    public Element write(Document doc, PromptsWritingContext context) throws BackingStoreException {
        return PromptContentHandler.toElement(doc, this);
    }
}
