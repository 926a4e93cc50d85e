/* Stand-in for FontInfoInterface: the prompt framework's font value contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.models;

import java.util.Locale;

public interface FontInfoInterface {

    String getFontFamily(Locale locale);

    int getFontSize();

    boolean isBold();

    boolean isItalic();

    boolean isUnderline();
}
