/* Stand-in for the parser exception of the platform's expression library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.antlr;

/** Thrown when a text does not parse; carries the offset of the error. */
public class ParseException extends Exception {
    private static final long serialVersionUID = 1L;
    private final int offset;

    public ParseException(String message, int offset) {
        super(message + " (at offset " + offset + ")");
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }
}
