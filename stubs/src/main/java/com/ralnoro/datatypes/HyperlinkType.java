/* Stand-in for HyperlinkType: the prompt framework's hyperlink data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

public class HyperlinkType extends BaseDataType {

    public static final HyperlinkType DEFAULT_INSTANCE = new HyperlinkType();
}

