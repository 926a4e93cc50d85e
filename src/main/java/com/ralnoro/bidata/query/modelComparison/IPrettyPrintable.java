/*
 * Builds indented, bracketed text for model objects as lists of PrettyPrintLine. Implementations
 * produce their own lines, and the static helpers collect child lines, then wrapLines indents them
 * and frames them with a label line and a closing brace. rewrapLines swaps a child's outer frame
 * for a new label, which lets a nested object appear under its field name. toString joins the
 * finished lines.
 */
package com.ralnoro.bidata.query.modelComparison;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This interface identifies elements of the model business object model which
 * provide their own pretty printers. 
 */
public interface IPrettyPrintable {
	List<PrettyPrintLine> getPrettyPrintLines();
	
	static String toString(IPrettyPrintable printable) {
		StringBuilder retval = new StringBuilder();
	
		if (printable != null) {
			List<PrettyPrintLine> lines = printable.getPrettyPrintLines();
			
			// Each line's text is appended in order with no separator added here.
			for (PrettyPrintLine line: lines) {
				retval.append(line.getLine());
			}
		} else {
			retval.append("null");
		}

		return retval.toString();
	}

	static void indent(List<PrettyPrintLine> lines) {
		if (lines != null) {
			for (PrettyPrintLine line: lines) {
				line.indent();
			}
		}
	}

	static void unindent(List<PrettyPrintLine> lines) {
		if (lines != null) {
			for (PrettyPrintLine line: lines) {
				line.unindent();
			}
		}
	}

	static <T extends IPrettyPrintable> List<PrettyPrintLine> getListLines(String label, List<T> printables) {
		List<PrettyPrintLine> retval = new ArrayList<>();
		
		if (printables != null) {
			for (T printable: printables) {
				retval.addAll(printable.getPrettyPrintLines());
			}
			
			// For label "items=" and two children, the result is "items={", the children's
			// indented lines, then "}".
			IPrettyPrintable.wrapLines(label, retval);
		} else {
			// A null input gives a single line made of the label followed by null.
			retval.add(new PrettyPrintLine(label + "null"));
		}
		
		return retval;
	}

	static <U, T extends IPrettyPrintable> List<PrettyPrintLine> getMapLines(String label, Map<U, T> printables) {
		List<PrettyPrintLine> retval = new ArrayList<>();
		
		if (printables != null) {
			for (java.util.Map.Entry<U, T> entry: printables.entrySet()) {
				U key = entry.getKey();
				T value = entry.getValue();
				// Each value's own frame is replaced, so its opening line shows the key, for
				// example key=1, value={.
				List<PrettyPrintLine> entryLines = value.getPrettyPrintLines();
				IPrettyPrintable.rewrapLines("key=" + key + ", value={", entryLines);
				retval.addAll(entryLines);
			}
			
			IPrettyPrintable.wrapLines(label, retval);
		} else {
			retval.add(new PrettyPrintLine(label + "null"));
		}
		
		return retval;
	}

	static <U, T> List<PrettyPrintLine> getBasicMapLines(String label, Map<U, T> printables) {
		List<PrettyPrintLine> retval = new ArrayList<>();
		
		if (printables != null) {
			for (java.util.Map.Entry<U, T> entry: printables.entrySet()) {
				U key = entry.getKey();
				T value = entry.getValue();
				retval.add(new PrettyPrintLine("key=" + key + ", value=" + value));
			}
			
			IPrettyPrintable.wrapLines(label, retval);
		} else {
			retval.add(new PrettyPrintLine(label + "null"));
		}
		
		return retval;
	}

	static List<PrettyPrintLine> getLines(String label, IPrettyPrintable printable) {
		List<PrettyPrintLine> retval = new ArrayList<>();
		
		if (printable != null) {
			retval.addAll(printable.getPrettyPrintLines());
			// Relies on the printable's lines being framed already, since the first and last lines
			// are removed before the new label is applied.
			IPrettyPrintable.rewrapLines(label, retval);
		} else {
			retval.add(new PrettyPrintLine(label + "null"));
		}
		
		return retval;
	}

	static void wrapLines(String label, List<PrettyPrintLine> lines) {
		IPrettyPrintable.indent(lines);
		// Indenting comes first so the two added frame lines stay at the outer level.
		lines.add(0, new PrettyPrintLine(label + "{"));
		lines.add(new PrettyPrintLine("}"));
	}

	static void unwrapLines(List<PrettyPrintLine> lines) {
		// Needs at least two lines; an empty or one-line list makes List.remove throw.
		lines.remove(0);
		lines.remove(lines.size() - 1);
		IPrettyPrintable.unindent(lines);
	}

	static void rewrapLines(String label, List<PrettyPrintLine> lines) {
		IPrettyPrintable.unwrapLines(lines);
		IPrettyPrintable.wrapLines(label, lines);
	}
}
