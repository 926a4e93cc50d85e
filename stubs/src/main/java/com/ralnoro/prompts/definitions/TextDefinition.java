/* Stand-in for TextDefinition: the prompt framework's text prompt definition (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.BaseMaskedType;
import com.ralnoro.datatypes.CollectionType;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.StringType;
import com.ralnoro.storage.valueprovider.AllowUserValuesInterface;
import com.ralnoro.util.SupportedSpecialValuesInterface;

public class TextDefinition extends PromptDefinition implements TextDefinitionInterface, AllowUserValuesInterface,
        SupportedSpecialValuesInterface {

    private int minimumLength = 0;
    private int maximumLength = Integer.MAX_VALUE;
    private boolean allowMultipleLines;
    private int maximumLines = 1;
    private int displayedLines = 1;
    private boolean masked;
    private String maskedTextEncoding;

    public TextDefinition() {
    }

    public TextDefinition(String promptName) {
        setPromptName(promptName);
    }

    @Override
    public DataTypeInterface getPromptDataType() {
        DataTypeInterface single = masked ? BaseMaskedType.DEFAULT_INSTANCE : StringType.DEFAULT_INSTANCE;
        return getMaximumValueCount() == 1 ? single : new CollectionType(single);
    }

    @Override
    protected boolean isSingleValueValid(Object value) {
        String s = String.valueOf(value instanceof com.ralnoro.models.AnnotatedValueInterface
                ? ((com.ralnoro.models.AnnotatedValueInterface) value).getValue() : value);
        if (s.length() < minimumLength || s.length() > maximumLength) {
            return false;
        }
        if (!allowMultipleLines && (s.indexOf('\n') >= 0 || s.indexOf('\r') >= 0)) {
            return false;
        }
        return !allowMultipleLines || maximumLines <= 0 || s.split("\r\n|\r|\n", -1).length <= maximumLines;
    }

    public int getMinimumLength() {
        return minimumLength;
    }

    public void setMinimumLength(int minimumLength) {
        this.minimumLength = minimumLength;
    }

    public int getMaximumLength() {
        return maximumLength;
    }

    public void setMaximumLength(int maximumLength) {
        this.maximumLength = maximumLength;
    }

    public boolean isAllowMultipleLines() {
        return allowMultipleLines;
    }

    public void setAllowMultipleLines(boolean allowMultipleLines) {
        this.allowMultipleLines = allowMultipleLines;
    }

    public int getMaximumLines() {
        return maximumLines;
    }

    public void setMaximumLines(int maximumLines) {
        this.maximumLines = maximumLines;
    }

    public int getDisplayedLines() {
        return displayedLines;
    }

    public void setDisplayedLines(int displayedLines) {
        this.displayedLines = displayedLines;
    }

    public boolean isMasked() {
        return masked;
    }

    public void setMasked(boolean masked) {
        this.masked = masked;
    }

    public String getMaskedTextEncoding() {
        return maskedTextEncoding;
    }

    public void setMaskedTextEncoding(String maskedTextEncoding) {
        this.maskedTextEncoding = maskedTextEncoding;
    }
}
