/* Stand-in for BaseFontInfo: the prompt framework's font value (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.models;

import java.io.Serializable;
import java.util.Locale;

public class BaseFontInfo implements FontInfoInterface, Serializable {

    private static final long serialVersionUID = 1L;

    private final String family;
    private final int size;
    private final boolean bold;
    private final boolean italic;
    private final boolean underline;

    public BaseFontInfo(String family, int size, boolean bold, boolean italic, boolean underline, Locale locale) {
        this.family = family;
        this.size = size;
        this.bold = bold;
        this.italic = italic;
        this.underline = underline;
    }

    public String getFontFamily(Locale locale) {
        return family;
    }

    public int getFontSize() {
        return size;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isUnderline() {
        return underline;
    }
}
