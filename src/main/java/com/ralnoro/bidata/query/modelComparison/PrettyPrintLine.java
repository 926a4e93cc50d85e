package com.ralnoro.bidata.query.modelComparison;

public class PrettyPrintLine {

	public static final int DEFAULT_INDENT = 3;

	private final String line;
	/**
	 * Holds only spaces, and its length is always a multiple of DEFAULT_INDENT, because indent and
	 * unindent each change it by exactly that amount.
	 */
	private StringBuilder indent;

	public PrettyPrintLine(String line) {
		this.line = line;
		this.indent = new StringBuilder();
	}

	/**
	 * Increases the indentation level
	 */
	public void indent() {
		for (int ii = 0; ii < DEFAULT_INDENT; ii++) {
			indent.append(" ");
		}
	}

	/**
	 * Decreases the indentation level
	 */
	public void unindent() {
		for (int ii = 0; ii < DEFAULT_INDENT; ii++) {
			indent.deleteCharAt(0);
		}
	}

	/**
	 * @return the line of text with the current indentation level
	 */
	public StringBuilder getLine() {
		// Returns a new builder each time, so the caller may append to it without changing this
		// line. For example, two indent() calls on "x" give six spaces, "x" and a newline.
		return new StringBuilder().append(indent).append(line).append("\n");
	}

}
