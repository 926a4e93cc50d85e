/* Stand-in for EncodedString: the prompt framework's encoded text value (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.models;

import java.io.Serializable;

/** A text value together with the name of the encoding it is written in. */
public class EncodedString implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String encoding;
    private final String value;

    public EncodedString(String encoding, String value) {
        this.encoding = encoding;
        this.value = value;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
